package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 按照版本号降序排序
 */
final class VersionComparator implements Comparator {
    final UpgradeFragment fragment;

    VersionComparator(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object left, Object right) {
        UpgradeSoftItem tmps1 = (UpgradeSoftItem) left;
        UpgradeSoftItem tmps2 = (UpgradeSoftItem) right;
        // The arguments are swapped to give descending order. The comparison is by characters,
        // ignoring case, so "9.0" comes before "10.0".
        return tmps2.getVersionNo().compareToIgnoreCase(tmps1.getVersionNo());
    }
}
