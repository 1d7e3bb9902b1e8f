/*
 * Offers a newer version in a two-button dialog. The update button hands apkFilePath to the system
 * as a view intent, and cancel only dismisses. The constructor just stores its arguments, and
 * updateNewVersionDialog builds and shows the dialog at once, so it needs a live activity and the
 * UI thread.
 */
package com.android.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.common.util.Mylog;

/**
 * 提示新版本,确定后打开新版本的apk地址
 */
public class AppAutoUpdate {
	private final static String tag = "AppAutoUpdate";

	private Activity activity;
	private int versionCode;
	private String versionName;
	private String apkFilePath;

	public AppAutoUpdate(Activity activity, int versionCode, String versionName, String apkFilePath) {
		this.activity = activity;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.apkFilePath = apkFilePath;
	}

	public void updateNewVersionDialog() {
		Mylog.d(tag, "updateNewVersionDialog()----versionCode=" + versionCode + ",apkFilePath=" + apkFilePath);
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage("新版本" + versionName + ",是否更新?")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Whatever activity handles ACTION_VIEW for this URI opens it; with no
							// such handler the error is only logged and nothing else happens.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkFilePath)));
						} catch (ActivityNotFoundException e) {
							Mylog.e(tag, e.getMessage());
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
