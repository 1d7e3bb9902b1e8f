/*
 * Abstract LinearLayout base that holds its host Activity and Intent and mirrors activity
 * lifecycle callbacks: construction calls onCreate, which loads config, and onDestroy saves it.
 */
package com.garsaro.v;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.common.android.util.AndroidManifestUtil;
import com.android.common.util.Mylog;
import com.garsaro.config.ZZServerConfig;

public abstract class BaseLinearLayout extends LinearLayout {

	private Intent intent;
	private Activity activity;

	public BaseLinearLayout(Activity activity, Intent intent) {
		// The view's context is the application context, so getContext() in loadConfig and
		// saveConfig does not return the activity.
		super(activity.getApplicationContext());
		this.activity = activity;
		this.intent = intent;
		// Runs before subclass constructors and field initializers, so overrides see subclass
		// fields still unset.
		onCreate();
	}

	/**
	 * 创建时调用
	 */
	public void onCreate() {
		loadConfig();
	}

	public void onResume() {

	}

	public void onDestroy() {
		saveConfig();
	}

	public void onPause() {

	}

	/**
	 * 加载配置信息
	 */
	protected void loadConfig() {
		if (AndroidManifestUtil.isReleaseMode(getContext())) {
			Mylog.init(Log.INFO);
		} else {
			Mylog.init(Log.DEBUG);
		}
		ZZServerConfig.init(getContext());
	}

	/**
	 * 保存配置信息
	 */
	protected void saveConfig() {
		ZZServerConfig.save(getContext());
	}

	public Activity getActivity() {
		return activity;
	}

	public Intent getIntent() {
		return intent;
	}

}
