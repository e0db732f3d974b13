/*
 * Sorts DiagnoseMenuItem entries in ascending order of serialNo. This gives the same ordering as
 * the other serialNo comparators in this package.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class SerialNameOrderComparator implements Comparator {
    final CarIconManager sorter;

    SerialNameOrderComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem darserielnode = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem darserielnode1 = (DiagnoseMenuItem) obj1;
        // A null serialNo on the left-hand item throws NullPointerException during the sort.
        return darserielnode.serialNo.compareTo(
                darserielnode1.serialNo);
    }
}
