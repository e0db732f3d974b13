/*
 * Supplies drawer item names and hears about selection changes.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import java.util.ArrayList;

public interface DrawerItemsHost {
    ArrayList<String> getItems();
    void onItemSelected(int position, boolean selected);
}
