/*
 * Round-trip tests of the persisted config classes: set the static fields, save, clear them, call
 * init, then check what came back. A last test compares the ids read from the build config and the
 * manifest. The fields are static and shared by every test in the run, and the server-config test
 * puts back what it changed.
 */
package com.garsaro.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.common.android.util.AndroidManifestUtil;
import com.garsaro.task.TaskAd;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void zzConfigSavesLoadsAndKeepsPushPackageNames() {
		// First run, no file yet: the user id is still generated.
		ZZConfig.adUserId = "";
		ZZConfig.init(context);
		assertFalse(ZZConfig.adUserId.isEmpty());

		ZZConfig.notificationId = 12;
		ZZConfig.adUserId = "user";
		// The push ad's id and package are stored; of the three pushed tasks, only those whose
		// last argument is 0 go into the merged list.
		ZZConfig.savePushAdPackageName(new TaskAd("7", "com.example.game", 0), context);
		ZZConfig.saveZZPushPackageName(context, Arrays.asList(new TaskAd("1", "a.b", 0), new TaskAd("2", "c.d", 1), new TaskAd("3", "e.f", 0)));
		ZZConfig.notificationId = 0;
		// Clearing the fields first proves that the values asserted below came back from the file.
		ZZConfig.adUserId = ZZConfig.zzPushPackageName = ZZConfig.zzPushPackageNameMerge = ZZConfig.zzPushDate = "";

		ZZConfig.init(context);
		assertEquals(12, ZZConfig.notificationId);
		assertEquals("user", ZZConfig.adUserId);
		// Every kept package is followed by a comma, the last one too.
		assertEquals("a.b,e.f,", ZZConfig.zzPushPackageNameMerge);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ZZConfig.zzPushDate);
		assertEquals("7", ZZConfig.adId);
		// True only for the pushed ad's package, and only while zzPushAppNameEn is left unchanged.
		assertTrue(ZZConfig.isZZPushPackageNameByThisApp(context, "com.example.game"));
		assertFalse(ZZConfig.isZZPushPackageNameByThisApp(context, "a.b"));
		ZZConfig.zzPushAppNameEn = "other";
		assertFalse(ZZConfig.isZZPushPackageNameByThisApp(context, "com.example.game"));
	}

	@Test
	public void zzServerConfigKeepsServerValuesButNotTheGate() {
		// The two session flags are set too, to show that a save and reload does not bring them
		// back.
		ZZServerConfig.isShowOffer = 1;
		ZZServerConfig.forceUpgrade = 1;
		ZZServerConfig.versionCode = 3;
		ZZServerConfig.versionName = "3.0";
		ZZServerConfig.haveSpendScore = ZZServerConfig.isActiveFinish = 1;
		ZZServerConfig.save(context);
		ZZServerConfig.isShowOffer = ZZServerConfig.forceUpgrade = ZZServerConfig.versionCode = 0;
		ZZServerConfig.haveSpendScore = ZZServerConfig.isActiveFinish = 0;

		ZZServerConfig.init(context);
		assertTrue(ZZServerConfig.canShowOffer(context));
		// isPushAd was saved as 0, so pushing stays off.
		assertFalse(ZZServerConfig.canPushAd(context));
		assertEquals(1, ZZServerConfig.forceUpgrade);
		assertEquals("3.0", ZZServerConfig.versionName);
		// The saved versionCode 3 is above the installed 1.
		assertTrue(ZZServerConfig.needUpdate(context));
		assertEquals(0, ZZServerConfig.haveSpendScore + ZZServerConfig.isActiveFinish);
		ZZServerConfig.versionCode = 1;
		// Equal codes, 1 and 1, need no update.
		assertFalse(ZZServerConfig.needUpdate(context));
		// Puts the shared statics back to their defaults for later tests.
		ZZServerConfig.isShowOffer = ZZServerConfig.forceUpgrade = ZZServerConfig.versionCode = 0;
	}

	@Test
	public void apkConfigAndManifestValues() {
		// These come from the test build's config and manifest; the manifest helpers and
		// ZZServerConfig.getWId report the same ids.
		assertEquals("k0001", ApkConfig.getKId());
		assertEquals("w0001", ApkConfig.getWId());
		assertEquals("m0001", ApkConfig.getMarketCode());
		assertEquals("release", ApkConfig.getDevMode());
		assertEquals("w0001", ZZServerConfig.getWId(context));
		assertEquals("m0001", AndroidManifestUtil.getMarketCode(context));
		assertEquals("k0001", AndroidManifestUtil.getKId(context));
		assertTrue(AndroidManifestUtil.isReleaseMode(context));
		assertEquals(1, AndroidManifestUtil.getLocalVersionCode(context));
		assertEquals("1.0", AndroidManifestUtil.getLocalVersionName(context));
		assertEquals("book", AndroidManifestUtil.getAppNameEn(context));
		// No meta-data in the manifest: the defaults come back.
		assertEquals("none", AndroidManifestUtil.getManifestString(context, "channel", "none"));
		assertEquals(Integer.valueOf(5), AndroidManifestUtil.getManifestInt(context, "channel", 5));
	}
}
