/*
 * Orders upgrade items so that checked ones come before unchecked ones. Two items with the same
 * checked state compare as 0, so a stable sort keeps their existing relative order.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 根据isChecked对列表项排序，选中的项向上排序，未选中的项往后排序
 */
final class CheckedComparator implements Comparator {
    final UpgradeFragment fragment;

    CheckedComparator(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        UpgradeSoftItem tmps1 = (UpgradeSoftItem) left;
        UpgradeSoftItem tmps2 = (UpgradeSoftItem) right;
        // Example: a checked A against an unchecked B gives -1, so A sorts first; swapping them
        // gives 1.
        if (tmps1.isChecked() && !tmps2.isChecked()) {
            return -1;
        } else if (!tmps1.isChecked() && tmps2.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }
}
