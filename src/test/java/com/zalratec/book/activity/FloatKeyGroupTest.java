package com.zalratec.book.activity;

import static com.zalratec.book.activity.MainActivityTest.keyWindows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatKeyGroupTest {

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
		group.setKeyBoards(names.length == 0 ? null : keys);
		return group;
	}

	/** Lays the group out on a 480x800 screen and gives each key window as "x,y". */
	private String place(KeyGroup group) {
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
		assertEquals("[186,20, 10,68, 186,68, 274,68]", place(group(3, 10, 0, 20, 0, "up", "space", "left", "right")));
		// Right and bottom anchoring use the row's width and the whole height.
		assertEquals("[286,684, 110,732, 286,732, 374,732]", place(group(3, 0, 18, 0, 20, "up", "space", "left", "right")));
	}

	@Test
	public void eachTypePlacesItsKeysFromTheMarginsAndScreen() {
		// 1: a column, bottom by default, top only when mb is 0.
		assertEquals("[5,684, 5,732]", place(group(1, 5, 0, 0, 20, "up", "space")));
		assertEquals("[294,30, 294,78]", place(group(1, 0, 10, 30, 0, "up", "space")));
		// 2: three over one, the fourth under the middle.
		assertEquals("[5,7, 93,7, 181,7, 93,55]", place(group(2, 5, 0, 7, 0, "up", "left", "down", "right")));
		// 4: one centred over two.
		assertEquals("[49,7, 5,55, 93,55]", place(group(4, 5, 0, 7, 0, "up", "left", "down")));
		assertEquals("[336,684, 292,732, 380,732]", place(group(4, 0, 12, 0, 20, "up", "left", "down")));
		// Anything else: a row; ml wins over mr, mt over mb.
		assertEquals("[196,732, 372,732]", place(group(0, 0, 20, 0, 20, "space", "enter")));
		assertEquals("[3,4, 179,4]", place(group(7, 3, 20, 4, 20, "space", "enter")));
	}

	@Test
	public void wrongKeyCountsOrNoKeysAddNoWindow() {
		assertEquals("[]", place(group(2, 5, 0, 7, 0, "up", "left", "down")));
		assertEquals("[]", place(group(3, 5, 0, 7, 0, "up", "left", "down", "right", "enter")));
		assertEquals("[]", place(group(4, 5, 0, 7, 0, "up", "left", "down", "right")));
		for (int type = 0; type <= 4; type++) {
			assertEquals("[]", place(group(type, 5, 0, 7, 0)));
		}
	}
}
