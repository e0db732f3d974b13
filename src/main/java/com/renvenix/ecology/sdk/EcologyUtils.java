package com.renvenix.ecology.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.renvenix.ecology.sdk.model.EcologyLoginParams;

/**
 * Starts the store (ecology) app, a separate app on the device, signed in with the given
 * parameters (extra EXTRA_LOGIN_PARAMS).
 */
public final class EcologyUtils {
    /** The action the store app answers to, and the store app's package, the only one it goes to. */
    public static final String ACTION_LOGIN = "com.renvenix.ecology.action.LOGIN";
    public static final String ECOLOGY_PACKAGE = "com.renvenix.ecology";
    public static final String EXTRA_LOGIN_PARAMS = "login_params";

    private EcologyUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** False when the store app is not installed, and nothing is started. */
    public static boolean launch(Context context, EcologyLoginParams params) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(ECOLOGY_PACKAGE);
        intent.putExtra(EXTRA_LOGIN_PARAMS, params);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
