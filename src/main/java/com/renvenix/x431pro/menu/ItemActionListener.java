/*
 * Callback for an action on the item at a position, with its view.
 */
package com.renvenix.x431pro.menu;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(int position, View view);
}
