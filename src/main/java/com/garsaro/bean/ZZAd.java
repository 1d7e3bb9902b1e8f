/*
 * Holds one ad entry as four mutable fields (an int id, a code string, a weight and a priority),
 * set together by the constructor and changed one at a time by the setters.
 */
package com.garsaro.bean;

public class ZZAd {

	private int adId;
	private String adCode;
	private int weight;
	private int priority;

	/**
	 * No checks run here, so a null code or a negative weight or priority is stored as given.
	 */
	public ZZAd(int adId, String adCode, int weight, int priority) {
		super();
		this.adId = adId;
		this.adCode = adCode;
		this.weight = weight;
		this.priority = priority;
	}

	public int getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
