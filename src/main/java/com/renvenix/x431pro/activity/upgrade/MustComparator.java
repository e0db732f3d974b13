/*
 * Puts mandatory upgrade items ahead of optional ones. Items with the same isMust value compare as
 * 0, so a stable sort keeps their existing order.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 根据isMust进行排序，强制升级项向上排序，非强制升级项向后排序
 */
final class MustComparator implements Comparator {
    final UpgradeFragment fragment;

    MustComparator(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        UpgradeSoftItem tmps1 = (UpgradeSoftItem) left;
        UpgradeSoftItem tmps2 = (UpgradeSoftItem) right;
        // Example: a mandatory A against an optional B gives -1, so A sorts first.
        if (tmps1.isMust() && !tmps2.isMust()) {
            return -1;
        } else if (!tmps1.isMust() && tmps2.isMust()) {
            return 1;
        } else {
            return 0;
        }
    }
}
