/*
 * Shows toasts. The resource-id overloads resolve the text with context.getString and delegate to
 * the text overloads, which build each Toast and show it at once, with short or long duration.
 */
package com.renvenix.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts of a string resource or a text, optionally at a gravity.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId, int gravity) {
        show(context, context.getString(resId), gravity);
    }

    public static void show(Context context, CharSequence text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero x and y offsets place the toast exactly at the gravity's position.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getString(resId));
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
