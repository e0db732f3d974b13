package com.renvenix.callback;

/**
 * Key presses that a list screen handles: back, and the selection of an item.
 */
public interface KeyEventCallback {
    void onBack();

    void onItemSelected(int index);
}
