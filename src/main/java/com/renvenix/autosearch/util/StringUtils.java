package com.renvenix.autosearch.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;

import java.util.Locale;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvenix.autosearch.core.model.AutoSearchResult;

/**
 * String helpers of the vehicle identification (AutoSearch): empty checks, the form of a soft id
 * that downloads use, parsing the AutoSearch JSON, and a click guard per button.
 */
public final class StringUtils {
    private static final SparseArray<Long> lastClicks = new SparseArray<Long>();

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** A soft id as the package folders and the download service name it: trimmed, upper case. */
    public static String getDownloadSoftId(String softId) {
        return softId == null ? "" : softId.trim().toUpperCase(Locale.US);
    }

    /** The AutoSearch report; an empty result (no VIN, no software) when the text is no report. */
    public static AutoSearchResult parseAutoSearchResult(String json) {
        AutoSearchResult result = null;
        if (!isEmpty(json)) {
            try {
                result = new Gson().fromJson(json, AutoSearchResult.class);
            } catch (JsonParseException e) {
                result = null;
            }
        }
        return result == null ? new AutoSearchResult() : result;
    }

    /** True when the button of this tag was pressed less than interval ms ago. */
    public static synchronized boolean isFastClick(long interval, int tag) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(tag);
        lastClicks.put(tag, now);
        return last != null && now - last < interval;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
