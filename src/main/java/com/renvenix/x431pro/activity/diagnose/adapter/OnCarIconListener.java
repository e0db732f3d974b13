/*
 * Receives taps and long presses on CarIconAdapter tiles, with the tile's layout position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

public interface OnCarIconListener {
    void onItemClick(CarIconAdapter carIconAdapter, int position);

    boolean onItemLongClick(CarIconAdapter carIconAdapter, int position);
}
