/*
 * Runs a full-screen web view that plays an asset file, with on-screen keys floating above it.
 * onCreate reads a JSON asset to choose the file, the key groups and the screen orientation. It
 * then creates the web view, measures the screen, loads the file and builds one FloatKeyGroup per
 * key group from those measurements. Pause and resume stop and restart the web view's timers, and
 * onDestroy releases the floating keys, the web view, registered receivers and the TaskW instance.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.common.android.util.AndroidManifestUtil;
import com.android.common.util.FilePathUtil;
import com.android.common.util.FileUtil;
import com.garsaro.ZZAdManager;
import com.garsaro.config.ZZServerConfig;
import com.garsaro.o.OFactory;
import com.garsaro.receiver.ReceiverUtil;
import com.garsaro.task.TaskW;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private final static String tag = "MainActivity";
	private static final String ASSET_BASE_PATH = "file:///android_asset/";
	private MyWebView webView;
	/**
	 * Default file; initKeyParameter replaces it when the config supplies "ffn", and it must be
	 * set before loadFlash runs.
	 */
	private String url = ASSET_BASE_PATH + "myy.swf";
	private String adobe_package_name = "com.adobe.flashplayer";

	private WindowManager wm;
	/**
	 * Fallback size, used only if initScreen has not run; initScreen overwrites both values before
	 * initKey passes them on.
	 */
	private int screenWidth = 480;
	private int screenHeight = 800;

	private List<FloatKeyGroup> floatKeyGroups = new ArrayList<FloatKeyGroup>();

	/**
	 * Stays null unless a non-empty "kg" array parses fully; in that case initKey creates no
	 * floating keys.
	 */
	private List<KeyGroup> keyGroups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ZZAdManager.getAdSetting(getSelf(), true);

		// Window flags and the no-title feature are set before setContentView, which the platform
		// requires for requestWindowFeature.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Must run before loadFlash and initKey, which read the url and keyGroups this step fills
		// in.
		initKeyParameter();

		webView = new MyWebView(this);
		setContentView(webView);
		initScreen();
		// The result is only logged; loading goes ahead either way.
		boolean installed = packageInstalled(getApplicationContext(),
				adobe_package_name);
		if (!installed) {
			Log.d(tag, adobe_package_name + " is not installed.");
		} else {
			Log.d(tag, adobe_package_name + " is installed.");
		}
		loadFlash();
		// Runs after initScreen so that each FloatKeyGroup gets the measured screen size instead
		// of the 480x800 fallback.
		initKey();

	}

	public void initScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		getSelf().getWindowManager().getDefaultDisplay()
				.getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		Log.d(tag, "--------screenWidth=" + screenWidth + ",screenHeight="
				+ screenHeight);

	}

	public void loadFlash() {
		WebSettings s = webView.getSettings();
		s.setPluginsEnabled(true);
		s.setJavaScriptEnabled(true);
		s.setAllowFileAccess(true);
		s.setDefaultTextEncodingName("GBK");		
		webView.setWebViewClient(new TestWebViewClient());
		webView.addJavascriptInterface(new CallJava(), "CallJava");
		webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setHapticFeedbackEnabled(true);
        webView.setClickable(true);
        webView.requestFocus();
     	webView.loadUrl(url);
	}

	public void initKey() {
		if (keyGroups != null) {
			for (int i = 0; i < keyGroups.size(); i++) {
				floatKeyGroups.add(new FloatKeyGroup(wm, getSelf(), webView,
						keyGroups.get(i), screenWidth, screenHeight));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(tag, "onPause()");
		webView.pauseTimers();
		// Only when the activity is really finishing is the page replaced with a blank one and the
		// web view detached, so an ordinary pause keeps the page.
		if (this.isFinishing()) {
			webView.loadUrl("about:blank");
			setContentView(new FrameLayout(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(tag, "onResume()");
		webView.resumeTimers();
		OFactory o = OFactory.getInstance(getApplicationContext());
		o.initScoreFromGagaServer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(tag, "onDestroy()");
		if (floatKeyGroups != null) {
			for (int i = 0; i < floatKeyGroups.size(); i++) {
				floatKeyGroups.get(i).destroy();
			}
		}

		if (webView != null) {
			webView.destroy();
		}

		ReceiverUtil.removeAll(getSelf());
		String marketCode = AndroidManifestUtil.getMarketCode(getApplicationContext());
		TaskW task = TaskW.getInstance(getSelf(),
				ZZServerConfig.getWId(getApplicationContext()), marketCode);
		task.destroy(getSelf());
	}

	public Activity getSelf() {
		return MainActivity.this;
	}

	/**
	 * Each config key is read in its own try block, so a missing "ffn", "kg" or "or" leaves only
	 * that setting at its default, while malformed JSON skips all three.
	 */
	public void initKeyParameter() {
		String jsonStr = FileUtil.readAssetsFileToString(
				getApplicationContext(), "config.db");
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				try {
					String ffn = jsonObject.getString("ffn");
					url = FilePathUtil.getAbPathFileNameByWebPath(ASSET_BASE_PATH, ffn);
					Log.d(tag, "---url=" + url);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					String kg = jsonObject.getString("kg");
					keyGroups = getKeyGroups(kg);
					Log.d(tag, "---kg=" + kg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					String or = jsonObject.getString("or");
					Log.d(tag, "---or=" + or);
					if (or != null) {
						// "0" requests portrait and "1" requests landscape; any other value leaves
						// the requested orientation unchanged.
						if (or.equals("0")) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (or.equals("1")) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one KeyGroup per array element from its four margins, its type and its keys. An empty
	 * array yields null rather than an empty list. An element missing any field throws, so the
	 * caller leaves keyGroups null.
	 */
	public List<KeyGroup> getKeyGroups(String kg) throws JSONException {
		JSONArray jsonArray = new JSONArray(kg);
		List<KeyGroup> list = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			list = new ArrayList<KeyGroup>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				KeyGroup keyGroup = new KeyGroup();
				keyGroup.setMl(object.getInt("ml"));
				keyGroup.setMr(object.getInt("mr"));
				keyGroup.setMt(object.getInt("mt"));
				keyGroup.setMb(object.getInt("mb"));
				keyGroup.setType(object.getInt("type"));

				Log.d(tag, "---ml=" + keyGroup.getMl());

				String keys = object.getString("keys");
				keyGroup.setKeyBoards(getKeyBoards(keys));

				list.add(keyGroup);
			}
		}
		return list;
	}

	/**
	 * Each element needs an integer "key" and the two strings "bg_d" and "bg_p"; an empty array
	 * returns null instead of an empty list.
	 */
	public List<KeyBoard> getKeyBoards(String keys) throws JSONException {
		JSONArray jsonArray = new JSONArray(keys);
		List<KeyBoard> list = null;
		if (jsonArray != null && jsonArray.length() > 0) {
			list = new ArrayList<KeyBoard>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				KeyBoard keyBoard = new KeyBoard();
				keyBoard.setKeyCode(object.getInt("key"));
				keyBoard.setBgDefault(object.getString("bg_d"));
				keyBoard.setBgPress(object.getString("bg_p"));
				list.add(keyBoard);
				Log.d(tag, "---keyCode=" + keyBoard.getKeyCode());
			}
		}

		return list;
	}

	/**
	 * The package manager throws when the package is absent; the exception is caught, so the
	 * method returns false instead of failing.
	 */
	public static boolean packageInstalled(Context context,
			String packageName) {
		PackageInfo packageInfo = null;
		boolean result = false;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				result = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Exposed to page script under the name CallJava; postMessage only writes the message to the
	 * log.
	 */
	private final class CallJava {

		@JavascriptInterface
		public void postMessage(String message) {
			Log.d(tag, message);
		}
	}

	private class TestWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Left and right pad keys step back and forward through history when a page is available.
		 * True is returned for both down and up events so the web view does not also handle them,
		 * but the page changes only on down, so one press moves one page. With no history, false
		 * lets the key pass through.
		 */
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			boolean ret = false;
			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (webView.canGoBack()) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						webView.goBack();
					}
					ret = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (webView.canGoForward()) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						webView.goForward();
					}
					ret = true;
				}
				break;
			}
			return ret;
		}
	}
}
