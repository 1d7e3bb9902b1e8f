/*
 * Thin host activity. It passes resume, pause and destroy to MainView after super has run, and
 * offers key presses to MainView before the default handling.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 启动Activity:以MainView为内容,并把生命周期和按键交给它
 */
public class MainViewActivity extends Activity {

	private MainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainView requests the window feature, so it is made before any content is set.
		mainView = new MainView(this, getIntent());
		setContentView(mainView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mainView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainView.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only keys that MainView does not consume reach Activity's default handling, such as back
		// finishing the activity.
		return mainView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}
}
