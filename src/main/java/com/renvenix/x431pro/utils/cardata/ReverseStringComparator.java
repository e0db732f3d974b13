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
        // The arguments are swapped, giving descending order: "b" comes before "a". Elements must
        // be Strings.
        return s.compareTo(s1);
    }
}
