/*
 * Pushes mandatory items the user has left unchecked to the end of an upgrade list. Every other
 * pairing returns 0, so under a stable sort the remaining items keep their order.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

import java.util.Comparator;

/**
 * 未选中的强制升级项排在最后；其余项保持原有顺序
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
        // Unchecked mandatory items are moved last; all other items keep their earlier order.
        boolean last1 = !tmps1.isChecked() && tmps1.isMust();
        boolean last2 = !tmps2.isChecked() && tmps2.isMust();

        // Example: an unchecked mandatory A against a checked B gives 1, so A sorts after B; two
        // unchecked mandatory items give 0.
        if (last1 && !last2) {
            return 1;
        } else if (!last1 && last2) {
            return -1;
        }
        return 0;
    }
}
