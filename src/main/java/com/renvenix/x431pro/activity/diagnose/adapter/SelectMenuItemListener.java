/*
 * Callback that receives the index in items of a clicked select-menu entry.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

public interface SelectMenuItemListener {
    void onItemClicked(int position);
}
