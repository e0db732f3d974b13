package com.renvenix.x431pro.utils.cardata;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {
    final CarIconManager sorter;

    ReverseStringComparator(CarIconManager carIconManager) {
        sorter = carIconManager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        String s1 = (String) obj;
        String s = (String) obj1;
        // The arguments are swapped, giving descending version order: "V10.00" comes before
        // "V9.00". Elements must be Strings.
        return CarIconManager.compareVersionNames(s, s1);
    }
}
