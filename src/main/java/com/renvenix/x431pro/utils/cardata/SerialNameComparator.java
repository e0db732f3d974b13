/*
 * Compares two DiagnoseMenuItem entries by serialNo in ascending natural order. The CarIconManager
 * passed to the constructor is kept but not read by compare.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class SerialNameComparator implements Comparator {
    final CarIconManager sorter;

    SerialNameComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem darserielnode = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem darserielnode1 = (DiagnoseMenuItem) obj1;
        // Elements that are not DiagnoseMenuItem fail the cast with ClassCastException.
        return darserielnode.serialNo.compareTo(darserielnode1.serialNo);
    }
}
