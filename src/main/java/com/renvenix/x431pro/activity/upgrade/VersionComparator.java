package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.cardata.CarIconManager;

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
        // The arguments are swapped to give descending order. Versions are compared by their
        // numbers, so "10.0" comes before "9.0".
        return CarIconManager.compareVersionNames(tmps2.getVersionNo(), tmps1.getVersionNo());
    }
}
