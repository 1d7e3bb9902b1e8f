/*
 * Robolectric checks of the storage path helpers, asset copying, network and device-id lookups,
 * package checks, a worker-thread helper and reflection lookups. Each test calls the static
 * helpers against the emulated Application and asserts on returned paths, on files made on the
 * emulated disk, or on shadowed system services. The storage state set in the first test decides
 * whether paths land on the card or in the app's files folder.
 */
package com.android.common.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.garsaro.config.ConfigUtil;
import com.zalratec.book.activity.MainActivity;
import com.zalratec.book.activity.MyFileUtil;
import com.zalratec.book.activity.MyWebView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAndDeviceTest {

	/**
	 * The emulated application; its files folder and the emulated card are the roots that every
	 * expected path is built from.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void configPathsOnTheCardAndOff() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String card = Environment.getExternalStorageDirectory().getAbsolutePath();
		// With the card mounted, the properties name is appended straight to ".zzad" with no
		// slash, while the ad data sits in .zzad/comm, which the call creates.
		assertEquals(card + "/.zzad.ZZConfig.properties", ConfigUtil.getAbPropertiesFileName(context, ".ZZConfig.properties"));
		assertEquals(card + "/.zzad/comm/ad.dat", ConfigUtil.getAbAdDbFileName(context));
		assertTrue(new File(card + "/.zzad/comm").isDirectory());
		assertEquals(card + "/.zzad/comm/5/http___a_b.png", ConfigUtil.getAbTaskAdImageFileName(context, "5", "http://a/b.png"));
		assertEquals(card + "/.zzad/com.x/t.properties", ConfigUtil.getAbPackageNamePropertiesFileName(context, "com.x", "t.properties"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With the card unmounted, the same names land under the files folder with no .zzad
		// prefix.
		String files = context.getFilesDir().getAbsolutePath();
		assertEquals(files + "/.ZZConfig.properties", ConfigUtil.getAbPropertiesFileName(context, ".ZZConfig.properties"));
		assertEquals(files + "/5/5.data", ConfigUtil.getAbTaskAdObjectFileName(context, "5"));
		// Only the parent folder is created; the file itself is not.
		assertEquals(files + "/a/b", AndroidFileUtil.getStorageFileAbPath(context, "a/b"));
		assertTrue(new File(files + "/a").isDirectory());
		assertFalse(new File(files + "/a/b").exists());
	}

	@Test
	public void cardPathsAndAssetCopies() {
		String card = Environment.getExternalStorageDirectory().getAbsolutePath();
		String file = AndroidFileUtil.getSdcardPathFileName("image/1.jpg");
		assertEquals(card + "/image/1.jpg", file);
		assertTrue(new File(card + "/image").isDirectory());
		assertFalse(new File(file).exists());
		assertTrue(new File(AndroidFileUtil.getSdcardPathName("dir/leaf")).isDirectory());
		// A path that is already under the card comes back unchanged.
		assertEquals(card + "/abs/x", AndroidFileUtil.getSdcardPathFileName(card + "/abs/x"));
		assertTrue(AndroidFileUtil.getContextPathFileName(context, "c/d.txt").endsWith("/files/c/d.txt"));

		// Copying returns the destination in the card's download folder, and the copy has the 30
		// bytes of the test asset; a missing asset gives null.
		assertEquals(card + "/download/myy.swf", AndroidFileUtil.copyAssetsFileToSdcardDownloadPath(context, "myy.swf"));
		assertEquals(30, new File(card + "/download/myy.swf").length());
		assertNull(AndroidFileUtil.copyAssetsFileToSdcardDownloadPath(context, "missing.swf"));
		// readFile copies in the same way and returns the destination path, or null for a missing
		// asset.
		assertEquals(card + "/download/up_d.png", MyFileUtil.readFile(context, "up_d.png"));
		assertTrue(new File(card + "/download/up_d.png").length() > 0);
		assertNull(MyFileUtil.readFile(context, "missing.png"));
	}

	@Test
	public void networkWifiAndUserId() {
		// Robolectric starts with an active network; clearing it makes the check fail.
		assertTrue(AndroidUtil.isConnectInternet(context));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(AndroidUtil.isConnectInternet(context));
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		assertFalse(AndroidUtil.isConnectWifi(context));
		// With wifi off, the generated id is "virtualIp-", fourteen digits, a dash, then one to
		// three digits.
		assertTrue(AndroidUtil.generatorApkUserId(context).matches("virtualIp-\\d{14}-\\d{1,3}"));
		wifi.setWifiEnabled(true);
		assertTrue(AndroidUtil.isConnectWifi(context));

		// Granted so that the device id can be read.
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", AndroidUtil.getIMEI(context, "soft"));
		assertEquals("356938035643809", AndroidUtil.getIMEI(context));
		// Without a device id the two look-ups differ: MAC first, or the line number first.
		shadowOf(tm).setDeviceId(null);
		shadowOf(tm).setLine1Number("5550100");
		assertTrue(AndroidUtil.getIMEI(context, "soft").startsWith("mac"));
		assertEquals("5550100", AndroidUtil.getIMEI(context));
	}

	@Test
	public void installedPackagesThreadsAndReflection() throws Exception {
		// An unknown package counts as installed only after AndroidUtil.addPackage, and
		// MainActivity.packageInstalled still reports it absent afterwards.
		assertTrue(AndroidUtil.haveInstalledPackage(context, "com.zalratec.book.activity"));
		assertFalse(AndroidUtil.haveInstalledPackage(context, "com.adobe.flashplayer"));
		AndroidUtil.addPackage(context, "com.adobe.flashplayer");
		assertTrue(AndroidUtil.haveInstalledPackage(context, "com.adobe.flashplayer"));
		assertTrue(MainActivity.packageInstalled(context, "com.zalratec.book.activity"));
		assertFalse(MainActivity.packageInstalled(context, "com.adobe.flashplayer"));

		// A one-element array carries the thread out of the anonymous runnable, because the locals
		// it captures must be final.
		final Thread[] ranOn = new Thread[1];
		final CountDownLatch done = new CountDownLatch(1);
		AndroidUtil.postReallyNewThread("worker", new Runnable() {
			public void run() {
				ranOn[0] = Thread.currentThread();
				done.countDown();
			}
		});
		// Waits at most five seconds, so a runnable that never runs fails the test instead of
		// hanging it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals("worker", ranOn[0].getName());
		// The thread ends after its runnable.
		ranOn[0].join(5000);
		assertFalse(ranOn[0].isAlive());

		// Nested classes and enum constants are looked up by name, and unknown names give null
		// rather than an exception.
		Class<?> pluginState = MyWebView.getClass(WebSettings.class, "PluginState");
		assertEquals(WebSettings.PluginState.ON, MyWebView.getEnum(pluginState, "ON"));
		assertNull(MyWebView.getEnum(pluginState, "MAYBE"));
		assertNull(MyWebView.getClass(WebSettings.class, "Missing"));
		assertNotNull(MyWebView.getMethod(WebSettings.class, "setPluginState"));
		// setPluginState is found on WebSettings, while loadUrl looked up on MyWebView gives null.
		assertNull(MyWebView.getMethod(MyWebView.class, "loadUrl"));
	}
}
