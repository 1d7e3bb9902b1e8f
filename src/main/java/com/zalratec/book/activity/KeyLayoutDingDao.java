/*
 * Lays out exactly four key definitions in two centered rows at the top: the first key alone in
 * the upper row, and keys two to four side by side in the lower row. Every KeyBoardView is kept in
 * the inherited list as well as added to its row. The lower row is placed under the upper one
 * through the upper row's fixed id.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 定在顶部，3个键 在一行
 */
public class KeyLayoutDingDao extends KeyLayout {
	private static final String tag=KeyLayoutDingDao.class.getSimpleName();
    public KeyLayoutDingDao(Activity activity,WebView webView,KeyGroup keyGroup) {
		super(activity, webView, keyGroup);		
	}

	@Override
	public void initView() {
		Log.d(tag, "--------------initView()");
		// Used both by setId on the upper row and by the BELOW rule for the lower row; changing
		// one without the other breaks the stacking.
		int id = 1001;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);		
		LinearLayout upLL=new LinearLayout(getContext());
		upLL.setGravity(Gravity.CENTER);
		upLL.setId(id);
		upLL.setOrientation(LinearLayout.HORIZONTAL);
		upLL.setLayoutParams(params);		
		LinearLayout downLL = new LinearLayout(getContext());
		downLL.setGravity(Gravity.CENTER);
		downLL.setOrientation(LinearLayout.HORIZONTAL);
		downLL.setLayoutParams(params);
		
		if (keyGroup != null) {
			if (keyGroup.getKeyBoards() != null) {
				// Any count other than four, or a missing group or key list, leaves both rows
				// empty, though they are still attached.
				if (keyGroup.getKeyBoards().size() == 4) {
					KeyBoardView keyBoardView = new KeyBoardView(activity, webView, keyGroup.getKeyBoards().get(0));
					list.add(keyBoardView);
					upLL.addView(keyBoardView, params);

					KeyBoardView keyBoardView1 = new KeyBoardView(activity, webView, keyGroup.getKeyBoards().get(1));
					list.add(keyBoardView1);
					downLL.addView(keyBoardView1, params);

					KeyBoardView keyBoardView2 = new KeyBoardView(activity, webView, keyGroup.getKeyBoards().get(2));
					list.add(keyBoardView2);
					downLL.addView(keyBoardView2, params);

					KeyBoardView keyBoardView3 = new KeyBoardView(activity,webView , keyGroup.getKeyBoards().get(3));
					list.add(keyBoardView3);
					downLL.addView(keyBoardView3, params);
				}
			}
		}

		this.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.addView(upLL, lp);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The lower row is anchored to the upper row's id, so its three keys always appear beneath
		// the single top key.
		lp1.addRule(RelativeLayout.BELOW, id);	
		lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		this.addView(downLL, lp1);
	}
}
