/*
 * Loads asset images as bitmaps and wraps them as drawables, including a two-state selector that
 * shows one image when pressed and another otherwise.
 */
package com.zalratec.book.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.android.common.util.FileUtil;

import java.io.InputStream;

/**
 * 从assets中的图片得到Bitmap和Drawable
 */
public class DrawableUtil {

	/**
	 * 图片不存在或无法解码时返回null
	 */
	public static Bitmap getBitmapFromAssets(Context context, String name) {
		InputStream is = null;
		try {
			is = context.getAssets().open(name);
			// decodeStream gives null for data it cannot decode, and a missing asset throws and
			// also ends in null.
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			FileUtil.closeInputStream(is);
		}
	}

	public static Drawable getDrawableFromAssets(Context context, String name) {
		// A null bitmap still gives a drawable, just one with no image.
		return new BitmapDrawable(context.getResources(), getBitmapFromAssets(context, name));
	}

	/**
	 * 按下时显示pressedName,否则显示defaultName
	 */
	public static StateListDrawable getStateListDrawable(Context context, String defaultName, String pressedName) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, getDrawableFromAssets(context, pressedName));
		// StateListDrawable takes the first entry that matches, and the empty state set matches
		// anything, so it must come after the pressed entry.
		stateListDrawable.addState(new int[] {}, getDrawableFromAssets(context, defaultName));
		return stateListDrawable;
	}
}
