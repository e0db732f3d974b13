package com.renvenix.x431pro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formatting and parsing of times in milliseconds and of date texts. */
public final class TimeUtils {
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private TimeUtils() {
	}

	public static String format(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String formatTime(long millis, String pattern) { return format(millis, pattern); }
	public static String formatDateTime(long millis) { return format(millis, DATE_TIME_PATTERN); }
	public static String formatTime(long millis) { return formatDateTime(millis); }

	/** The time a date text of the pattern stands for, 0 when it does not match. */
	public static long parse(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}

	/** A date text of one pattern written in another; the text unchanged when it does not match. */
	public static String reformat(String date, String fromPattern, String toPattern) {
		try {
			return format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date).getTime(), toPattern);
		} catch (ParseException e) {
			return date;
		}
	}
}
