/*
 * Converts dp to whole pixels by the screen density, rounding half up: at density 1.5, 3dp gives
 * 4.5 + 0.5 = 5.
 */
package com.android.common.android.util;

import android.content.Context;

public class DimensionUtil {

	/**
	 * dp转px,按屏幕密度四舍五入
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
