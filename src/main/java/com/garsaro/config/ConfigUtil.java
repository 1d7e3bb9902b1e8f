/*
 * Builds absolute paths for ad data files. When AndroidFileUtil reports the SD card readable, the
 * path goes under .zzad on the card; otherwise it is derived from the Context. Each method checks
 * the card afresh, so the same call can return different paths as the card comes and goes. Every
 * fallback path drops the comm folder, so files written in one mode are not found in the other.
 */
package com.garsaro.config;

import android.content.Context;

import com.android.common.android.util.AndroidFileUtil;

public class ConfigUtil {
	public static final String ZZAD_BASE_PATH = ".zzad";
	public static final String COMMON_PATH = "comm";

	public static final String ZZAD_DB_FILE_NAME = "ad.dat";

	/**
	 * zzadDB数据库文件全名(本应用共用)
	 * 
	 * @param pContext
	 */
	public static String getAbAdDbFileName(Context pContext) {
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/"
					+ COMMON_PATH + "/" + ZZAD_DB_FILE_NAME);
		} else {
			// With no slash between the parts, the fallback name is .zzadad.dat, a single file
			// name rather than a path inside .zzad.
			path = AndroidFileUtil.getContextPathFileName(pContext,
					ZZAD_BASE_PATH + ZZAD_DB_FILE_NAME);
		}
		return path;
	}

	/**
	 * Properties任务文件全名(公用)
	 * 
	 * @param pContext
	 */
	public static String getAbPackageNamePropertiesFileName(Context pContext,
			String packageName, String fileName) {
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/"
					+ packageName + "/" + fileName);
		} else {
			// The fallback ignores packageName, so two packages asking for the same fileName get
			// the same path.
			path = AndroidFileUtil.getContextPathFileName(pContext, fileName);
		}
		return path;
	}

	/**
	 * Properties文件全名(公用)
	 * 
	 * @param pContext
	 */
	public static String getAbPropertiesFileName(Context pContext,
			String fileName) {
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			// No separator is added, so .ZZConfig.properties gives .zzad.ZZConfig.properties at
			// the card root, not a file inside .zzad.
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH
					+ fileName);
		} else {
			path = AndroidFileUtil.getContextPathFileName(pContext, fileName);
		}
		return path;
	}

	/**
	 * 广告序列化对象文件全名(公用)
	 * 
	 * @param pContext
	 */
	public static String getAbTaskAdObjectFileName(Context pContext, String id) {
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/"
					+ COMMON_PATH + "/" + id + "/" + id + ".data");
		} else {
			path = AndroidFileUtil.getContextPathFileName(pContext, id + "/"
					+ id + ".data");
		}
		return path;
	}

	/**
	 * 广告icon图片文件全名(公用)
	 * 
	 * @param pContext
	 */
	public static String getAbTaskAdIconFileName(Context pContext, String id) {
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/"
					+ COMMON_PATH + "/" + id + "/" + "icon" + ".png");
		} else {
			path = AndroidFileUtil.getContextPathFileName(pContext, id + "/"
					+ "icon" + ".png");
		}
		return path;
	}

	/**
	 * 广告图片文件全名(公用)
	 * 
	 * @param pContext
	 */
	public static String getAbTaskAdImageFileName(Context pContext, String id,
			String imageFileName) {
		imageFileName = imageFileName.replaceAll("/", "_");
		imageFileName = imageFileName.replaceAll(":", "_");
		String path = "";
		if (AndroidFileUtil.canReadSdcard()) {
			path = AndroidFileUtil.getSdcardPathFileName(ZZAD_BASE_PATH + "/"
					+ COMMON_PATH + "/" + id + "/" + imageFileName);
		} else {
			path = AndroidFileUtil.getContextPathFileName(pContext, id + "/"
					+ imageFileName);
		}
		return path;
	}

}
