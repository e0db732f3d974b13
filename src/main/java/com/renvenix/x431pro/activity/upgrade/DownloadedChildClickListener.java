/*
 * Toggles the checked state of one division in the downloaded list when its row is tapped, then
 * redraws the list and tells the fragment's adapterCallback that the checks changed.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;

final class DownloadedChildClickListener implements ExpandableListView.OnChildClickListener {
    final UpgradeFragmentForPro fragment;

    DownloadedChildClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        Logger.debug("dev", "onChildClick enter,groupPosition=" + groupPosition + ",childPos=" + childPosition);
        try {
            // The group is looked up first, then its division list. An index out of range throws,
            // the catch only prints it, and no state changes.
            DivisionSoftItem division = this.fragment.downloadedAdapter.getItems().get(groupPosition).getCarDivisionSoftDtoList().get(childPosition);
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
        // Returning true marks the click as handled, even when the lookup failed.
        return true;
    }
}
