package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;

/**
 * Toggles the check on one division of a downloaded soft.
 */
final class DownloadedChildClickListener implements ExpandableListView.OnChildClickListener {
    final UpgradeFragmentForPro fragment;

    DownloadedChildClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        Logger.debug("dev", "onChildClick enter,groupPosition=" + i + ",childPos=" + i2);
        try {
            // There is no must-have test here, so any division can be toggled. Bad positions throw
            // and are only printed.
            DivisionSoftItem division = this.fragment.downloadedAdapter.getItems().get(i).getCarDivisionSoftDtoList().get(i2);
            boolean checked = false;
            if (!division.isChecked()) {
                checked = true;
            }
            division.setChecked(checked);
            this.fragment.downloadedAdapter.notifyDataSetChanged();
            this.fragment.adapterCallback.onCheckFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the click so the list does no default handling.
        return true;
    }
}
