/*
 * Gathers small device helpers: one runs a task on a throwaway thread, some check the network,
 * some build a device id, and one caches installed packages. Both getIMEI overloads try a fixed
 * chain of sources in turn: device id, MAC address, phone number, and a fallback. The two
 * overloads try these sources in different orders. The list of installed package names is held in
 * a static list. haveInstalledPackage fills it on first use, and addPackage can add entries to it
 * without querying again.
 */
package com.android.common.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.android.common.util.Mylog;
import com.android.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class AndroidUtil {
	private static final String tag="AndroidUtil";
	/**
	 * 开一个新线程来执行Runnable.
	 * @param threadName 
	 * @param runnable
	 */
	public static void postReallyNewThread(String threadName,Runnable runnable) {
		HandlerThread mHandlerThread= new HandlerThread(threadName);
		mHandlerThread.start();//必须要先调用start.
		
		// getLooper waits until the started thread has prepared its looper, which is why start
		// must come first.
		Handler handler = new Handler(mHandlerThread.getLooper());
		// The runnable is queued before quitSafely is called; quitSafely still delivers messages
		// that are already due, so the runnable runs once before the loop stops.
		handler.post(runnable);
		// The thread ends once the runnable has run.
		mHandlerThread.quitSafely();
	}
	
	/**
	 * 判断是否有可用网络.
	 * @param context
	 * @return
	 */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		
		// With no active network this returns false instead of failing on a null NetworkInfo.
		return networkInfo !=null ? networkInfo.isAvailable() : false;
	}
	
	public static boolean isConnectWifi(Context context) {
		WifiManager mWifi=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// This checks only that the Wi-Fi radio is switched on, not that it is connected to a
		// network.
		return mWifi!=null && mWifi.isWifiEnabled() && mWifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}
	/**
	 * The fallback order is device id, then MAC, then phone number, then softUserId unchanged. If
	 * there is no TelephonyManager, the argument is returned as passed.
	 */
	public static String getIMEI(Context context,String softUserId){
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	if(tm!=null){
    		//获取设备识别码imei
    		String imei=tm.getDeviceId();
    		if(StringUtil.isBlank(imei)){
    			String mac_address=null;
    			//尝试获取Mac地址
    			try{
	    			// 通过WIFI获取mac地址
	    			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    			WifiInfo wifiInfo=wifiManager.getConnectionInfo();
	    			// Colons are removed and "mac" is prefixed, so "aa:bb:cc:dd:ee:ff" becomes
	    			// "macaabbccddeeff". A null MAC throws here, the error is logged, and
	    			// mac_address stays null.
	    			mac_address="mac"+wifiInfo.getMacAddress().replaceAll(":", "");
    			}catch(Exception e){
    				Mylog.d(tag, "获取不到网卡mac地址.");
    			}
    			if(StringUtil.isNotBlank(mac_address)){
					softUserId=mac_address;
				}else{
					//尝试获取手机号码
					String phoneNumber=tm.getLine1Number();
					if(!StringUtil.isBlank(phoneNumber)){
						softUserId=phoneNumber;
					}
				}
    		}else{
    			softUserId=imei;
    		}
    	}
        return softUserId;
	}
	/**
	 * This overload tries the phone number before the MAC address. Its telephony exceptions are
	 * caught, so it falls through to the MAC step.
	 */
	public static String getIMEI(Context context){
        String imei=null;
        try{
	    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	if(tm!=null){
	    		//获取设备识别码imei
	    		imei=tm.getDeviceId();
	    		if(StringUtil.isNotBlank(imei)){
					return imei;
				}
				//尝试获取手机号码
				imei=tm.getLine1Number();
				if(StringUtil.isNotBlank(imei)){
					return imei;
				}
	    	}
        }catch(Exception e){
			Mylog.d(tag, "获取不到手机信息.");
        }
        try{
			// 通过WIFI获取mac地址
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo=wifiManager.getConnectionInfo();
			// The MAC result is used even if the Wi-Fi service gives an unusual value; only an
			// exception leads to the generated id.
			String mac_address="mac"+wifiInfo.getMacAddress().replaceAll(":", "");
			imei=mac_address;
        }catch(Exception e){
			Mylog.d(tag, "获取不到网卡mac地址.");
			// A random id is generated only when the MAC lookup throws, for example when
			// getMacAddress returns null.
			imei=generatorApkUserId(context);
        }
        
        return imei;
	}
	/**
	 * 随机生成一个用户标识
	 * 计算方法： IP--年月日时分秒--1000内的随机数
	 * 示例： 1931564954-20131024124648-309
	 * @return
	 */
	public static String generatorApkUserId(Context mContext) {
		String ip;
		WifiManager mWifi=(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		// The address is taken only while Wi-Fi is enabled; otherwise the literal "virtualIp" is
		// used.
		if(mWifi!=null && mWifi.isWifiEnabled() && mWifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
			WifiInfo wifiInfo=mWifi.getConnectionInfo();
			// getIpAddress returns an int, so the address appears as its decimal number, not in
			// dotted form.
			ip=String.valueOf(wifiInfo.getIpAddress());
		}else{
			ip="virtualIp";
		}
		
		// 格式化时间串
		String formatDateString = "yyyyMMddHHmmss";
		SimpleDateFormat formatter=new SimpleDateFormat(formatDateString);
		String strDate=formatter.format(new Date());
		//1000内的随机数
		int r=(int)(Math.random()*1000);
		return new StringBuilder().append(ip).append("-").append(strDate).append("-").append(r).toString();
	}
	
	/**
	 * This cache is shared by haveInstalledPackage and addPackage; once filled, it does not see
	 * packages installed later unless addPackage records them.
	 */
	private static List<String> packageNameList=null;
	public static boolean haveInstalledPackage(Context context,String packageName){
		// An empty list counts as not loaded, so the cache is rebuilt from the package manager.
		if(packageNameList==null||packageNameList.isEmpty()){
			packageNameList=new ArrayList<String>();
			//获取手机上安装的所有APK信息
			List<PackageInfo> packs=context.getPackageManager().getInstalledPackages(0);
			for(PackageInfo pi : packs){
				packageNameList.add(pi.applicationInfo.packageName);
			}
		}
		boolean exist=packageNameList.contains(packageName);
		if(exist){
			Mylog.d(tag, "haveInstalledPackage-----------------packageName="+packageName);
		}
		return exist;
	}
	
	public static void addPackage(Context context,String packageName){
		if(packageNameList==null||packageNameList.isEmpty()){
			packageNameList=new ArrayList<String>();
			//获取手机上安装的所有APK信息
			List<PackageInfo> packs=context.getPackageManager().getInstalledPackages(0);
			for(PackageInfo pi : packs){
				packageNameList.add(pi.applicationInfo.packageName);
			}
		}
		// Checking first keeps a name from being added twice when it is already installed or was
		// added before.
		if(!packageNameList.contains(packageName)){	
			packageNameList.add(packageName);
		}
	}
	
	private static final String VIRTUAL_IMEI="virtual";
}
