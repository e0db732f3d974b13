/*
 * Toggles the checked state of a group in the downloaded list when its header is tapped, unless
 * the group is mandatory. It then redraws the list and reports the change to adapterCallback.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;

final class GroupExpandClickListener implements ExpandableListView.OnGroupClickListener {
    final UpgradeFragmentForPro fragment;

    GroupExpandClickListener(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        Logger.debug("dev", "onGroupClick enter,groupPosition=" + i);
        try {
            if (!this.fragment.downloadedAdapter.getItems().get(i).isMust()) {
                this.fragment.downloadedAdapter.getItems().get(i).setChecked(!this.fragment.downloadedAdapter.getItems().get(i).isChecked());
                this.fragment.downloadedAdapter.notifyDataSetChanged();
                this.fragment.adapterCallback.onCheckFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click is always consumed, so the list itself never expands or collapses the group on
        // a header tap.
        return true;
    }
}
