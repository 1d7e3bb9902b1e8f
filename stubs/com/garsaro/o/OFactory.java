package com.garsaro.o;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's offer service: it reaches no server and grants nothing. The score is
 * never asked for, so ZZServerConfig.haveSpendScore stays as it is.
 */
public class OFactory {
	private static final String tag = "OFactory";
	private static OFactory instance;

	private OFactory() {
	}

	public static synchronized OFactory getInstance(Context context) {
		if (instance == null) {
			instance = new OFactory();
		}
		return instance;
	}

	public void initScoreFromGagaServer() {
		Log.d(tag, "initScoreFromGagaServer(): no server here, the score stays unspent");
	}
}
