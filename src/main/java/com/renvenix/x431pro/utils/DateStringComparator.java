package com.renvenix.x431pro.utils;

import java.util.Comparator;

/** Orders date texts of one pattern from the earliest to the latest. */
public final class DateStringComparator implements Comparator<String> {
	private final String pattern;

	public DateStringComparator(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public int compare(String a, String b) {
		long ta = TimeUtils.parse(a, pattern);
		long tb = TimeUtils.parse(b, pattern);
		return ta < tb ? -1 : (ta == tb ? 0 : 1);
	}
}
