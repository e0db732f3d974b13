package com.renvenix.x431pro.utils;

/**
 * The page name the usage statistics record for a screen: its class's simple name, as given.
 */
public final class PageNameHelper {
	private PageNameHelper() {
	}

	public static String getPageName(String simpleClassName) {
		return simpleClassName;
	}
}
