package com.zalratec.book.activity;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class KeyGroupLayout extends LinearLayout {

	private final String tag = KeyGroupLayout.class.getSimpleName();

	private WindowManager.LayoutParams params;
	private WebView webView;
	private KeyGroup keyGroup;

	/**
	 * Takes its context from the WebView; params and keyGroup are only stored here.
	 */
	public KeyGroupLayout(WebView webView, WindowManager.LayoutParams params, KeyGroup keyGroup) {
		super(webView.getContext());
		this.webView = webView;
		this.params = params;
		this.keyGroup = keyGroup;
	}

	public void initView() {
		if (keyGroup.getType() == 0) {

		} else if (keyGroup.getType() == 1) {

		} else if (keyGroup.getType() == 2) {

		} else if (keyGroup.getType() == 3) {

		}

	}

}
