/*
 * Ranks upgrade items by type: type 2 first, type 1 next, and every other type last. Items of the
 * same rank compare as 0.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 根据升级项类型排序：类型2在前，其次类型1，其余在后
 */
final class TypeComparator implements Comparator {
    final UpgradeFragment fragment;

    TypeComparator(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        UpgradeSoftItem tmps1 = (UpgradeSoftItem) left;
        UpgradeSoftItem tmps2 = (UpgradeSoftItem) right;
        // Two items of the same rank (both type 2, both type 1, or both other) compare as 0.
        if (2 == tmps1.getType() && 2 == tmps2.getType()) {
            return 0;
        } else if (2 == tmps1.getType()) {
            return -1;
        } else if (2 == tmps2.getType()) {
            return 1;
        } else if (1 == tmps1.getType() && 1 != tmps2.getType()) {
            return -1;
        } else if (1 != tmps1.getType() && 1 == tmps2.getType()) {
            return 1;
        }
        return 0;
    }
}
