/*
 * Compares card consume records by update date so that the highest value sorts first.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.user.model.CardConsumeRecord;

import java.util.Comparator;

final class UpdateDateComparator implements Comparator {
    final MyOrderFragment owner;

    UpdateDateComparator(final MyOrderFragment myOrderFragment) {
        super();
        this.owner = myOrderFragment;
    }

    @Override
    public final int compare(final Object arg0, final Object arg1) {
        // The arguments are swapped: b's date is compared to a's, so when b's date is greater the
        // result is positive and b goes ahead of a.
        return ((CardConsumeRecord)arg1).getUpdateDate().compareTo(((CardConsumeRecord)arg0).getUpdateDate());
    }
}
