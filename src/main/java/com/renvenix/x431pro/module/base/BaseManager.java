package com.renvenix.x431pro.module.base;

import android.content.Context;

/**
 * Base of the managers that work for a screen, with the screen's context.
 */
public class BaseManager {
    public Context context;

    public BaseManager(Context context) {
        this.context = context;
    }
}
