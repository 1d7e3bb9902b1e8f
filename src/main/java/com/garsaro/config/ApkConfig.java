/*
 * Reads four string settings from the apkconfig resource bundle on demand and caches them in
 * static fields. Each getter reloads all four only while its own field is null or empty, so a
 * failed load is retried on every later call.
 */
package com.garsaro.config;

import java.util.ResourceBundle;

/**
 * 应用程序APK配置信息类
 * 
 */
public class ApkConfig {

	// //////////////////////////////////////////////////
	// START
	// 从apkconfig.properties文件中获得变量值
	protected static String k_id;
	protected static String w_id;
	protected static String market_code;
	protected static String dev_mode;

	// END
	// //////////////////////////////////////////////////

	/**
	 * 从apkconfig.properties文件中获得变量值
	 */
	protected static void loadApkConfig() {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle("apkconfig");
			if (bundle != null) {
				// ResourceBundle.getString throws for a missing key, which ends this sequence:
				// keys after the missing one stay unloaded, and the catch only prints the trace.
				ApkConfig.k_id = bundle.getString("k_id");
				ApkConfig.w_id = bundle.getString("w_id");
				ApkConfig.market_code = bundle.getString("market_code");
				ApkConfig.dev_mode = bundle.getString("dev_mode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 广告商K平台id
	 */
	public static String getKId() {
		if (k_id == null || k_id.length() == 0) {
			loadApkConfig();
		}
		return k_id;
	}

	/**
	 * 广告商W平台id
	 */
	public static String getWId() {
		if (w_id == null || w_id.length() == 0) {
			loadApkConfig();
		}
		return w_id;
	}

	/**
	 * 市场代码(K平台渠道接口value)
	 */
	public static String getMarketCode() {
		if (market_code == null || market_code.length() == 0) {
			loadApkConfig();
		}
		return market_code;
	}

	/**
	 * 开发者模式
	 */
	public static String getDevMode() {
		if (dev_mode == null || dev_mode.length() == 0) {
			loadApkConfig();
		}
		return dev_mode;
	}

}
