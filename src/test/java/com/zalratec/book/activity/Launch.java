/*
 * Two runnable entries start MainViewActivity or MainActivity under Robolectric. They print the
 * loaded URL, the requested orientation, each key window's code, position and size, and any toast
 * or dialog that is showing. show searches the decor view for the web view and reads the key code
 * through reflection; it asserts nothing and only reports.
 */
package com.zalratec.book.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs an activity under Robolectric through create, start and resume, and prints what
 * a user would see, on a screen turned the way config.db asks (landscape). Not a test: surefire's
 * default run leaves it out. See the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Launch {

	@Test
	public void mainView() throws Exception {
		Intent intent = new Intent();
		// A -DviewClassName system property is forwarded through the intent extra of the same
		// name.
		String viewClassName = System.getProperty("viewClassName");
		if (viewClassName != null) {
			intent.putExtra("viewClassName", viewClassName);
		}
		// setup runs create, start and resume before anything is printed.
		show(Robolectric.buildActivity(MainViewActivity.class, intent).setup().get());
	}

	@Test
	public void mainActivity() throws Exception {
		show(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	private static void show(Activity activity) throws Exception {
		System.out.println(activity.getClass().getSimpleName() + " started");
		System.out.println("url: " + shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
		int orientation = activity.getRequestedOrientation();
		System.out.println("requested orientation: " + orientation + (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? " (landscape)"
				: orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? " (portrait)" : ""));
		Field keyCode = KeyBoardView.class.getDeclaredField("keyCode");
		// setAccessible lets the field be read whatever its access modifier.
		keyCode.setAccessible(true);
		for (KeyBoardView view : MainActivityTest.keyWindows(activity)) {
			WindowManager.LayoutParams p = (WindowManager.LayoutParams) view.getLayoutParams();
			// The measured sizes are those of the last layout pass, and a window never measured
			// reports 0.
			System.out.println("key window: keyCode=" + keyCode.get(view) + " x=" + p.x + " y=" + p.y
					+ " width=" + view.getMeasuredWidth() + " height=" + view.getMeasuredHeight());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog that is still showing is printed, not one already dismissed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}

	/**
	 * Depth-first search in child order that returns the first web view found, or null.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
