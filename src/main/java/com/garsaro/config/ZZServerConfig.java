/*
 * Keeps server-issued switches and upgrade data in static fields and persists them as a properties
 * file at the path ConfigUtil resolves. init copies the stored values over the fields and save
 * writes them back; the two session flags are not persisted. The can* and needUpdate checks read
 * the fields as they stand, so they show defaults until init or a server update has run.
 */
package com.garsaro.config;

import android.content.Context;

import com.android.common.android.util.AndroidManifestUtil;
import com.android.common.util.FileUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 广告服务器下发的配置
 */
public class ZZServerConfig {

	public static String tag = "ZZServerConfig";

	// 是否已消费积分,是否已激活:不保存在文件中
	public static int haveSpendScore = 0;
	public static int isActiveFinish = 0;

	// 是否打开激活(积分墙)
	public static int isActiveOpen = 0;
	// 是否显示积分墙广告
	public static int isShowOffer = 0;
	// 是否推送广告
	public static int isPushAd = 0;

	// 升级
	public static int forceUpgrade = 0;
	public static int versionCode = 0;
	public static String versionName = "";
	public static String apkFilePath = "";

	/**
	 * ZZServerConfig.properties*
	 */
	public final static String propertiesFileName = ".ZZServerConfig.properties";

	/**
	 * 初始化数据
	 */
	public static void init(Context mContext) {
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(ConfigUtil.getAbPropertiesFileName(mContext, propertiesFileName));
			prop.load(fis);
		} catch (IOException e) {
			// A missing or unreadable file leaves every field as it is.
			return;
		} finally {
			FileUtil.closeFileInputStream(fis);
		}

		// Each missing key falls back to the field's current value, so a file without isPushAd
		// leaves isPushAd unchanged.
		isActiveOpen = Integer.parseInt(prop.getProperty("isActiveOpen", isActiveOpen + ""));
		isShowOffer = Integer.parseInt(prop.getProperty("isShowOffer", isShowOffer + ""));
		isPushAd = Integer.parseInt(prop.getProperty("isPushAd", isPushAd + ""));
		forceUpgrade = Integer.parseInt(prop.getProperty("forceUpgrade", forceUpgrade + ""));
		versionCode = Integer.parseInt(prop.getProperty("versionCode", versionCode + ""));
		versionName = prop.getProperty("versionName", versionName);
		apkFilePath = prop.getProperty("apkFilePath", apkFilePath);
	}

	/**
	 * 保存数据
	 */
	public static void save(Context mContext) {
		FileOutputStream fos = null;
		try {
			Properties prop = new Properties();
			prop.setProperty("isActiveOpen", isActiveOpen + "");
			prop.setProperty("isShowOffer", isShowOffer + "");
			prop.setProperty("isPushAd", isPushAd + "");
			prop.setProperty("forceUpgrade", forceUpgrade + "");
			prop.setProperty("versionCode", versionCode + "");
			prop.setProperty("versionName", versionName);
			prop.setProperty("apkFilePath", apkFilePath);

			fos = new FileOutputStream(ConfigUtil.getAbPropertiesFileName(mContext, propertiesFileName));
			// Rewrites the whole file each time; failures are only printed.
			prop.store(fos, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeFileOutputStream(fos);
		}
	}

	public static boolean canShowOffer(Context mContext) {
		// Any value above 0 turns it on; 0 and negative values leave it off.
		return isShowOffer > 0;
	}

	public static boolean canPushAd(Context mContext) {
		return isPushAd > 0;
	}

	/**
	 * 服务器上的版本比本地新
	 */
	public static boolean needUpdate(Context mContext) {
		// Compares against the installed version code: 3 against an installed 1 gives true, and
		// equal codes give false.
		return versionCode > AndroidManifestUtil.getLocalVersionCode(mContext);
	}

	/**
	 * Delegates to the manifest lookup; the server fields play no part.
	 */
	public static String getWId(Context mContext) {
		return AndroidManifestUtil.getWId(mContext);
	}
}
