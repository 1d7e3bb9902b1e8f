/*
 * Mutable holder for one key, with no validation; keyCode starts at 0 and both image names start
 * at null until they are set.
 */
package com.zalratec.book.activity;

/**
 * 一个键:键值和默认,按下时的背景图(assets中的文件名)
 */
public class KeyBoard {

	private int keyCode;
	private String bgDefault;
	private String bgPress;

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public String getBgDefault() {
		return bgDefault;
	}

	public void setBgDefault(String bgDefault) {
		this.bgDefault = bgDefault;
	}

	public String getBgPress() {
		return bgPress;
	}

	public void setBgPress(String bgPress) {
		this.bgPress = bgPress;
	}
}
