/*
 * Sorts DiagnoseMenuItem objects in ascending serialNo order using that field's own compareTo. The
 * held CarIconManager plays no part in the result.
 */
package com.renvenix.x431pro.utils.cardata;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.Comparator;

final class LabelNameComparator implements Comparator {
    final CarIconManager sorter;

    LabelNameComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        DiagnoseMenuItem darcategorynode = (DiagnoseMenuItem) obj;
        DiagnoseMenuItem darcategorynode1 = (DiagnoseMenuItem) obj1;
        // Equal serialNo values return 0, so a stable sort keeps such items in their incoming
        // order.
        return darcategorynode.serialNo.compareTo(darcategorynode1.serialNo);
    }
}
