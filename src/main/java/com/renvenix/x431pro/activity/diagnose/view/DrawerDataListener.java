/*
 * Callback receiving drawer item names, selected ids and an over-limit flag.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import java.util.ArrayList;

public interface DrawerDataListener {
    void setData(ArrayList<String> names, ArrayList<Integer> ids, boolean overLimit);
}
