package com.renvenix.framework.utils.language;

/**
 * Language codes that the cloud's language ids are looked up by.
 */
public final class LanguageCode {
    public static final String DEFAULT = "en";
    public static final String ZH_CN = "zh_CN";
    public static final String ZH_TW = "zh_TW";
    public static final String ZH_HK = "zh_HK";

    private LanguageCode() {
    }
}
