/*
 * Callback for selecting the item at an index, with its view.
 */
package com.renvenix.x431pro.menu;

import android.view.View;

public interface ItemSelectListener {
    void onItemSelect(int index, View view);
}
