/*
 * Orders DiagnoseMenuItem objects by the natural ascending order of their serialNo field. The
 * comparison reads nothing from the stored CarIconManager.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class GroupNameComparator implements Comparator {
    final CarIconManager sorter;

    GroupNameComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem darsegmentnode = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem darsegmentnode1 = (DiagnoseMenuItem) obj1;
        // A null serialNo on the first item throws NullPointerException, and so does any element
        // that is not a DiagnoseMenuItem.
        return darsegmentnode.serialNo.compareTo(darsegmentnode1.serialNo);
    }
}
