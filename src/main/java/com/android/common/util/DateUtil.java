/*
 * Uses the default time zone and locale, with a new formatter on every call.
 */
package com.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 今天,格式yyyy-MM-dd
	 */
	public static String getToday1() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
