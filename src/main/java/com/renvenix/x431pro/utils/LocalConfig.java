package com.renvenix.x431pro.utils;

/** The workshop information under the name the report dialog uses; ShopInfoStore keeps it. */
public final class LocalConfig {
	private static final LocalConfig instance = new LocalConfig();

	private LocalConfig() {
	}

	public static LocalConfig getInstance() {
		return instance;
	}

	public String getValue(String key) {
		return ShopInfoStore.getInstance().getValue(key);
	}
}
