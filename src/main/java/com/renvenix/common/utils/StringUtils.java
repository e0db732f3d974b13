package com.renvenix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.prefs.PreferenceHelper;


/**
 * Text helpers of the maker's libraries, and the launch of the external scanner app.
 */
public final class StringUtils {
    /** Action of the external scanner app; its result Intent carries the text under "result". */
    public static final String ACTION_SCAN = "com.renvenix.scan.action.SCAN";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A file name: not empty, no path separator and none of the characters a file system refuses. */
    public static boolean isValidFileName(String name) {
        return !isEmpty(name) && !name.matches(".*[\\\\/:*?\"<>|].*") && !name.trim().isEmpty();
    }


    /** Whether the web-remote screen shows the request tip instead of the address tip. */
    public static boolean useRequestTip(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("web_remote_request_tip", false);
    }

    /**
     * Starts the scanner app for a result (type 0 VIN, 1 licence plate, 2 driving licence).
     * Returns false when no scanner app is installed.
     */
    public static boolean startScanner(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(ACTION_SCAN).putExtra("scan_type", type);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
