/*
 * Defines plain int constants that tag ad networks by number. Nothing here maps them to names or
 * behaviour, so any stored or compared ad id depends on these values staying fixed.
 */
package com.garsaro.bean;

/**
 * 广告id
 */
public class AdId {

	// //////////////////////////////////////////////////
	// start 广告id
	// //////////////////////////////////////////////////
	public static final int AdNo = 0;
	public static final int AdW = 1;
	public static final int AdMob = 2;
	public static final int AdWiyun = 3;
	public static final int AdYoumi = 4;
	public static final int AdChina = 5;
	public static final int AdLib = 6;
	public static final int AdTouch = 7;

	public static final int AdWo = 8;
	public static final int AdDomob = 9;
	public static final int AdMM = 10;
	public static final int AdSmartm = 11;
	public static final int AdCasee = 12;
	public static final int AdIzp = 13;
	public static final int AdVpon = 14;
	public static final int AdMobwin = 15;
	public static final int AdZhidian = 16;
	public static final int AdJuzi = 17;
	public static final int AdMobisage = 18;
	public static final int AdDianjin = 19;
	public static final int AdDianle = 20;
	public static final int AdMiidi = 21;
	public static final int AdDatouniao = 22;
	public static final int AdBaidu = 23;
	public static final int AdK = 24;

	/**
	 * Values jump from 24 to 98 and then run 98 to 101, so the ids are not dense: 25 to 97 are
	 * unassigned, and an array indexed by id would need 102 slots.
	 */
	public static final int AdMogo = 98; // 芒果
	public static final int AdGuohead = 99; // 果头

	public static final int AdNiaoqi = 100; // 鸟气
	public static final int AdGuopi = 101; // 果皮
	// //////////////////////////////////////////////////
	// end 广告id
	// //////////////////////////////////////////////////

}
