/*
 * Notified each time the right drawer finishes opening or closing.
 */
package com.renvenix.x431pro.activity.diagnose.view;

public interface DrawerStateListener {
    void onDrawerOpened();
    void onDrawerClosed();
}
