/*
 * Keeps the ad push settings as static fields shared across the process and persists nine of them
 * in a properties file whose path comes from ConfigUtil. init reads the file and keeps each
 * field's current value for any missing key, so it should run before the fields are read. save
 * rewrites the whole file from the current fields. The two save helpers change fields in memory
 * and then call save, and isZZPushPackageNameByThisApp checks what they stored.
 */
package com.garsaro.config;

import android.content.Context;

import com.android.common.android.util.AndroidManifestUtil;
import com.android.common.android.util.AndroidUtil;
import com.android.common.util.DateUtil;
import com.android.common.util.FileUtil;
import com.android.common.util.Mylog;
import com.garsaro.task.TaskAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class ZZConfig {

	public static String tag = "ZZConfig";

	public static final String AD_SERVER = "www.adserver.example";
	public static final String CACHE_SERVER = "zz.cacheserver.example";
	// 是否给服务器获取了任务广告，避免无网络时重复获取任务广告
	public static boolean haveGetGagaServerTaskAd = false;

	// 通知startId
	public static int notificationId = 10;

	// Android本地用户id(不代表真实用户)
	public static String adUserId = "";
	// 点击Notification总次数
	public static int clickNotificationNum = 0;
	// zzad中推送类广告的包名(用，号分隔)
	public static String zzPushPackageNameMerge = "";
	/**
	 * These three, together with adId, are written as a group by savePushAdPackageName and
	 * describe the last pushed ad.
	 */
	public static String zzPushDate = "";
	public static String zzPushPackageName = "";
	public static String zzPushAppNameEn = "";
	public static String adId = "";
	// 是否是控制台下载 0：否 1：是
	public static int isConsoleDownload = 0;


	/**
	 * ZZConfig.properties*
	 */
	public final static String propertiesFileName = ".ZZConfig.properties";

	/**
	 * 初始化数据
	 */
	public static void init(Context mContext) {
		// file
		Properties prop = new Properties();
		FileInputStream fis = null;
		String filePathName = "";

		try {
			filePathName = ConfigUtil.getAbPropertiesFileName(mContext,
					propertiesFileName);
			fis = new FileInputStream(filePathName);
			prop.load(fis);

		} catch (IOException e) {
			// A missing or unreadable file (the first run) leaves every field at its current
			// value, and adUserId is still generated below.
		} finally {
			FileUtil.closeFileInputStream(fis);
		}

		// parseInt runs outside the try, so a non-numeric stored value throws
		// NumberFormatException out of init and leaves the later fields unloaded. A missing key
		// reuses the current value, e.g. 10 becomes "10" and parses back to 10.
		notificationId = Integer.parseInt(prop.getProperty("notificationId",
				notificationId + ""));
		adUserId = prop.getProperty("adUserId", adUserId);
		// A newly generated id stays only in memory until save runs, because init never writes the
		// file.
		if (adUserId == null || adUserId.length() == 0) {
			// 获得apk用户id
			adUserId = AndroidUtil.generatorApkUserId(mContext);
		}
		clickNotificationNum = Integer.parseInt(prop.getProperty(
				"clickNotificationNum", clickNotificationNum + ""));
		zzPushPackageNameMerge = prop.getProperty("zzPushPackageNameMerge",
				zzPushPackageNameMerge);
		zzPushDate = prop.getProperty("zzPushDate", zzPushDate);
		zzPushPackageName = prop.getProperty("zzPushPackageName",
				zzPushPackageName);
		zzPushAppNameEn = prop.getProperty("zzPushAppNameEn", zzPushAppNameEn);
		adId = prop.getProperty("adId", adId);
		isConsoleDownload = Integer.parseInt(prop.getProperty(
				"isConsoleDownload", isConsoleDownload + ""));

	}

	/**
	 * 保存数据
	 */
	public static void save(Context mContext) {
		// file
		FileOutputStream fos = null;
		try {
			// All values are set before the file is opened, so a failure here leaves the old file
			// untouched. Properties rejects null values with NullPointerException, so any null
			// field aborts the whole save.
			Properties prop = new Properties();
			prop.setProperty("notificationId", notificationId + "");
			prop.setProperty("adUserId", adUserId);
			prop.setProperty("clickNotificationNum", clickNotificationNum + "");
			prop.setProperty("zzPushPackageNameMerge", zzPushPackageNameMerge);
			prop.setProperty("zzPushDate", zzPushDate);
			prop.setProperty("zzPushPackageName", zzPushPackageName);
			prop.setProperty("zzPushAppNameEn", zzPushAppNameEn);
			prop.setProperty("adId", adId);
			prop.setProperty("isConsoleDownload", isConsoleDownload + "");

			// file
			String filePathName = ConfigUtil.getAbPropertiesFileName(mContext,
					propertiesFileName);
			// Opening the stream truncates the existing file, so an error during store can leave
			// it empty or partial.
			fos = new FileOutputStream(filePathName);
			prop.store(fos, "");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeFileOutputStream(fos);
		}

	}

	/**
	 * save推送广告包名
	 */
	public static void savePushAdPackageName(TaskAd taskAd, Context mContext) {
		Mylog.d(tag,
				"-------taskAd.id=" + taskAd.getAdId() + "----taskAd.packageName=" + taskAd.getPackageName()
						+ "------appNameEn=" + AndroidManifestUtil.getAppNameEn(mContext));
		zzPushDate = DateUtil.getToday1();
		zzPushPackageName = taskAd.getPackageName();
		zzPushAppNameEn = AndroidManifestUtil.getAppNameEn(mContext);
		adId = taskAd.getAdId();
		// Persists at once so the pushed ad survives a restart; save writes every field, not only
		// these four.
		save(mContext);

	}

	/**
	 * save zzad中推送类广告的包名
	 */
	public static void saveZZPushPackageName(Context mContext, List<TaskAd> taskAdList) {
		// A null or empty list clears the merged names and still saves.
		if (taskAdList == null || taskAdList.isEmpty()) {
			zzPushPackageNameMerge = "";
		} else {
			int size = taskAdList.size();
			StringBuffer sbuf = new StringBuffer();
			for (int i = 0; i < size; i++) {
				if (taskAdList.get(i).getAdType() == 0) {
					// Only adType 0 entries are kept, and each gets a trailing comma, e.g.
					// packages a and b give "a,b,"; with no adType 0 entries the result is empty.
					sbuf.append(taskAdList.get(i).getPackageName()).append(",");
				}
			}
			zzPushPackageNameMerge = sbuf.toString();
		}
		save(mContext);

	}

	/**
	 * 保存的packageName是本apk
	 * 
	 * @param mContext
	 * @param packageName
	 */
	public static boolean isZZPushPackageNameByThisApp(Context mContext, String packageName) {
		Mylog.d(tag, "--zzPushPackageName=" + zzPushPackageName);
		Mylog.d(tag, "--zzPushAppNameEn=" + zzPushAppNameEn);
		Mylog.d(tag, "--this.AppNameEn=" + AndroidManifestUtil.getAppNameEn(mContext));
		// Returns true only when a stored package and a stored app name both exist, the package
		// equals the argument and the app name equals this app's. A null packageName makes equals
		// fail and yields false.
		if (zzPushPackageName != null && zzPushPackageName.length() != 0) {
			if (zzPushAppNameEn != null && zzPushAppNameEn.length() != 0) {
				if (zzPushPackageName.equals(packageName)) {
					if (zzPushAppNameEn.equals(AndroidManifestUtil.getAppNameEn(mContext))) {
						return true;
					}
				}

			}
		}
		return false;
	}

}
