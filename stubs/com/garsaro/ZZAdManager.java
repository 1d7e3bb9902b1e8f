package com.garsaro;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's service: it reaches no server and grants nothing. Each call is only
 * logged, so a run shows it was reached.
 */
public class ZZAdManager {
	private static final String tag = "ZZAdManager";

	public static void getAdSetting(Activity activity, boolean b) {
		Log.d(tag, "getAdSetting(" + b + ")");
	}

	public static void startKPush(Activity activity) {
		Log.d(tag, "startKPush()");
	}
}
