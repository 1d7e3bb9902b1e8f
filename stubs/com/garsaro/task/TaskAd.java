package com.garsaro.task;

/**
 * Stand-in for the ad SDK's ad task: a plain holder of the values ZZConfig reads. It reaches no
 * server and grants nothing.
 */
public class TaskAd {
	private String adId;
	private String packageName;
	private int adType;

	public TaskAd(String adId, String packageName, int adType) {
		this.adId = adId;
		this.packageName = packageName;
		this.adType = adType;
	}

	public String getAdId() {
		return adId;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getAdType() {
		return adType;
	}
}
