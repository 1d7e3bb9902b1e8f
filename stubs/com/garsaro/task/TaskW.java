package com.garsaro.task;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's service: it reaches no server and grants nothing. Each call is only
 * logged, so a run shows it was reached.
 */
public class TaskW {
	private static final String tag = "TaskW";
	private static TaskW instance;

	private TaskW() {
	}

	public static synchronized TaskW getInstance(Activity activity, String wId, String marketCode) {
		Log.d(tag, "getInstance(" + wId + ", " + marketCode + ")");
		if (instance == null) {
			instance = new TaskW();
		}
		return instance;
	}

	public void initAdInfo(Activity activity) {
		Log.d(tag, "initAdInfo()");
	}

	public void initPopAd(Activity activity) {
		Log.d(tag, "initPopAd()");
	}

	public void destroy(Activity activity) {
		Log.d(tag, "destroy()");
	}
}
