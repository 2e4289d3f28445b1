/*
 * Formats the current time with fixed patterns. Locale.US keeps the digits ASCII whatever the
 * device locale.
 */
package com.elrotec.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	private DateUtil() {
	}

	private static String now(String pattern) {
		// A new formatter per call because SimpleDateFormat is not thread-safe. Each call reads
		// the clock again, so getDate and getTime around midnight can disagree.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	public static String getDate() {
		return now("yyyyMMdd");
	}

	public static String getTime() {
		return now("HHmm");
	}

	public static String getDateHyphen() {
		return now("yyyy-MM-dd");
	}

	public static String getDateYearMonth() {
		return now("yyyyMM");
	}

	public static String getYear() {
		return now("yyyy");
	}

	public static String getMonth() {
		return now("MM");
	}

	public static String getDay() {
		return now("dd");
	}

	public static String getDateTimeMills() {
		// Yields 17 digits, down to milliseconds.
		return now("yyyyMMddHHmmssSSS");
	}
}
