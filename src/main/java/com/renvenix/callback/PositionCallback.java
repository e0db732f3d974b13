package com.renvenix.callback;

/**
 * Told the position that was selected.
 */
public interface PositionCallback {
    void onPositionSelected(int position);
}
