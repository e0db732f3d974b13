/*
 * Toggles the checked state of a whole group in the downloadable list when its header is tapped.
 * Groups that are mandatory, or whose package NetworkUtils reports as restricted, are skipped.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.utils.NetworkUtils;

final class GroupCheckClickListener implements ExpandableListView.OnGroupClickListener {
    final UpgradeFragmentForPro fragment;

    GroupCheckClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        Logger.debug("dev", "onGroupClick enter,groupPosition=" + i);
        try {
            // Mandatory groups are left unchanged, but the click is still consumed.
            if (!this.fragment.downloadableAdapter.getItems().get(i).isMust()) {
                // A restricted package can't be toggled. Returning true also keeps the list from
                // expanding or collapsing the group.
                if (!this.fragment.downloadableAdapter.getItems().get(i).isMust() && NetworkUtils.isSoftRestricted(this.fragment.downloadableAdapter.getItems().get(i).getSoftPackageID())) {
                    return true;
                }
                this.fragment.downloadableAdapter.getItems().get(i).setChecked(!this.fragment.downloadableAdapter.getItems().get(i).isChecked());
                this.fragment.downloadableAdapter.notifyDataSetChanged();
                // adapterCallback then recomputes the selection and sets the bottom buttons.
                this.fragment.adapterCallback.onCheckFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
