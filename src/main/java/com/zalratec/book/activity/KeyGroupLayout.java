/*
 * A LinearLayout that holds one key layout, chosen by the group's type: 0 adds KeyLayoutHeng, 1
 * KeyLayoutShu, 2 KeyLayoutDing and 3 KeyLayoutDingDao. Any other type adds nothing. The
 * constructor only stores its inputs, so initView must be called before the layout has children.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class KeyGroupLayout extends LinearLayout {

	private final String tag = KeyGroupLayout.class.getSimpleName();

	private WindowManager.LayoutParams params;
	private WebView webView;
	private KeyGroup keyGroup;

	public KeyGroupLayout(WebView webView, WindowManager.LayoutParams params, KeyGroup keyGroup) {
		super(webView.getContext());
		this.webView = webView;
		this.params = params;
		this.keyGroup = keyGroup;
	}

	/**
	 * Casts the WebView's context to Activity, so the WebView must have been created with an
	 * Activity context, or this throws ClassCastException.
	 */
	public void initView() {
		Activity activity = (Activity) webView.getContext();
		if (keyGroup.getType() == 0) {
			addView(new KeyLayoutHeng(activity, webView, keyGroup));
		} else if (keyGroup.getType() == 1) {
			addView(new KeyLayoutShu(activity, webView, keyGroup));
		} else if (keyGroup.getType() == 2) {
			addView(new KeyLayoutDing(activity, webView, keyGroup));
		} else if (keyGroup.getType() == 3) {
			addView(new KeyLayoutDingDao(activity, webView, keyGroup));
		}

	}

}
