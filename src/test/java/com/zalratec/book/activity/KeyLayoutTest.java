/*
 * Robolectric tests of the floating keys. Key groups are built in code from asset images,
 * FloatKeyGroup places them as one window per key, and the window coordinates are read back. Other
 * tests check which KeyLayout class KeyGroupLayout picks for each type, the pressed images of
 * keys, and how KeyButton turns taps and drags into key events and window moves. keyWindows and
 * keyEvents come from MainActivityTest.
 */
package com.zalratec.book.activity;

import static com.zalratec.book.activity.MainActivityTest.keyWindows;
import static com.zalratec.book.activity.MainActivityTest.keyEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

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

	/** A group of the asset keys by name: "space" is 176 wide, the others 88; all are 48 high. */
	static KeyGroup group(int type, int ml, int mr, int mt, int mb, String... names) {
		KeyGroup group = new KeyGroup();
		group.setType(type);
		group.setMl(ml);
		group.setMr(mr);
		group.setMt(mt);
		group.setMb(mb);
		List<KeyBoard> keys = new ArrayList<KeyBoard>();
		for (String name : names) {
			KeyBoard key = new KeyBoard();
			key.setBgDefault(name + "_d.png");
			key.setBgPress(name + "_p.png");
			keys.add(key);
		}
		// No names gives a null key list, as config parsing does for keys:[].
		group.setKeyBoards(names.length == 0 ? null : keys);
		return group;
	}

	/** Lays the group out on a 480x800 screen and gives each key window as "x,y". */
	private String place(KeyGroup group) {
		// Building a FloatKeyGroup adds its windows at once; destroy must remove them all so that
		// the next call sees only its own windows.
		FloatKeyGroup floatKeyGroup = new FloatKeyGroup((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE), activity, webView, group, 480, 800);
		List<String> places = new ArrayList<String>();
		for (KeyBoardView key : keyWindows(activity)) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) key.getLayoutParams();
			places.add(params.x + "," + params.y);
		}
		floatKeyGroup.destroy();
		assertTrue(keyWindows(activity).isEmpty());
		return places.toString();
	}

	@Test
	public void typeThreeRowAdvancesByTheKeyJustPlaced() {
		// The bottom row starts at ml 10, and each next x adds the width just placed: 10, 10+176 =
		// 186, 186+88 = 274. Up sits over the second key at 186, and the rows are at mt 20 and
		// 20+48 = 68.
		assertEquals("[186,20, 10,68, 186,68, 274,68]", place(group(3, 10, 0, 20, 0, "up", "space", "left", "right")));
		// Right and bottom anchoring use the row's width and the whole height.
		assertEquals("[286,684, 110,732, 286,732, 374,732]", place(group(3, 0, 18, 0, 20, "up", "space", "left", "right")));
	}

	@Test
	public void eachTypePlacesItsKeysFromTheMarginsAndScreen() {
		// 1: a column, bottom by default, top only when mb is 0.
		assertEquals("[5,684, 5,732]", place(group(1, 5, 0, 0, 20, "up", "space")));
		// The column width is that of the widest key, 176, so both keys get x = 480-10-176 = 294.
		assertEquals("[294,30, 294,78]", place(group(1, 0, 10, 30, 0, "up", "space")));
		// 2: three over one, the fourth under the middle.
		assertEquals("[5,7, 93,7, 181,7, 93,55]", place(group(2, 5, 0, 7, 0, "up", "left", "down", "right")));
		// A wide second key moves the third to 93+176 = 269, and the fourth still follows the
		// second.
		assertEquals("[5,7, 93,7, 269,7, 93,55]", place(group(2, 5, 0, 7, 0, "up", "space", "down", "right")));
		// 4: one centred over two.
		assertEquals("[49,7, 5,55, 93,55]", place(group(4, 5, 0, 7, 0, "up", "left", "down")));
		// Anchored right: 480-12-176 = 292, with up at 292+44 = 336, and y = 800-20-96 = 684.
		assertEquals("[336,684, 292,732, 380,732]", place(group(4, 0, 12, 0, 20, "up", "left", "down")));
		// Anything else: a row; ml wins over mr, mt over mb.
		assertEquals("[196,732, 372,732]", place(group(0, 0, 20, 0, 20, "space", "enter")));
		assertEquals("[3,4, 179,4]", place(group(7, 3, 20, 4, 20, "space", "enter")));
	}

	@Test
	public void wrongKeyCountsOrNoKeysAddNoWindow() {
		// Type 2 takes exactly four keys, type 3 four and type 4 three; any other count, or a null
		// key list, adds no window.
		assertEquals("[]", place(group(2, 5, 0, 7, 0, "up", "left", "down")));
		assertEquals("[]", place(group(3, 5, 0, 7, 0, "up", "left", "down", "right", "enter")));
		assertEquals("[]", place(group(4, 5, 0, 7, 0, "up", "left", "down", "right")));
		for (int type = 0; type <= 4; type++) {
			assertEquals("[]", place(group(type, 5, 0, 7, 0)));
		}
	}

	/** The group's layout for the type, and the number of keys in each of its rows. */
	private String layout(int type) {
		// Every type gets the same four keys here, so only the layout class and its row shapes
		// differ.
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
		// With a single key, type 4 gets no layout child at all.
		KeyGroupLayout other = new KeyGroupLayout(webView, new WindowManager.LayoutParams(), group(4, 0, 0, 0, 0, "up"));
		other.initView();
		assertEquals(0, other.getChildCount());
	}

	private static int color(View key) {
		// Samples the pixel at (5, 24), half-way down a 48-high key, from whichever image the
		// state list currently shows.
		return ((BitmapDrawable) key.getBackground().getCurrent()).getBitmap().getPixel(5, 24);
	}

	@Test
	public void keysShowTheirPressedImageAndDestroyReleasesThem() {
		KeyGroup keys = group(0, 0, 0, 0, 0, "up", "space");
		// Up's pressed image is set to its default image, so pressing it keeps the default colour.
		keys.getKeyBoards().get(0).setBgPress("up_d.png");
		KeyLayout layout = new KeyLayoutHeng(activity, webView, keys);
		View same = ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		View key = ((ViewGroup) layout.getChildAt(0)).getChildAt(1);
		assertEquals(0xFF2E7D32, color(key));
		key.setPressed(true);
		assertEquals(0xFFFFD54F, color(key));
		same.setPressed(true);
		assertEquals(0xFF1E5AA8, color(same));
		// The key is its background's callback until destroy clears it.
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
		// A move of (2, 3) still counts as a tap: the web view gets down and then up for code 62,
		// the space key.
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 13, 0));
		assertEquals("[0:62, 1:62]", keyEvents().toString());

		ShadowLog.clear();
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Dragging from (10,10) to (200,150) moves the window by the same offset, from 0,0 to
		// 190,140.
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 150, 0));
		button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 150, 0));
		// The key is released after a drag too.
		assertEquals("[0:62, 1:62]", keyEvents().toString());
		assertEquals(190, params.x);
		assertEquals(140, params.y);
	}
}
