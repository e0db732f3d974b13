package com.renvenix.x431pro.utils.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/** The number format of the data-stream values: a number of decimals and how they are rounded. */
public final class DecimalFormatUtils {
	private static DecimalFormat format = new DecimalFormat("0.00");

	private DecimalFormatUtils() {
	}

	/** {@code digits} decimals, rounded by {@code mode} (half up when null). */
	public static synchronized void configure(int digits, RoundingMode mode) {
		StringBuilder pattern = new StringBuilder("0");
		for (int i = 0; i < digits; i++) {
			pattern.append(i == 0 ? ".0" : "0");
		}
		format = new DecimalFormat(pattern.toString());
		format.setRoundingMode(mode == null ? RoundingMode.HALF_UP : mode);
	}
}
