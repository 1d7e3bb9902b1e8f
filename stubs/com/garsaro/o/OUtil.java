package com.garsaro.o;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's offer wall: it reaches no server and grants nothing. The wall is not
 * here, so the call is only logged.
 */
public class OUtil {
	private static final String tag = "OUtil";

	public static void openZZOfferActivity(Activity activity) {
		Log.d(tag, "openZZOfferActivity(): the offer wall is not here");
	}
}
