package com.renvenix.framework.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.renvenix.common.prefs.PreferenceHelper;

import java.util.Locale;

/**
 * The app's language: the stored choice ("cust_lang", an index into LOCALES, 0 following the
 * system), applied to the resources; and the cloud's language ids and names of the packages.
 */
public final class LanguageUtils {
    /** The choices of "cust_lang", in the order of R.array.languages; null follows the system. */
    public static final Locale[] LOCALES = { null, Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE, Locale.GERMAN, Locale.FRENCH, new Locale("es"), Locale.ITALIAN,
            Locale.JAPANESE, new Locale("ru"), new Locale("pt") };
    /**
     * Language code, the cloud's language id and the package language name, one row each. The code
     * only shows that the ids are numbers (they are parsed as int); their values are plain numbers in
     * this order, which the cloud stand-in takes as they are.
     */
    private static final String[][] LANGUAGES = {
            { "en", "1", "EN" }, { "zh_CN", "2", "CN" }, { "zh_TW", "3", "TW" },
            { "zh_HK", "4", "HK" }, { "de", "5", "DE" }, { "fr", "6", "FR" },
            { "es", "7", "ES" }, { "it", "8", "IT" }, { "ja", "9", "JP" },
            { "ru", "10", "RU" }, { "pt", "11", "PT" } };
    private static Locale appLocale;

    private LanguageUtils() {
    }

    /** The stored language, or the system's. */
    public static Locale getLocale(Context context) {
        int index = PreferenceHelper.getInstance(context).getInt("cust_lang", 0);
        if (index > 0 && index < LOCALES.length) {
            return LOCALES[index];
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /** Applies the stored language to the context's resources. */
    public static void applyLanguage(Context context) {
        appLocale = getLocale(context);
        Locale.setDefault(appLocale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(appLocale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private static Locale current() {
        return appLocale != null ? appLocale : Locale.getDefault();
    }

    /** The language of the app, e.g. "zh" or "en". */
    public static String getLanguage() {
        return current().getLanguage();
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /** The country of the app, e.g. "TW". */
    public static String getCountry() {
        return current().getCountry();
    }

    public static String getCountry(Context context) {
        return getLocale(context).getCountry();
    }

    public static String getSystemLanguage() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    /** The language as the cloud's requests name it: "zh_TW" gives "zh-TW". */
    public static String toRequestLanguage(String code) {
        return code.replace('_', '-');
    }

    private static String[] row(int column, String value) {
        for (String[] row : LANGUAGES) {
            if (row[column].equalsIgnoreCase(value)) {
                return row;
            }
        }
        return null;
    }

    /** The cloud's language id of a language code; English's for an unknown one. */
    public static String getLanId(String code) {
        String[] row = row(0, code);
        return row != null ? row[1] : LANGUAGES[0][1];
    }

    /** The package language name (e.g. "EN") of a language id, or "" for an unknown id. */
    public static String getLanguageById(String lanId) {
        String[] row = row(1, lanId);
        return row != null ? row[2] : "";
    }

    /** The name of the language that stands in for the id's: English, or for Chinese ones CN. */
    public static String getFallbackLanguageById(String lanId) {
        return getLanguageById(getFirstFallbackLanId(lanId));
    }

    /** Traditional Chinese falls back to Simplified, every other language to English. */
    public static String getFirstFallbackLanId(String lanId) {
        String[] row = row(1, lanId);
        if (row != null && (row[0].equals("zh_TW") || row[0].equals("zh_HK"))) {
            return getLanId(LanguageCode.ZH_CN);
        }
        return getLanId(LanguageCode.DEFAULT);
    }

    /** After the first fallback, English. */
    public static String getSecondFallbackLanId(String lanId) {
        return getLanId(LanguageCode.DEFAULT);
    }
}
