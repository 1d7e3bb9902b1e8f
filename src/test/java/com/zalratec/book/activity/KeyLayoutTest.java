package com.zalratec.book.activity;

import static com.zalratec.book.activity.FloatKeyGroupTest.group;
import static com.zalratec.book.activity.MainActivityTest.keyEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyLayoutTest {

	private Activity activity;
	private MyWebView webView;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new MyWebView(activity);
	}

	/** The group's layout for the type, and the number of keys in each of its rows. */
	private String layout(int type) {
		KeyGroupLayout groupLayout = new KeyGroupLayout(webView, new WindowManager.LayoutParams(), group(type, 0, 0, 0, 0, "up", "left", "down", "right"));
		groupLayout.initView();
		KeyLayout layout = (KeyLayout) groupLayout.getChildAt(0);
		StringBuilder rows = new StringBuilder(layout.getClass().getSimpleName());
		for (int i = 0; i < layout.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) layout.getChildAt(i);
			rows.append(row.getOrientation() == LinearLayout.VERTICAL ? " column " : " row ").append(row.getChildCount());
		}
		return rows.toString();
	}

	@Test
	public void keyGroupLayoutPicksTheLayoutByType() {
		assertEquals("KeyLayoutHeng row 4", layout(0));
		assertEquals("KeyLayoutShu column 4", layout(1));
		assertEquals("KeyLayoutDing row 3 row 1", layout(2));
		assertEquals("KeyLayoutDingDao row 1 row 3", layout(3));
		KeyGroupLayout other = new KeyGroupLayout(webView, new WindowManager.LayoutParams(), group(4, 0, 0, 0, 0, "up"));
		other.initView();
		assertEquals(0, other.getChildCount());
	}

	private static int color(View key) {
		return ((BitmapDrawable) key.getBackground().getCurrent()).getBitmap().getPixel(5, 24);
	}

	@Test
	public void keysShowTheirPressedImageAndDestroyReleasesThem() {
		KeyGroup keys = group(0, 0, 0, 0, 0, "up", "space");
		keys.getKeyBoards().get(0).setBgPress("up_d.png");
		KeyLayout layout = new KeyLayoutHeng(activity, webView, keys);
		View same = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		View key = ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
		assertEquals(0xFF2E7D32, color(key));
		key.setPressed(true);
		assertEquals(0xFFFFD54F, color(key));
		same.setPressed(true);
		assertEquals(0xFF1E5AA8, color(same));
		assertSame(key, key.getBackground().getCallback());
		layout.destroy();
		assertNull(key.getBackground().getCallback());
	}

	@Test
	public void keyButtonTapSendsTheKeyAndDragMovesTheWindow() {
		WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		KeyButton button = new KeyButton(webView, params, 0, KeyEvent.KEYCODE_SPACE);
		wm.addView(button, params);
		ShadowLog.clear();
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 13, 0));
		assertEquals("[0:62, 1:62]", keyEvents().toString());

		ShadowLog.clear();
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 150, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 150, 0));
		assertEquals("[0:62]", keyEvents().toString());
		assertEquals(190, params.x);
		assertEquals(140, params.y);
	}
}
