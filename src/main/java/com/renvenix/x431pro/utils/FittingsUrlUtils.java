package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the web addresses of the service pages: the configured address of a NamedUrl, with
 * query parameters given as name/value pairs after it ({url, name1, value1, name2, value2 ...}).
 */
public final class FittingsUrlUtils {

	private FittingsUrlUtils() {
	}

	/** The configured address of the entry (the server configuration, else its default). */
	public static String getUrl(NamedUrl url) {
		return url.getUrl();
	}

	public static String getUrlByKey(NamedUrl url) { return getUrl(url); }
	public static String getFullUrl(NamedUrl url) { return getUrl(url); }
	public static String resolveUrl(NamedUrl url) { return getUrl(url); }
	public static String buildUrl(NamedUrl url) { return getUrl(url); }

	/**
	 * Appends the pairs after parts[0] as a query ("?" or "&" as the address needs), values
	 * URL-encoded when {@code encode}; pairs with a null value are left out.
	 */
	public static String buildUrl(boolean encode, String[] parts) {
		StringBuilder sb = new StringBuilder(parts[0] == null ? "" : parts[0]);
		boolean hasQuery = sb.indexOf("?") >= 0;
		for (int i = 1; i + 1 < parts.length; i += 2) {
			if (parts[i + 1] == null) {
				continue;
			}
			sb.append(hasQuery ? '&' : '?');
			hasQuery = true;
			sb.append(parts[i]).append('=').append(encode ? encode(parts[i + 1]) : parts[i + 1]);
		}
		return sb.toString();
	}

	public static String buildUrl(String[] parts) { return buildUrl(true, parts); }
	public static String buildEncodedUrl(boolean encode, String[] parts) { return buildUrl(encode, parts); }
	public static String appendParams(String[] parts) { return buildUrl(true, parts); }
	public static String appendUrlParams(boolean encode, String[] parts) { return buildUrl(encode, parts); }
	public static String joinUrl(String[] parts) { return buildUrl(true, parts); }
	public static String joinParams(String[] parts) { return buildUrl(true, parts); }

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** The page style the web pages take: the app's theme type. */
	public static int getStyle(Context context) {
		return getStyle(PreferenceHelper.getInstance(context).getInt("theme_type", 4));
	}

	/** Page styles count from 1; theme type 0 is style 1. */
	public static int getStyle(int themeType) {
		return themeType + 1;
	}

	public static int getTheme(Context context) {
		return getStyle(context);
	}
}
