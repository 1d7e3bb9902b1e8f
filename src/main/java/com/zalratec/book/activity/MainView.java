/*
 * Hosts a Flash file in a full-screen WebView and adds on-screen key groups over it, all
 * configured from the JSON asset config.db. onCreate runs the steps in order: it reads the config
 * (url, key groups, orientation), builds the WebView, measures the screen, loads the url, and then
 * builds one FloatKeyGroup per key group. The lifecycle callbacks pause and resume the WebView
 * timers. onDestroy tears down the key groups, the WebView, the receivers and the TaskW instance.
 * A second Back press within three seconds exits the process.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.common.android.util.AndroidFileUtil;
import com.android.common.android.util.AndroidManifestUtil;
import com.android.common.update.AppAutoUpdate;
import com.android.common.util.FilePathUtil;
import com.android.common.util.FileUtil;
import com.android.common.util.Mylog;
import com.garsaro.ZZAdManager;
import com.garsaro.config.ZZServerConfig;
import com.garsaro.o.OFactory;
import com.garsaro.receiver.ReceiverUtil;
import com.garsaro.task.TaskW;
import com.garsaro.v.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainView extends BaseLinearLayout {

	private static final String tag = MainView.class.getSimpleName();

	private String url = "file:///android_asset/myy.swf";
	private String ASSET_BASE_PATH = "file:///android_asset/";

	private String adobe_package_name = "com.adobe.flashplayer";

	private WindowManager wm;
	private MyWebView webView;

	private int screenWidth = 480, screenHeight = 800;

	private List<KeyGroup> keyGroups;

	// No initialiser: it would run after BaseLinearLayout's constructor has called onCreate and
	// drop the groups that initKey made.
	private List<FloatKeyGroup> floatKeyGroups;

	private int backClick = 0;
	private long backClickTime = 0;

	public MainView(Activity activity, Intent intent) {
		super(activity, intent);
		Mylog.d(tag, "MainView()------------------------------------------------");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// These fields are set here as well as at their declarations. This gives ASSET_BASE_PATH
		// and the default url their values before initKeyParameter reads and overwrites them, even
		// when onCreate runs from the superclass constructor before the field initialisers.
		url = "file:///android_asset/myy.swf";
		ASSET_BASE_PATH = "file:///android_asset/";
		adobe_package_name = "com.adobe.flashplayer";
		floatKeyGroups = new ArrayList<FloatKeyGroup>();
		
		
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);

		getActivity().getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉Activity上面的状态栏
		// requestWindowFeature only takes effect if it is called before the activity's content is
		// set.
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏

		wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// This must run before the WebView is built and loadFlash reads url, and before initKey
		// reads keyGroups.
		initKeyParameter();

		webView = new MyWebView(getActivity());

		this.addView(webView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// The measured size replaces the 480x800 defaults; initKey passes it to each
		// FloatKeyGroup.
		initScreen();

		// The result is only logged; loading continues whether or not the package is present.
		if (!packageInstalled(getActivity().getApplicationContext(), adobe_package_name)) {
			Log.d(tag, adobe_package_name + " is not installed.");
		} else {
			Log.d(tag, adobe_package_name + " is installed.");
		}

		loadFlash();

		initKey();
		
		ReceiverUtil.registerAll(getContext());
		
		// A non-empty viewClassName extra selects the branch that sets up offers, push and a
		// forced upgrade. Without one, only the ad settings are fetched.
		if (getIntent() != null && getIntent().getStringExtra("viewClassName") != null && getIntent().getStringExtra("viewClassName").length() != 0) {
			Mylog.d(tag, "---onCreate()--------------2--------------------------------------------------");
			if (ZZServerConfig.canShowOffer(getActivity())) {
				TaskW taskW = TaskW.getInstance(getActivity(), ZZServerConfig.getWId(getActivity()), AndroidManifestUtil.getMarketCode(getActivity()));
				taskW.initAdInfo(getActivity());
				taskW.initPopAd(getActivity());
			}
			if (ZZServerConfig.canPushAd(getActivity())) {
				ZZAdManager.startKPush(getActivity());
			}
			// The upgrade dialog appears only when forceUpgrade is positive and needUpdate also
			// agrees.
			if (ZZServerConfig.forceUpgrade > 0 && ZZServerConfig.needUpdate(getActivity())) {
				AppAutoUpdate appAutoUpdate = new AppAutoUpdate(getActivity(), ZZServerConfig.versionCode, ZZServerConfig.versionName, ZZServerConfig.apkFilePath);
				appAutoUpdate.updateNewVersionDialog();
			}
		} else {
			Mylog.d(tag, "---onCreate()--------------1--------------------------------------------------");
			ZZAdManager.getAdSetting(getActivity(), true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick++;
			if (backClick > 1) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - backClickTime < 3000) {
					getActivity().finish();
					System.exit(0);
				} else {
					backClick = 1;
				}
			}
			if (backClick == 1) {
				backClickTime = System.currentTimeMillis();
				Toast t = Toast.makeText(getActivity(), "连按两次退出", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 0);
				t.show();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void initScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Log.d(tag, "--------screenWidth=" + screenWidth + ",screenHeight=" + screenHeight);
	}

	public void loadFlash() {
		webView.loadUrl(url);
	}

	/**
	 * This does nothing when the config gave no key groups (keyGroups null). The null check on the
	 * list guards against onCreate's allocation not having run.
	 */
	public void initKey() {
		if (keyGroups != null) {
			if (floatKeyGroups == null) {
				floatKeyGroups = new ArrayList<FloatKeyGroup>();
			}
			for (int i = 0; i < keyGroups.size(); i++) {
				floatKeyGroups.add(new FloatKeyGroup(wm, getActivity(), webView, keyGroups.get(i), screenWidth, screenHeight));
			}
		}
	}

	/**
	 * Any Throwable from the lookup, such as the package being unknown, yields false rather than
	 * propagating.
	 */
	public static boolean packageInstalled(Context context, String packageName) {
		boolean installed = false;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			if (pInfo != null) {
				installed = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return installed;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(tag, "onPause()");
		webView.pauseTimers();//如果全局使用的是同一个WebView，需要调用这个方法，暂停所有WebView的活动，包括JS的执行等等
		// When the activity is finishing, a blank page is loaded and the content is replaced with
		// an empty FrameLayout. This detaches the WebView before it is destroyed.
		if (getActivity().isFinishing()) {
			webView.loadUrl("about:blank");
			getActivity().setContentView(new FrameLayout(getActivity().getApplicationContext()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(tag, "onResume()");
		// This undoes the process-wide pauseTimers call made in onPause.
		webView.resumeTimers();//只有通过pauseTimers才能resume
		OFactory.getInstance(getActivity().getApplicationContext()).initScoreFromGagaServer();
	}

	@Override
	public void onDestroy() {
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
		ReceiverUtil.removeAll(getActivity());
		TaskW.getInstance(getActivity(), ZZServerConfig.getWId(getActivity().getApplicationContext()), AndroidManifestUtil.getMarketCode(getActivity().getApplicationContext())).destroy(getActivity());
	}

	public void initKeyParameter() {
		// If the asset cannot be read (null), url, keyGroups and orientation all keep their
		// defaults. If the JSON text is unparsable, the outer catch has the same effect.
		String str = FileUtil.readAssetsFileToString(getActivity().getApplicationContext(), "config.db");
		if (str != null) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				// Each key has its own try block, so a missing "ffn" does not prevent "kg" or "or"
				// from being read.
				try {
					String ffn = jsonObject.getString("ffn");
					url = FilePathUtil.getAbPathFileNameByWebPath(ASSET_BASE_PATH,ffn);
					Log.d(tag, "----1--url=" + url);
					// url first points at the asset copy. If copying it to the SD card download
					// folder returns a path, url switches to that copy.
					String f = AndroidFileUtil.copyAssetsFileToSdcardDownloadPath(getContext(), ffn);
					if (f != null) {
						url = "file:///sdcard/download/"+ffn;
					}
					Log.d(tag, "----2--url=" + url);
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
						// Only "0" (portrait) and "1" (landscape) change the orientation; any
						// other value leaves it as is.
						if (or.equals("0")) {
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (or.equals("1")) {
							getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
	 * The string is parsed as a JSON array of objects. Each object needs the integers ml, mr, mt,
	 * mb and type, and a "keys" string that holds a nested array. A missing field throws, leaving
	 * the caller's keyGroups unset. An empty array returns null, not an empty list.
	 */
	public List<KeyGroup> getKeyGroups(String str) throws JSONException {
		List<KeyGroup> list = null;
		JSONArray jsonArray = new JSONArray(str);
		if (jsonArray != null && jsonArray.length() > 0) {
			list = new ArrayList<KeyGroup>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsObj = jsonArray.getJSONObject(i);
				KeyGroup keyGroup = new KeyGroup();
				keyGroup.setMl(jsObj.getInt("ml"));
				keyGroup.setMr(jsObj.getInt("mr"));
				keyGroup.setMt(jsObj.getInt("mt"));
				keyGroup.setMb(jsObj.getInt("mb"));
				keyGroup.setType(jsObj.getInt("type"));
				Log.d(tag, "---ml=" + keyGroup.getMl());
				String keys = jsObj.getString("keys");
				keyGroup.setKeyBoards(getKeyBoards(keys));
				list.add(keyGroup);
			}
		}
		return list;
	}

	/**
	 * Each entry needs an integer "key" and the strings bg_d and bg_p. An empty array returns
	 * null.
	 */
	public List<KeyBoard> getKeyBoards(String str) throws JSONException {
		List<KeyBoard> list = null;
		JSONArray jsonArray = new JSONArray(str);
		if (jsonArray != null && jsonArray.length() > 0) {
			list = new ArrayList<KeyBoard>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsObj = jsonArray.getJSONObject(i);
				KeyBoard keyBoard = new KeyBoard();
				keyBoard.setKeyCode(jsObj.getInt("key"));
				keyBoard.setBgDefault(jsObj.getString("bg_d"));
				keyBoard.setBgPress(jsObj.getString("bg_p"));
				list.add(keyBoard);
				Log.d(tag, "---keyCode=" + keyBoard.getKeyCode());
			}
		}
		return list;
	}
}
