/*
 * Places every key definition of the group, in list order, side by side in one horizontal row
 * centered at the top of the layout. Each created KeyBoardView is also kept in the inherited list.
 * Unlike the two-row layouts, there is no fixed key count.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 横向排列
 */
public class KeyLayoutHeng extends KeyLayout {
	private final String tag=KeyLayoutHeng.class.getSimpleName();
    public KeyLayoutHeng(Activity activity, WebView webView, KeyGroup keyGroup) {
		super(activity, webView, keyGroup);
		
	}

	@Override
	public void initView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With no group or no key list, nothing is added at all; an empty key list still attaches
		// an empty row.
		if (keyGroup != null) {
			if (keyGroup.getKeyBoards() != null) {
				LinearLayout upLL = new LinearLayout(getContext());
				upLL.setGravity(Gravity.CENTER);
				upLL.setOrientation(LinearLayout.HORIZONTAL);
				upLL.setLayoutParams(params);

				int size = keyGroup.getKeyBoards().size();
				for (int i = 0; i < size; i++) {
					KeyBoardView keyBoardView = new KeyBoardView(activity, webView, keyGroup.getKeyBoards().get(i));
					list.add(keyBoardView);
					upLL.addView(keyBoardView, params);
				}
				// The row is pinned to the parent's top edge and centered horizontally, so it
				// grows outward from the middle as keys are added.
				this.setGravity(Gravity.CENTER);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				this.addView(upLL, lp);
			}
		}
	}
}
