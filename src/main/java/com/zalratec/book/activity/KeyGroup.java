/*
 * Mutable holder for one key group as read from config: type chooses the arrangement, and ml, mr,
 * mt and mb position it, as KeyLayoutTest traces.
 */
package com.zalratec.book.activity;

import java.util.List;

/**
 * 一组键:位置(ml,mr,mt,mb),布局类型和其中的键
 */
public class KeyGroup {

	private int ml;
	private int mr;
	private int mt;
	private int mb;
	private int type;
	/**
	 * Null rather than empty when a group has no keys, which is what getKeyGroups gives for
	 * keys:[].
	 */
	private List<KeyBoard> keyBoards;

	public int getMl() {
		return ml;
	}

	public void setMl(int ml) {
		this.ml = ml;
	}

	public int getMr() {
		return mr;
	}

	public void setMr(int mr) {
		this.mr = mr;
	}

	public int getMt() {
		return mt;
	}

	public void setMt(int mt) {
		this.mt = mt;
	}

	public int getMb() {
		return mb;
	}

	public void setMb(int mb) {
		this.mb = mb;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<KeyBoard> getKeyBoards() {
		return keyBoards;
	}

	public void setKeyBoards(List<KeyBoard> keyBoards) {
		this.keyBoards = keyBoards;
	}
}
