package com.renvenix.x431pro.utils.date;

import com.renvenix.x431pro.utils.TimeUtils;

import java.util.Calendar;

/** Dates of now and of date texts; TimeUtils does the formatting. */
public final class DateUtils {
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	private DateUtils() {
	}

	/** Now, in the pattern. */
	public static String formatDate(String pattern) {
		return TimeUtils.format(System.currentTimeMillis(), pattern);
	}

	/** A text of DateFormats.DATE_PATTERN written in {@code pattern}. */
	public static String formatDate(String date, String pattern) {
		return TimeUtils.reformat(date, DateFormats.DATE_PATTERN, pattern);
	}

	/**
	 * Now, in a pattern the callers write in capitals (YYYYMMDD): the year and day letters are
	 * taken as the calendar year and the day of the month.
	 */
	public static String getCurrentDate(String pattern) {
		return formatDate(pattern.replace('Y', 'y').replace('D', 'd'));
	}

	public static String getCurrentTime(String pattern) {
		return getCurrentDate(pattern);
	}

	public static String formatTime(long millis) {
		return TimeUtils.formatDateTime(millis);
	}

	/** A yyyy-MM-dd date moved by {@code days} (negative: back); the text unchanged when it does not match. */
	public static String addDays(String date, int days) {
		long millis = TimeUtils.parse(date, DAY_PATTERN);
		if (millis == 0L) {
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return TimeUtils.format(calendar.getTimeInMillis(), DAY_PATTERN);
	}
}
