package com.renvenix.x431pro.utils;

/** Time formatting under the name the work-order list uses; TimeUtils does the work. */
public final class DateTimeUtils {
	private DateTimeUtils() {
	}

	public static String formatTime(long millis, String pattern) {
		return TimeUtils.format(millis, pattern);
	}
}
