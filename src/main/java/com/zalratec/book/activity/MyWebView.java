/*
 * A WebView configured to play local Flash content, with JavaScript, DOM storage, a database and
 * the app cache stored under the app's private directories. Plugins are switched on by reflection.
 * The client keeps every followed link inside this view and maps DPAD left/right to history.
 * Finger releases are gated on server config flags before they reach the page.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.common.android.util.AndroidUtil;
import com.garsaro.config.ZZServerConfig;
import com.garsaro.o.OUtil;

import java.lang.reflect.Method;

public class MyWebView extends WebView {

	private static final String tag = MyWebView.class.getSimpleName();

	private Activity activity;

	public MyWebView(Activity activity) {
		super(activity);

		this.activity = activity;

		setLongClickable(true);
		WebSettings websettings = getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setBlockNetworkLoads(false);
		websettings.setBlockNetworkImage(false);
		websettings.setLoadsImagesAutomatically(true);
		websettings.setJavaScriptCanOpenWindowsAutomatically(false);
		websettings.setSupportMultipleWindows(false);
		// Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison.
		if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			websettings.setLightTouchEnabled(true);
		}
		websettings.setAllowFileAccess(true);
		//由于localStorage本质上属于DOM Storage，所以要开启支持DOM Storage，否则localStorage是不能缓存页面上面的数据  
		websettings.setDomStorageEnabled(true);
		//开启内置的数据库，WebView支持开启内置的数据库  
		websettings.setDatabaseEnabled(true);
		String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
		websettings.setDatabasePath(databasePath);
		WebIconDatabase.getInstance().open(getContext().getDir("icons", Context.MODE_PRIVATE).getPath());
		//application cache api 需要等参数设定合适的缓存容量  
		websettings.setAppCacheMaxSize(8 * 1024 * 1024);
		String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		websettings.setAppCachePath(appCachePath);
		websettings.setAppCacheEnabled(true);
		websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 通过反射开启插件（Flash）支持
		try {
			// PluginState, its ON constant and setPluginState are all looked up by name. If any
			// lookup returns null, the chain stops. Any exception is absorbed, and plugin support
			// stays at its default.
			Class<?> cs = getClass(WebSettings.class, "PluginState");
			if (cs != null) {
				Object ps = getEnum(cs, "ON");
				if (ps != null) {
					Method m = getMethod(WebSettings.class, "setPluginState");
					if (m != null) {
						m.invoke(websettings, ps);
					}
				}
			}
		} catch (Exception e) {
		}

		WebView.enablePlatformNotifications();
		this.setFocusable(true);//可以接收焦点  
		this.setFocusableInTouchMode(true);
		this.setLongClickable(true);
		this.setPictureListener(new PictureListener() {
			@Override
			@Deprecated
			public void onNewPicture(WebView view, Picture picture) {
			}
		});

		setWebViewClient(new TestWebViewClient(this));
	}

	private class TestWebViewClient extends WebViewClient {
		private WebView webView;

		public TestWebViewClient(WebView webView) {
			this.webView = webView;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the url here and returning true keeps navigation in this WebView instead of
			// handing it to another app.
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
		 * DPAD left/right move through history when possible, once a press (on its key-down);
		 * returning false lets the key reach the page.
		 */
		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && webView.canGoBack()) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					webView.goBack();
				}
				return true;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && webView.canGoForward()) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					webView.goForward();
				}
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		Log.d(tag, "dispatchKeyEvent---------------e.action=" + e.getAction() + "---------e.keyCode=" + e.getKeyCode());
		return super.dispatchKeyEvent(e);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_UP is checked, so down and move events always reach the page.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// If either flag is positive, the touch passes through. Otherwise, with no connection
			// a toast is shown and the touch is consumed. With a connection and isActiveOpen
			// positive, the offer activity opens instead. In any other case, the touch passes
			// through.
			if (ZZServerConfig.haveSpendScore > 0 || ZZServerConfig.isActiveFinish > 0) {
				return super.dispatchTouchEvent(ev);
			}
			boolean isConnection = AndroidUtil.isConnectInternet(activity.getApplicationContext());
			if (!isConnection) {
				Toast t = Toast.makeText(activity.getApplicationContext(), "请检查网络是否正常？联网获取数据之后才能离线使用.", Toast.LENGTH_SHORT);
				t.show();
				return true;
			}
			if (ZZServerConfig.isActiveOpen > 0) {
				OUtil.openZZOfferActivity(activity);
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 查找名为name的内部类
	 * @param cls    查找范围类
	 * @param name    内部类名称
	 * @return 返回查找到的类,如果没找到,返回null
	 */
	public static Class<?> getClass(Class<?> cls, String name) {
		Class<?> temp = null;
		// getClasses lists public member classes only; the first one with a matching simple name
		// wins.
		Class<?>[] cs = cls.getClasses();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i].getSimpleName().equals(name)) {
				temp = cs[i];
				break;
			}
		}

		return temp;
	}

	public static Object getEnum(Class<?> cls, String name) {
		Object temp = null;
		Object[] cs = cls.getEnumConstants();
		for (int i = 0; i < cs.length; i++) {
			// The match is on toString, which for an enum constant is its name unless the enum
			// overrides it.
			if (cs[i].toString().equals(name)) {
				temp = cs[i];
				break;
			}
		}

		return temp;
	}

	public static Method getMethod(Class<?> cls, String name) {
		Method temp = null;
		// Only the method name is compared, so for overloaded names the first one in
		// getDeclaredMethods' order is returned; that order is not specified.
		Method[] ms = cls.getDeclaredMethods();
		for (int i = 0; i < ms.length; i++) {
			if (ms[i].getName().equals(name)) {
				temp = ms[i];
				break;
			}
		}

		return temp;
	}
}
