/*
 * Lays out exactly four on-screen keys at the top in two centered rows: the first three key
 * definitions sit side by side in the upper row, and the fourth sits alone in a blue lower row.
 * Each KeyBoardView is built from the inherited activity, web view and key group, then recorded in
 * the inherited list before it is added to its row. The upper row carries a fixed id so that the
 * lower row can be placed below it.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 定义在顶部的键
 */
public class KeyLayoutDing extends KeyLayout {
	private static final String tag=KeyLayoutDing.class.getSimpleName();

	public KeyLayoutDing(Activity activity,WebView webView,KeyGroup keyGroup) {
		super(activity, webView, keyGroup);
	}

	@Override
	public void initView() {
		Log.d(tag, "--------------initView()");
		// The upper row gets this id through setId, and the lower row's BELOW rule refers to the
		// same id, so both must stay equal or the rows stop stacking.
		int id = 1001;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);		

		LinearLayout upLL = new LinearLayout(getContext());
		upLL.setGravity(Gravity.CENTER);
		upLL.setId(id);
		upLL.setOrientation(LinearLayout.HORIZONTAL);
		upLL.setLayoutParams(params);

		LinearLayout downLL = new LinearLayout(getContext());
		downLL.setGravity(Gravity.CENTER);
	
		downLL.setOrientation(LinearLayout.HORIZONTAL);
		downLL.setLayoutParams(params);
		downLL.setBackgroundColor(Color.BLUE);
		// A null group or key list still attaches both rows, but both stay empty.
		if (keyGroup != null) {
			if (keyGroup.getKeyBoards() != null) {
				// Keys are placed only when the group holds exactly four definitions; with three
				// or five keys, for example, nothing is added to either row.
				if (keyGroup.getKeyBoards().size() == 4) {
					KeyBoardView keyBoardView = new KeyBoardView(activity,webView,
							keyGroup.getKeyBoards().get(0));
					list.add(keyBoardView);
					upLL.addView(keyBoardView, params);

					KeyBoardView keyBoardView1 = new KeyBoardView(activity,webView,
							keyGroup.getKeyBoards().get(1));
					list.add(keyBoardView1);
					upLL.addView(keyBoardView1, params);

					KeyBoardView keyBoardView2 = new KeyBoardView(activity,webView,
							keyGroup.getKeyBoards().get(2));
					list.add(keyBoardView2);
					upLL.addView(keyBoardView2, params);

					KeyBoardView keyBoardView3 = new KeyBoardView(activity,webView,
							keyGroup.getKeyBoards().get(3));
					list.add(keyBoardView3);
					downLL.addView(keyBoardView3, params);
				}
			}
		}

		this.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.addView(upLL, lp);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// BELOW takes the id set on the upper row, so the lower row starts under it rather than on
		// top of it.
		lp1.addRule(RelativeLayout.BELOW, id);	
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.addView(downLL, lp1);
	}
}
