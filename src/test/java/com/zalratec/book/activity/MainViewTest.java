/*
 * Robolectric tests that start MainViewActivity with a "viewClassName" Intent extra and check what
 * follows from it: the calls the activity makes into the ad services, the file its web view loads,
 * the update dialog and back-key handling. Tests set static ZZServerConfig fields before start,
 * and the activity reads them while it is set up. The reset after each test keeps one test's
 * values from reaching the next.
 */
package com.zalratec.book.activity;

import static com.zalratec.book.activity.MainActivityTest.keyWindows;
import static com.zalratec.book.activity.MainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garsaro.config.ConfigUtil;
import com.garsaro.config.ZZServerConfig;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainViewTest {

	@After
	public void resetServerConfig() {
		// The chained assignment puts 0 in all four numeric fields. versionName and apkFilePath
		// are left as the last test set them.
		ZZServerConfig.isShowOffer = ZZServerConfig.isPushAd = ZZServerConfig.forceUpgrade = ZZServerConfig.versionCode = 0;
	}

	private static ActivityController<MainViewActivity> start(String viewClassName) {
		// setup() runs create, start and resume, so every check below sees a fully started
		// activity.
		return Robolectric.buildActivity(MainViewActivity.class, new Intent().putExtra("viewClassName", viewClassName)).setup();
	}

	private static MyWebView webView(MainViewActivity activity) {
		// Expects the content root's first child to be a MainView whose first child is a
		// MyWebView; any other layout fails here with a ClassCastException.
		MainView mainView = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (MyWebView) mainView.getChildAt(0);
	}

	@Test
	public void startPlaysFromTheCardAndDestroyLeavesNoKeyWindow() {
		// An empty extra, with every server field at 0, sets the baseline: no offer, push or
		// update path runs.
		ActivityController<MainViewActivity> controller = start("");
		MainViewActivity activity = controller.get();
		MyWebView webView = webView(activity);
		assertEquals("file:///sdcard/download/myy.swf", shadowOf(webView).getLastLoadedUrl());
		assertEquals(30, new File(Environment.getExternalStorageDirectory(), "download/myy.swf").length());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(6, keyWindows(activity).size());
		assertTrue(logged("ReceiverUtil", "registerAll"));
		// An empty extra takes the first branch.
		assertTrue(logged("ZZAdManager", "getAdSetting(true)"));
		assertFalse(logged("ZZAdManager", "startKPush"));

		// The properties file is absent while the activity runs and present only after destroy, so
		// it is written during teardown.
		File saved = new File(ConfigUtil.getAbPropertiesFileName(activity, ZZServerConfig.propertiesFileName));
		assertFalse(saved.exists());
		controller.pause().stop().destroy();
		assertTrue(keyWindows(activity).isEmpty());
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertTrue(saved.exists());
	}

	@Test
	public void viewClassNameRunsOfferPushAndUpdate() {
		ZZServerConfig.isShowOffer = 1;
		ZZServerConfig.isPushAd = 1;
		ZZServerConfig.forceUpgrade = 1;
		// forceUpgrade 1 together with versionCode 2 is the pair that brings up the update dialog;
		// the next test shows that neither value alone does.
		ZZServerConfig.versionCode = 2;
		ZZServerConfig.versionName = "2.0";
		ZZServerConfig.apkFilePath = "file:///sdcard/download/book.apk";
		MainViewActivity activity = start("MainView").get();
		assertFalse(logged("ZZAdManager", "getAdSetting"));
		assertTrue(logged("TaskW", "initAdInfo"));
		assertTrue(logged("TaskW", "initPopAd"));
		assertTrue(logged("ZZAdManager", "startKPush"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click, so the started VIEW intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("file:///sdcard/download/book.apk", view.getDataString());
	}

	@Test
	public void noUpdateDialogWithoutForceUpgradeOrANewerVersion() {
		ZZServerConfig.forceUpgrade = 1;
		// versionCode 1 is not treated as newer, so even with forceUpgrade set no dialog appears.
		ZZServerConfig.versionCode = 1;
		start("MainView");
		ZZServerConfig.forceUpgrade = 0;
		ZZServerConfig.versionCode = 2;
		start("MainView");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(logged("TaskW", "initAdInfo"));
		assertFalse(logged("ZZAdManager", "startKPush"));
	}

	@Test
	public void firstBackShowsTheToastAndOtherKeysGoOn() {
		MainViewActivity activity = start(null).get();
		// The first back press is consumed and only shows a toast; the activity keeps running,
		// while other keys return false.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("连按两次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}
}
