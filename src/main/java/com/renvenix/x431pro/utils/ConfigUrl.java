package com.renvenix.x431pro.utils;

/**
 * The ecology pages' name for a NamedUrl: a configuration key with its default address.
 */
public final class ConfigUrl extends NamedUrl {
	public ConfigUrl(String key, String defaultUrl) {
		super(key, defaultUrl);
	}
}
