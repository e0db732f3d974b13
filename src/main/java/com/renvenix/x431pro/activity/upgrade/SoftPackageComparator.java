package com.renvenix.x431pro.activity.upgrade;

import java.util.Comparator;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

/**
 * SoftPackageComparator represents comparator between two SoftPackage by responding to their display order<br />
 * Rule: softs found in installedSofts come first
 */
final class SoftPackageComparator implements Comparator<Object> {

    /**
     * Constructor
     */
    SoftPackageComparator(UpgradeManager owner) {
        super();
        this.owner = owner;
    }

    
    @Override
    public final int compare(Object lhs, Object rhs) {
        int result = 0;

        UpgradeSoftItem item1 = (UpgradeSoftItem) lhs;
        UpgradeSoftItem item2 = (UpgradeSoftItem) rhs;

        boolean left = false;
        boolean right = false;
        // Every compare scans all of installedSofts, which must be non-null. Package ids match
        // ignoring case.
        for (DiagnoseMenuItem soft : owner.installedSofts) {
            if (soft.softPackageId.equalsIgnoreCase(item1.getSoftPackageID()))
                left = true;
            if (soft.softPackageId.equalsIgnoreCase(item2.getSoftPackageID()))
                right = true;
        }
        // Installed items sort before the others. Two items in the same group compare as equal, so
        // the stable sort keeps their order.
        if (left != right)
            result = left ? -1 : 1;
        return result;
    }

    /**
     * owner represents the owner of this inner class
     */
    final UpgradeManager owner;
}
