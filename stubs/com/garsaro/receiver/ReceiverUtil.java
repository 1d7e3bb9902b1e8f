package com.garsaro.receiver;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's receivers: it reaches no server and grants nothing. Each call is only
 * logged, so a run shows it was reached.
 */
public class ReceiverUtil {
	private static final String tag = "ReceiverUtil";

	public static void registerAll(Context context) {
		Log.d(tag, "registerAll()");
	}

	public static void removeAll(Context context) {
		Log.d(tag, "removeAll()");
	}
}
