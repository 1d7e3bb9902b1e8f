/*
 * Robolectric tests of MainActivity as a whole: startup, parsing of the key config, the gate that
 * decides whether a key release or page touch reaches the page, in-page navigation, and teardown.
 * Each test starts a fresh activity through create, start and resume, takes its MyWebView, and
 * watches the effects through shadows and log tags. The static helpers are shared with
 * KeyLayoutTest and Launch.
 */
package com.zalratec.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garsaro.config.ZZServerConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The toast text shown when a gated action happens offline.
	 */
	static final String OFFLINE = "请检查网络是否正常？联网获取数据之后才能离线使用.";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MyWebView webView;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The web view is the first child of the content frame.
		webView = (MyWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * ZZServerConfig's gate switches are static and outlive the activity, so they are reset after
	 * every test.
	 */
	@After
	public void resetGate() {
		ZZServerConfig.haveSpendScore = 0;
		ZZServerConfig.isActiveFinish = 0;
		ZZServerConfig.isActiveOpen = 0;
	}

	/** The key windows in the window manager, in the order they were added. */
	static List<KeyBoardView> keyWindows(Context context) {
		List<KeyBoardView> keys = new ArrayList<KeyBoardView>();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
			if (view instanceof KeyBoardView) {
				keys.add((KeyBoardView) view);
			}
		}
		return keys;
	}

	/** The key events that reached the web view, as "action:keyCode". */
	static List<String> keyEvents() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyWebView")) {
			// Each MyWebView log line becomes "action:keyCode": a message ending
			// "action=1---e.keyCode=19" gives "1:19"; any text after the code stays.
			events.add(item.msg.replaceAll(".*action=(\\d+)-*e\\.keyCode=(\\d+)", "$1:$2"));
		}
		return events;
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	static MotionEvent touch(int action) {
		// A touch at (10, 10) with zero event times.
		return MotionEvent.obtain(0, 0, action, 10, 10, 0);
	}

	@Test
	public void startLoadsTheFlashFullScreenWithOneWindowPerKey() throws Exception {
		// The page is the asset file, the screen is locked to landscape, the missing player
		// package is logged, and the config gives six key windows.
		assertEquals("file:///android_asset/myy.swf", shadowOf(webView).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(logged("MainActivity", "com.adobe.flashplayer is not installed."));
		assertEquals(6, keyWindows(activity).size());

		// WebView exposes only annotated methods to the page from API 17 on, so the annotation is
		// checked.
		Object callJava = shadowOf(webView).getJavascriptInterface("CallJava");
		Method postMessage = callJava.getClass().getMethod("postMessage", String.class);
		assertTrue(postMessage.isAnnotationPresent(JavascriptInterface.class));
		// Lets the call through even if the class of the interface object is not public.
		postMessage.setAccessible(true);
		postMessage.invoke(callJava, "hello from the page");
		assertTrue(logged("MainActivity", "hello from the page"));
	}

	@Test
	public void configRulesDropAllKeysOnOneBadGroupOrKey() throws Exception {
		String key = "{key:19,bg_d:'up_d.png',bg_p:'up_p.png'}";
		String group = "{ml:1,mr:2,mt:3,mb:4,type:3,keys:[" + key + "]}";
		// The config is lenient JSON, with unquoted names and single-quoted strings.
		List<KeyGroup> groups = activity.getKeyGroups("[" + group + "]");
		assertEquals(4, groups.get(0).getMb());
		assertEquals(19, groups.get(0).getKeyBoards().get(0).getKeyCode());
		// An empty array gives null, and a group with keys:[] gets a null key list.
		assertNull(activity.getKeyGroups("[]"));
		assertNull(activity.getKeyGroups("[{ml:1,mr:2,mt:3,mb:4,type:3,keys:[]}]").get(0).getKeyBoards());
		// A group missing mb, a key missing bg_p, or a text ml each make the whole parse throw, so
		// no group is returned.
		String[] bad = { "[" + group + ",{ml:1,mr:2,mt:3,type:3,keys:[]}]", "[{ml:1,mr:2,mt:3,mb:4,type:3,keys:[" + key + ",{key:20,bg_d:'a'}]}]",
				"[{ml:'x',mr:2,mt:3,mb:4,type:3,keys:[]}]" };
		for (String kg : bad) {
			try {
				activity.getKeyGroups(kg);
				fail(kg);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void keyDownIsSentAndTheReleasePassesTheGate() {
		// The first key window is the up key, code 19.
		KeyBoardView up = keyWindows(activity).get(0);
		ShadowLog.clear();
		// Key down is sent with no check.
		up.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
		assertEquals("[0:19]", keyEvents().toString());

		// Online, activation closed: the release goes through.
		up.onTouchEvent(touch(MotionEvent.ACTION_UP));
		assertEquals("[0:19, 1:19]", keyEvents().toString());

		// Activation open: the offer wall is asked for instead.
		ShadowLog.clear();
		ZZServerConfig.isActiveOpen = 1;
		// onTouchEvent still returns true, so the release is consumed.
		assertTrue(up.onTouchEvent(touch(MotionEvent.ACTION_UP)));
		assertTrue(keyEvents().isEmpty());
		assertTrue(logged("OUtil", "openZZOfferActivity"));

		// Offline: only the toast.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowLog.clear();
		assertTrue(up.onTouchEvent(touch(MotionEvent.ACTION_UP)));
		assertTrue(keyEvents().isEmpty());
		assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

		// Spent score or finished activation passes offline too.
		ZZServerConfig.haveSpendScore = 1;
		// isActiveOpen is still 1 and the network is down, yet each flag on its own lets one
		// release through.
		up.onTouchEvent(touch(MotionEvent.ACTION_UP));
		ZZServerConfig.haveSpendScore = 0;
		ZZServerConfig.isActiveFinish = 1;
		up.onTouchEvent(touch(MotionEvent.ACTION_UP));
		assertEquals("[1:19, 1:19]", keyEvents().toString());
	}

	@Test
	public void pageTouchReleasePassesTheSameGate() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		ZZServerConfig.isActiveOpen = 1;
		// The page's ACTION_UP goes through the same gate as the keys.
		assertTrue(webView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));
		assertTrue(logged("OUtil", "openZZOfferActivity"));

		shadowOf(cm).setActiveNetworkInfo(null);
		webView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		// Touch down is never gated, so there is no toast yet.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(webView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));
		assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

		ZZServerConfig.isActiveFinish = 1;
		webView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		// With activation finished the release passes silently, leaving one toast in total.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void linksLoadInsideAndDpadMovesThroughHistory() {
		// MainActivity's own client, and MyWebView's, which MainView keeps.
		for (WebView view : new WebView[] { webView, new MyWebView(activity) }) {
			WebViewClient client = shadowOf(view).getWebViewClient();
			for (String page : new String[] { "first", "second", "third", "fourth" }) {
				shadowOf(view).pushEntryToHistory("file:///android_asset/" + page + ".html");
			}
			// Links load inside the same view and are reported as handled.
			assertTrue(client.shouldOverrideUrlLoading(view, "file:///android_asset/next.html"));
			assertEquals("file:///android_asset/next.html", shadowOf(view).getLastLoadedUrl());

			KeyEvent left = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
			KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
			// Before any back step, right is not consumed; after going back, it is.
			assertFalse(client.shouldOverrideKeyEvent(view, right));
			// One press, down and up, moves one page.
			for (int i = 0; i < 2; i++) {
				assertTrue(client.shouldOverrideKeyEvent(view, left));
				assertTrue(client.shouldOverrideKeyEvent(view, KeyEvent.changeAction(left, KeyEvent.ACTION_UP)));
			}
			assertEquals(2, shadowOf(view).getGoBackInvocations());
			assertTrue(client.shouldOverrideKeyEvent(view, right));
			assertTrue(client.shouldOverrideKeyEvent(view, KeyEvent.changeAction(right, KeyEvent.ACTION_UP)));
			assertEquals(1, shadowOf(view).getGoForwardInvocations());
			// Keys other than left and right are left to the page.
			assertFalse(client.shouldOverrideKeyEvent(view, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
		}
	}

	@Test
	public void pauseResumeAndDestroyReleaseThePageAndKeys() {
		// A plain pause keeps the page loaded.
		controller.pause();
		assertEquals("file:///android_asset/myy.swf", shadowOf(webView).getLastLoadedUrl());
		ShadowLog.clear();
		controller.resume();
		// Resume asks for the score again, as the OFactory log shows.
		assertTrue(logged("OFactory", "initScoreFromGagaServer"));

		// Once the activity is finishing, pause unloads the page to about:blank and puts a
		// FrameLayout in its place.
		activity.finish();
		controller.pause();
		assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);

		// Destroy removes every key window and destroys the web view, and it logs removeAll under
		// ReceiverUtil and destroy under TaskW.
		controller.stop().destroy();
		assertTrue(keyWindows(activity).isEmpty());
		assertTrue(shadowOf(webView).wasDestroyCalled());
		assertTrue(logged("ReceiverUtil", "removeAll"));
		assertTrue(logged("TaskW", "destroy"));
	}
}
