/*
 * Base RelativeLayout for key layouts. It wraps its content, paints a dark grey background and
 * then calls initView, which subclasses override to add their keys and put them in list. destroy
 * then lets every key in list drop its drawable callbacks.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class KeyLayout extends RelativeLayout {

	private final String tag = KeyLayout.class.getSimpleName();

	protected Activity activity;

	protected WebView webView;
	protected KeyGroup keyGroup;
	protected List<KeyBoardView> list = new ArrayList<KeyBoardView>();

	public KeyLayout(Activity activity, WebView webView, KeyGroup keyGroup) {
		super(webView.getContext());
		this.activity = activity;
		this.webView = webView;
		this.keyGroup = keyGroup;
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		int color = Color.parseColor("#FF444444");
		setBackgroundColor(color);
		// initView runs during this constructor, before any subclass field initializers. An
		// override can use the fields here and list, which are set by now, but not fields declared
		// in the subclass.
		initView();
	}

	/**
	 * 需子类实现
	 */
	public void initView() {
	}

	/**
	 * Only keys that an override of initView put into list are released here.
	 */
	public void destroy() {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).destroy();
			}
		}
	}

}
