package com.renvenix.x431pro.activity.diagnose.callback;

import android.view.KeyEvent;

/**
 * A screen that takes the diagnosis host's keys first; true when it handled the key.
 */
public interface DiagnoseMenuListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
