package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * Orders softs by version string.
 */
final class VersionComparator2 implements Comparator {
    final UpgradeFragmentForPro fragment;

    VersionComparator2(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    // Sorts by version number, newest first
    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped, so the greater version string comes first. Strings are compared
        // character by character, ignoring case, not as numbers.
        return ((UpgradeSoftItem) obj2).getVersionNo().compareToIgnoreCase(((UpgradeSoftItem) obj).getVersionNo());
    }
}
