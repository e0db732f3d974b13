/*
 * Sorts strings in descending order by negating compareTo: compare("b", "a") returns -1, so "b"
 * comes first.
 */
package com.renvenix.x431pro.activity.history.adapter;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {

    ReverseStringComparator(DateExpandableAdapter dateexpandableadapter) {
        adapter = dateexpandableadapter;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return -((String) obj).compareTo((String) obj1);
    }

    final DateExpandableAdapter adapter;
}
