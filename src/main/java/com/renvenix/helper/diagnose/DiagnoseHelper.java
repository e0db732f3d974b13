package com.renvenix.helper.diagnose;

import android.content.Context;

/**
 * Helper of a diagnosis session, bound to the application context of the screen that runs it.
 */
public class DiagnoseHelper {
    private final Context context;

    public DiagnoseHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
