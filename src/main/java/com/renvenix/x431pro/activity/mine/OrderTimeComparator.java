/*
 * Compares OrderInfo items by order time so that the highest value sorts first.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.order.model.OrderInfo;

import java.util.Comparator;

final class OrderTimeComparator implements Comparator {
    final MyOrderFragment owner;

    OrderTimeComparator(final MyOrderFragment myOrderFragment) {
        super();
        this.owner = myOrderFragment;
    }

    @Override
    public final int compare(final Object arg0, final Object arg1) {
        // The arguments are swapped: with a.time 5 and b.time 9, compare(a, b) returns 9 compared
        // to 5, which is positive, so b sorts ahead of a.
        return ((OrderInfo)arg1).getOrdertime().compareTo(((OrderInfo)arg0).getOrdertime());
    }
}
