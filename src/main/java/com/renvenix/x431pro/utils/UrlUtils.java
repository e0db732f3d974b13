package com.renvenix.x431pro.utils;

/** Service addresses under the name the repair guide uses; FittingsUrlUtils builds them. */
public final class UrlUtils {
	private UrlUtils() {
	}

	public static String resolveUrl(NamedUrl url) {
		return FittingsUrlUtils.getUrl(url);
	}

	public static String buildUrl(boolean encode, String[] parts) {
		return FittingsUrlUtils.buildUrl(encode, parts);
	}
}
