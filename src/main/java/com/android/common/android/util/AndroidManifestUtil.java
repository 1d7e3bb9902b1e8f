/*
 * Reads app identity values and keeps them in static fields for the rest of the process. Version
 * code and name come from the package manager. Arbitrary values come from manifest meta-data, with
 * a caller default. The keys k_id, w_id, market_code and dev_mode come from an "apkconfig"
 * ResourceBundle. Each getter reloads only while its cached value is blank or unset. One
 * loadApkConfig call fills all four config fields together, and isReleaseMode depends on the
 * dev_mode value loaded this way.
 */
package com.android.common.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.common.util.Mylog;
import com.android.common.util.StringUtil;

import java.util.ResourceBundle;

/**
 * 
 * 用于读取AndroidManifest里面配置的信息值以及apkconfig配置文件内的信息
 * 
 */
public class AndroidManifestUtil {
	private final static String tag="AndroidManifestUtil";
	
	 /**
	  * These static caches are shared by every caller; once a value is set it is never reloaded.
	  */
	 protected static String apkStatus = null;
	 protected static int localVersionCode = -1;			//版本号
	 protected static String localVersionName = null;		//版本名
	 protected static String appNameEn = null;
	 
	/**
	 * These four are written only by loadApkConfig, which sets them together.
	 */
	protected static String market_code = null;			//渠道ID号
	protected static String w_id = null;				//WID
	protected static String k_id = null;				//KID
	protected static String dev_mode = null;			//模式
	
	/**
	 * 英文的app名称,取包名的倒数第二段
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppNameEn(Context context) {
		if(StringUtil.isBlank(appNameEn)){
			// The split is on literal dots, so "a.b.c" gives "b". A name with two or fewer
			// segments leaves the field null, and the lookup is retried on the next call.
			String[]arrs=context.getPackageName().split("[.]"); 
			if(arrs!=null&&arrs.length>2){
				appNameEn=arrs[arrs.length-2];
			}
		}
		return appNameEn;
	}
	
	
	/**
	 * 判断是否是发行模式,未配置dev_mode时默认是release模式
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isReleaseMode(Context context) {
		String s = getDevMode();
		// A missing or empty dev_mode counts as release, as does "release"; any other value, such
		// as "debug", gives false.
		return s==null||s.length() == 0 || s.equals("release");
	}
	
	/**
	 * 得到apk版本号,从AndroidManifest.xml中得到
	 * 
	 * @param context
	 * @return
	 */
	public static int getLocalVersionCode(Context context) {
		// A value below 1 means not yet loaded or a failed lookup; one lookup also fills
		// localVersionName.
		if(localVersionCode<1){
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				localVersionCode = packageInfo.versionCode;
				localVersionName = packageInfo.versionName;
			} catch (Exception e) {
				Mylog.e(tag,e.getMessage());
			}
		}
		return localVersionCode;
	}

	
	/**
	 * 得到apk版本名称,从AndroidManifest.xml中得到
	 * 
	 * @param context
	 * @return
	 */
	public static String getLocalVersionName(Context context) {
		// This mirrors getLocalVersionCode: both fields are refreshed from the same PackageInfo.
		if(StringUtil.isBlank(localVersionName)){
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				localVersionCode = packageInfo.versionCode;
				localVersionName = packageInfo.versionName;
			} catch (Exception e) {
				Mylog.e(tag,e.getMessage());
			}
		}
		return localVersionName;
	}

	/**
	 * 返回AndroidManifest.xml中配置的字符串参数值
	 * 
	 * @param context
	 * @param name
	 * @param dvalue
	 * @return
	 */
	public static String getManifestString(Context context, String name, String dvalue) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If metaData is absent or the lookup throws, the exception is caught and the caller's
			// dvalue is returned.
			Object obj = applicationInfo.metaData.get(name);
			if (obj != null) dvalue = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dvalue;
	}
	/**
	 * 返回AndroidManifest.xml中配置的整数参数值
	 * 
	 * @param context
	 * @param name
	 * @param dvalue
	 * @return
	 */
	public static Integer getManifestInt(Context context, String name, Integer dvalue) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object obj = applicationInfo.metaData.get(name);
			// The meta-data value is parsed from its text, so "12" gives 12; a non-numeric value
			// throws, is caught, and dvalue is kept.
			if (obj != null) dvalue = new Integer(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dvalue;
	}

	/**
	 * 得到apkconfig配置文件中的market_code值,作为渠道号
	 * 
	 * @param context
	 * @return
	 */
	public static String getMarketCode(Context context) {
		 // A blank value triggers a full reload, which also overwrites k_id, w_id and dev_mode.
		 if (StringUtil.isBlank(market_code)) {
			 loadApkConfig();
		 }
		 return market_code;
	}
	/**
	 * 得到apkconfig配置文件中的KID值
	 * 
	 * @param context
	 * @return
	 */
	public static String getKId(Context context) {
		 if (StringUtil.isBlank(k_id)) {
			 loadApkConfig();
		 }
		return k_id;
	}
	
	/**
	 * 得到apkconfig配置文件中的WID值
	 * 
	 * @param context
	 * @return
	 */
	public static String getWId(Context context) {
		if (StringUtil.isBlank(w_id)) {
			loadApkConfig();
		}
		
		return w_id;
	}

	/**
	 * 得到apkconfig配置文件中的dev_mode值
	 * 
	 * @return
	 */
	public static String getDevMode() {
		if (StringUtil.isBlank(dev_mode)) {
			loadApkConfig();
		}
		return dev_mode;
	}

	/**
	 * It reads the properties bundle named "apkconfig"; getBundle or getString throw when the
	 * bundle or a key is missing, and the catch below swallows that.
	 */
	protected static void loadApkConfig() {
		try {
			ResourceBundle bd = ResourceBundle.getBundle("apkconfig");
			if (bd != null) {
				 // Keys are read in order, so a missing key stops the rest: fields read before it
				 // get new values, and later ones keep their old values.
				 k_id = bd.getString("k_id");				//apkconfig.properties内容
				 w_id = bd.getString("w_id");
				 market_code = bd.getString("market_code");
				 dev_mode = bd.getString("dev_mode");
				 Mylog.d(tag, "loadApkConfig()-1------------k_id="+k_id);
				 Mylog.d(tag, "loadApkConfig()-2------------w_id="+w_id);
				 Mylog.d(tag, "loadApkConfig()-3------------market_code="+market_code);
				 Mylog.d(tag, "loadApkConfig()-4------------dev_mode="+dev_mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
