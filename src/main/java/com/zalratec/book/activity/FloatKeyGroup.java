/*
 * Builds the floating keys for one KeyGroup and adds each key as its own window through the
 * WindowManager, all from the constructor, so creating the object shows the keys. initKeyBoardView
 * measures every key first, and the placement math reads those measured sizes. The group type
 * picks the shape: type 1 is a vertical stack, type 2 is three keys in a row with the fourth under
 * the middle one, type 3 is one key over the middle of a row of three, type 4 is one key centred
 * over two, and any other type is one horizontal row. addViewInFloat places each window and
 * records its position on the key, and destroy takes the keys down again.
 */
package com.zalratec.book.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设的4种布局
 * 
 */
public class FloatKeyGroup {

	private static final String tag = FloatKeyGroup.class.getSimpleName();

	/**
	 * Every key this group created, in the order of keyGroup.getKeyBoards(). destroy walks this
	 * list, so a key added to the window manager but left out of the list would never be removed.
	 */
	protected List<KeyBoardView> keyBoardViews = new ArrayList<KeyBoardView>();

	private WindowManager wm;
	private Activity activity;
	private WebView webView;

	private KeyGroup keyGroup;

	/**
	 * Used only to anchor the group from the right or bottom edge of the screen. The margins and
	 * the results are in the same units as WindowManager x/y.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/**
	 * All layout happens here. If getKeyBoards() is null, or the count is wrong for types 2 to 4,
	 * the constructor returns with keyBoardViews empty, so nothing is shown and destroy has
	 * nothing to do.
	 */
	public FloatKeyGroup(WindowManager wm, Activity activity, WebView webView, KeyGroup keyGroup, int screenWidth, int screenHeight) {
		super();
		this.wm = wm;
		this.activity = activity;
		this.webView = webView;
		this.keyGroup = keyGroup;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		int px = 0;
		int py = 0;
		Log.d(tag, "ml=" + keyGroup.getMl() + ",mr=" + keyGroup.getMr() + ",mt=" + keyGroup.getMt() + ",mb=" + keyGroup.getMb());
		// Type 1 stacks the keys top to bottom. vw is the widest key and vh is the sum of the
		// heights, so the stack's box is vw by vh.
		if (keyGroup.getType() == 1) {
			if (keyGroup.getKeyBoards() == null) {
				return;
			}
			int length = keyGroup.getKeyBoards().size();
			KeyBoardView keyBoardView = null;
			for (int i = 0; i < length; i++) {
				keyBoardView = initKeyBoardView(webView, keyGroup.getKeyBoards().get(i));
				keyBoardViews.add(keyBoardView);
			}

			int vw = getMaxWidth(keyBoardViews);
			int vh = getTotalHeight(keyBoardViews);

			// Type 1 is anchored to the bottom-left by default. Example: screenHeight 800, mb 20
			// and three keys 100 tall give vh 300 and py = 800 - 20 - 300 = 480. The right edge is
			// used only when ml is 0 and mr is not, and the top only when mb is 0 and mt is not.
			px = keyGroup.getMl();
			py = screenHeight - keyGroup.getMb() - vh;
			if (keyGroup.getMl() == 0 && keyGroup.getMr() != 0) {
				px = screenWidth - keyGroup.getMr() - vw;
			}
			if (keyGroup.getMb() == 0 && keyGroup.getMt() != 0) {
				py = keyGroup.getMt();
			}

			Log.d(tag, "vw=" + vw + ",vh=" + vh);
			Log.d(tag, "px=" + px + ",py=" + py);

			// Each key starts where the previous one ended, so with the example above the keys sit
			// at y 480, 580 and 680, all at the same px.
			for (int i = 0; i < keyBoardViews.size(); i++) {
				keyBoardView = keyBoardViews.get(i);
				Log.d(tag, "--1-----------type1-------------i=" + i);
				addViewInFloat(keyBoardView, px, py);
				py += keyBoardView.getMeasuredHeight();
			}
		} else if (keyGroup.getType() == 2) {
			// Type 2 needs exactly four keys. Keys 1 to 3 form the top row, and key 4 goes under
			// key 2.
			if (keyGroup.getKeyBoards() == null) {
				return;
			}
			if (keyGroup.getKeyBoards().size() != 4) {
				return;
			}

			KeyBoardView keyBoardView1 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(0));
			keyBoardViews.add(keyBoardView1);
			KeyBoardView keyBoardView2 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(1));
			keyBoardViews.add(keyBoardView2);
			KeyBoardView keyBoardView3 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(2));
			keyBoardViews.add(keyBoardView3);
			KeyBoardView keyBoardView4 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(3));
			keyBoardViews.add(keyBoardView4);

			// mw is the top row's width and mh its tallest key. vh adds key 4's height because key
			// 4 sits below the row. vw is only logged.
			int mw = getTotalWidth(keyBoardView1, keyBoardView2, keyBoardView3);
			int vw = Math.max(mw, keyBoardView4.getMeasuredWidth());
			int mh = getMaxHeight(keyBoardView1, keyBoardView2, keyBoardView3);
			int vh = mh + keyBoardView4.getMeasuredHeight();

			// Types 2 to 4 are anchored to the top-left by default, the opposite of type 1. The
			// right anchor subtracts mw, the row width, not vw. Example: screenWidth 1000, mr 20
			// and three keys 60 wide give px = 1000 - 20 - 180 = 800, so the keys sit at x 800,
			// 860 and 920.
			px = keyGroup.getMl();
			py = keyGroup.getMt();
			if (keyGroup.getMl() == 0 && keyGroup.getMr() != 0) {
				px = screenWidth - keyGroup.getMr() - mw;
			}
			if (keyGroup.getMt() == 0 && keyGroup.getMb() != 0) {
				py = screenHeight - keyGroup.getMb() - vh;
			}

			Log.d(tag, "vw=" + vw + ",vh=" + vh);
			Log.d(tag, "px=" + px + ",py=" + py);

			addViewInFloat(keyBoardView1, px, py);

			Log.d(tag, "--1-----------type2----------1---px=" + px + ",py=" + py);
			px += keyBoardView1.getMeasuredWidth();
			addViewInFloat(keyBoardView2, px, py);
			Log.d(tag, "--1-----------type2----------2---px=" + px + ",py=" + py);
			px += keyBoardView2.getMeasuredWidth();
			addViewInFloat(keyBoardView3, px, py);
			Log.d(tag, "--1-----------type2----------3---px=" + px + ",py=" + py);

			Log.d(tag, "mw=" + keyBoardView3.getMeasuredWidth() + ",mh=" + keyBoardView3.getMeasuredHeight());
			// Steps back from the third key's left edge to the middle key's, so the fourth key
			// starts under it.
			px -= keyBoardView2.getMeasuredWidth();
			// Dropping by mh, the tallest top-row key, keeps key 4 clear of all three keys above
			// it.
			py += mh;

			addViewInFloat(keyBoardView4, px, py);
			Log.d(tag, "--1-----------type2----------4---px=" + px + ",py=" + py);
		} else if (keyGroup.getType() == 3) {
			if (keyGroup.getKeyBoards() == null) {
				return;
			}
			if (keyGroup.getKeyBoards().size() != 4) {
				return;
			}

			// Type 3 needs exactly four keys. Key 1 goes on top and keys 2 to 4 form the bottom
			// row, which sets mw, mh and vh.
			KeyBoardView keyBoardView1 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(0));
			keyBoardViews.add(keyBoardView1);
			KeyBoardView keyBoardView2 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(1));
			keyBoardViews.add(keyBoardView2);
			KeyBoardView keyBoardView3 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(2));
			keyBoardViews.add(keyBoardView3);
			KeyBoardView keyBoardView4 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(3));
			keyBoardViews.add(keyBoardView4);

			int mw = getTotalWidth(keyBoardView2, keyBoardView3, keyBoardView4);
			int vw = Math.max(mw, keyBoardView1.getMeasuredWidth());
			int mh = getMaxHeight(keyBoardView2, keyBoardView3, keyBoardView4);
			int vh = mh + keyBoardView1.getMeasuredHeight();

			px = keyGroup.getMl();
			py = keyGroup.getMt();
			if (keyGroup.getMl() == 0 && keyGroup.getMr() != 0) {
				px = screenWidth - keyGroup.getMr() - mw;
			}
			if (keyGroup.getMt() == 0 && keyGroup.getMb() != 0) {
				py = screenHeight - keyGroup.getMb() - vh;
			}

			Log.d(tag, "vw=" + vw + ",vh=" + vh);
			Log.d(tag, "px=" + px + ",py=" + py);

			Log.d(tag, "--1-----------type3----------1---");
			// Key 1 is placed one key-2 width right of px, which puts it over key 3. The next step
			// moves down by key 1's height and back to px, so the row starts at the group's left
			// edge.
			px += keyBoardView2.getMeasuredWidth();
			addViewInFloat(keyBoardView1, px, py);
			Log.d(tag, "--1-----------type3----------2---");
			py += keyBoardView1.getMeasuredHeight();
			px -= keyBoardView2.getMeasuredWidth();
			addViewInFloat(keyBoardView2, px, py);
			Log.d(tag, "--1-----------type3----------3---");
			px += keyBoardView2.getMeasuredWidth();
			addViewInFloat(keyBoardView3, px, py);
			Log.d(tag, "--1-----------type3----------4---");
			px += keyBoardView3.getMeasuredWidth();
			addViewInFloat(keyBoardView4, px, py);
		} else if (keyGroup.getType() == 4) {
			if (keyGroup.getKeyBoards() == null) {
				return;
			}
			if (keyGroup.getKeyBoards().size() != 3) {
				return;
			}

			// Type 4 needs exactly three keys: key 1 on top, and keys 2 and 3 side by side below
			// it.
			KeyBoardView keyBoardView1 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(0));
			keyBoardViews.add(keyBoardView1);
			KeyBoardView keyBoardView2 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(1));
			keyBoardViews.add(keyBoardView2);
			KeyBoardView keyBoardView3 = initKeyBoardView(webView, keyGroup.getKeyBoards().get(2));
			keyBoardViews.add(keyBoardView3);

			// mw is the bottom pair's width. Unlike types 2 and 3, the right anchor here subtracts
			// vw, the wider of that pair and key 1.
			int mw = keyBoardView2.getMeasuredWidth() + keyBoardView3.getMeasuredWidth();

			int vw = Math.max(mw, keyBoardView1.getMeasuredWidth());

			int mh = Math.max(keyBoardView2.getMeasuredHeight(), keyBoardView3.getMeasuredHeight());
			int vh = keyBoardView1.getMeasuredHeight() + mh;

			px = keyGroup.getMl();
			py = keyGroup.getMt();
			if (keyGroup.getMl() == 0 && keyGroup.getMr() != 0) {
				px = screenWidth - keyGroup.getMr() - vw;
			}
			if (keyGroup.getMt() == 0 && keyGroup.getMb() != 0) {
				py = screenHeight - keyGroup.getMb() - vh;
			}

			Log.d(tag, "vw=" + vw + ",vh=" + vh);
			Log.d(tag, "px=" + px + ",py=" + py);

			Log.d(tag, "--1-----------type4----------1---");
			// Centres key 1 over the bottom pair. Example: key 1 is 60 wide and keys 2 and 3 are
			// 80 each, so mw is 160, paddingLeft is 50 and key 1 spans 50 to 110 from px. If key 1
			// is wider than mw, paddingLeft is negative and key 1 starts left of px. The integer
			// division drops an odd pixel.
			int paddingLeft = (mw - keyBoardView1.getMeasuredWidth()) / 2;
			int px1 = px + paddingLeft;
			addViewInFloat(keyBoardView1, px1, py);
			Log.d(tag, "--1-----------type4----------2---");
			py += keyBoardView1.getMeasuredHeight();
			addViewInFloat(keyBoardView2, px, py);
			Log.d(tag, "--1-----------type4----------3---");
			px += keyBoardView2.getMeasuredWidth();
			addViewInFloat(keyBoardView3, px, py);
		} else {
			// Any other type, including 0, lays the keys out in one row from left to right, with
			// vw the sum of the widths and vh the tallest key.
			if (keyGroup.getKeyBoards() == null) {
				return;
			}
			int length = keyGroup.getKeyBoards().size();
			KeyBoardView keyBoardView = null;
			for (int i = 0; i < length; i++) {
				keyBoardView = initKeyBoardView(webView, keyGroup.getKeyBoards().get(i));
				keyBoardViews.add(keyBoardView);
			}

			int vw = getTotalWidth(keyBoardViews);
			int vh = getMaxHeight(keyBoardViews);

			px = keyGroup.getMl();
			py = keyGroup.getMt();
			if (keyGroup.getMl() == 0 && keyGroup.getMr() != 0) {
				px = screenWidth - keyGroup.getMr() - vw;
			}
			if (keyGroup.getMt() == 0 && keyGroup.getMb() != 0) {
				py = screenHeight - keyGroup.getMb() - vh;
			}

			Log.d(tag, "vw=" + vw + ",vh=" + vh);
			Log.d(tag, "px=" + px + ",py=" + py);

			for (int i = 0; i < keyBoardViews.size(); i++) {
				Log.d(tag, "--1-----------type0-------------i=" + i);
				keyBoardView = keyBoardViews.get(i);
				addViewInFloat(keyBoardView, px, py);
				px += keyBoardView.getMeasuredWidth();
			}
		}
	}

	/**
	 * Starts at 0 and takes the max, so it returns 0 when all three widths are 0.
	 */
	public int getMaxWidth(KeyBoardView keyBoardView1, KeyBoardView keyBoardView2, KeyBoardView keyBoardView3) {
		int vw = 0;
		vw = Math.max(vw, keyBoardView1.getMeasuredWidth());
		vw = Math.max(vw, keyBoardView2.getMeasuredWidth());
		vw = Math.max(vw, keyBoardView3.getMeasuredWidth());
		return vw;
	}

	/**
	 * Returns 0 for a null or empty list, which leaves type 1's box with no width.
	 */
	public int getMaxWidth(List<KeyBoardView> keyBoardViews) {
		int vw = 0;
		if (keyBoardViews != null && !keyBoardViews.isEmpty()) {
			for (int i = 0; i < keyBoardViews.size(); i++) {
				vw = Math.max(vw, keyBoardViews.get(i).getMeasuredWidth());
			}
		}
		return vw;
	}

	public int getMaxHeight(KeyBoardView keyBoardView1, KeyBoardView keyBoardView2, KeyBoardView keyBoardView3) {
		int vh = 0;
		vh = Math.max(vh, keyBoardView1.getMeasuredHeight());
		vh = Math.max(vh, keyBoardView2.getMeasuredHeight());
		vh = Math.max(vh, keyBoardView3.getMeasuredHeight());
		return vh;
	}

	public int getMaxHeight(List<KeyBoardView> keyBoardViews) {
		int vh = 0;
		if (keyBoardViews != null && !keyBoardViews.isEmpty()) {
			for (int i = 0; i < keyBoardViews.size(); i++) {
				vh = Math.max(vh, keyBoardViews.get(i).getMeasuredHeight());
			}
		}
		return vh;
	}

	public int getTotalWidth(KeyBoardView keyBoardView1, KeyBoardView keyBoardView2, KeyBoardView keyBoardView3) {
		int vw = 0;
		vw += keyBoardView1.getMeasuredWidth();
		vw += keyBoardView2.getMeasuredWidth();
		vw += keyBoardView3.getMeasuredWidth();
		return vw;
	}

	public int getTotalWidth(List<KeyBoardView> keyBoardViews) {
		int vw = 0;
		if (keyBoardViews != null && !keyBoardViews.isEmpty()) {
			for (int i = 0; i < keyBoardViews.size(); i++) {
				vw += keyBoardViews.get(i).getMeasuredWidth();
			}
		}
		return vw;
	}

	/**
	 * The sum of the heights. It gives type 1 its stack height and returns 0 for a null or empty
	 * list.
	 */
	public int getTotalHeight(List<KeyBoardView> keyBoardViews) {
		int vh = 0;
		if (keyBoardViews != null && !keyBoardViews.isEmpty()) {
			for (int i = 0; i < keyBoardViews.size(); i++) {
				vh += keyBoardViews.get(i).getMeasuredHeight();
			}
		}
		return vh;
	}

	/**
	 * Measuring with UNSPECIFIED lets the key report its natural size, which is the size set from
	 * its background bitmap. Without this call getMeasuredWidth and getMeasuredHeight would still
	 * be 0, and every key would be placed at the same point.
	 */
	public KeyBoardView initKeyBoardView(WebView webView, KeyBoard keyBoard) {
		KeyBoardView keyBoardView = new KeyBoardView(activity, webView, keyBoard);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		keyBoardView.measure(w, h);
		return keyBoardView;
	}

	public void addViewInFloat(KeyBoardView keyBoardView, int px, int py) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// FLAG_NOT_TOUCH_MODAL passes touches outside the key to the windows behind it.
		// FLAG_NOT_FOCUSABLE keeps key focus off the key window, so the WebView stays the target
		// for input.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.alpha = 0.8f;
		// LEFT|TOP gravity makes x and y offsets from the top-left corner, which is what the
		// coordinates computed in the constructor assume.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = px;
		params.y = py;
		// The position is stored on the key before the window is added, so the key always carries
		// the coordinates it was placed at.
		keyBoardView.setPx(px);
		keyBoardView.setPy(py);
		wm.addView(keyBoardView, params);
	}

	public void destroy() {
		if (keyBoardViews != null) {
			// The keys are removed through the window manager taken from the WebView's context,
			// then each key drops its drawable callbacks. The list is kept after this, so it is
			// meant to run once for each set of added keys.
			WindowManager mWindowManager = (WindowManager) webView.getContext().getSystemService(Context.WINDOW_SERVICE);
			for (int i = 0; i < keyBoardViews.size(); i++) {
				mWindowManager.removeView(keyBoardViews.get(i));
				keyBoardViews.get(i).destroy();
			}
		}
	}
}
