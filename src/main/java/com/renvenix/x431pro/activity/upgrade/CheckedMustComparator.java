package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 两项都未选中时，非强制升级项在前，强制升级项在后；否则顺序不变
 */
final class CheckedMustComparator implements Comparator {
    final UpgradeFragment fragment;

    CheckedMustComparator(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        UpgradeSoftItem tmps1 = (UpgradeSoftItem) left;
        UpgradeSoftItem tmps2 = (UpgradeSoftItem) right;
        // If either item is checked, the pair counts as equal and keeps its earlier order. Only
        // two unchecked items are reordered, with mandatory ones moved last.
        if (tmps1.isChecked() || tmps2.isChecked()) {
            return 0;
        }

        if (tmps1.isMust() && !tmps2.isMust()) {
            return 1;
        } else if (!tmps1.isMust() && tmps2.isMust()) {
            return -1;
        }
        return 0;
    }
}
