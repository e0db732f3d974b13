package com.renvenix.x431pro.utils.date;

/** The date patterns of the readiness reports: the shown time, and the time in file names. */
public final class DateFormats {
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_PATTERN = "yyyyMMddHHmmss";

	private DateFormats() {
	}
}
