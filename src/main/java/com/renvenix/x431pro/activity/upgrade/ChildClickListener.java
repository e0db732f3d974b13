/*
 * Handles a tap on a child row of the upgrade list. It flips the checked flag of that division
 * item unless the item is mandatory, lets the callback update the select-all button, then pushes
 * the list back into the adapter.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;

/**
 * 可升级列表子项点击事件，切换非强制子项的选中状态
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final UpgradeFragment fragment;

    ChildClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent,
                                      View v, final int groupPos, final int childPos, long id) {
        Logger.debug("dbg", "onChildClick enter,groupPosition=" + groupPos + ",childPos=" + childPos);
        try {
            // A null or empty list ignores the click. The group position indexes upgradeList, and
            // the child position indexes that group's division list.
            if (fragment.upgradeList != null && fragment.upgradeList.size() > 0) {
                DivisionSoftItem tmp_level2 = fragment.upgradeList.get(groupPos).getCarDivisionSoftDtoList().get(childPos);
                if (!tmp_level2.isMust()) {
                    if (tmp_level2.isChecked()) {
                        tmp_level2.setChecked(false);
                    } else {
                        tmp_level2.setChecked(true);
                    }
                }
                // Runs even when the item is mandatory and was not toggled, so the select-all
                // state is re-evaluated on every child click.
                fragment.upgradeCallback.onCheckFinished();
                // Locks on the list itself while it is handed to the adapter and the adapter is
                // notified, the same lock the group click handler takes.
                synchronized (fragment.upgradeList) {
                    fragment.upgradeAdapter.setItems(fragment.upgradeList);
                    fragment.upgradeAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a position out of range, is only printed, and the click still
            // counts as handled.
            e.printStackTrace();
        }
        // Returning true tells the list view the child click has been handled.
        return true;
    }
}
