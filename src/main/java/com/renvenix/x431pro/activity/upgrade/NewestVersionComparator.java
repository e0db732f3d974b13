package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.cardata.CarIconManager;

import java.util.Comparator;

/**
 * Orders softs by version string.
 */
final class NewestVersionComparator implements Comparator {
    final UpgradeFragmentForPro fragment;

    NewestVersionComparator(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    // Sorts by version number, newest first
    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped, so the greater version comes first. Versions are compared by
        // their numbers, so "V10.00" comes before "V9.00".
        return CarIconManager.compareVersionNames(((UpgradeSoftItem) obj2).getVersionNo(), ((UpgradeSoftItem) obj).getVersionNo());
    }
}
