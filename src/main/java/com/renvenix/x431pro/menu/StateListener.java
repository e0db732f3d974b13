/*
 * Callback pair notified when something is shown and when dismissed.
 */
package com.renvenix.x431pro.menu;

public interface StateListener {
    void onShow();

    void onDismiss();
}
