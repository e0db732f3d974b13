/*
 * Handles a tap on a group row. It toggles the checked flag of that upgrade item unless the item
 * is mandatory, updates the select-all button through the callback, and resets the adapter items
 * under a lock on the list.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;

/**
 * 可升级项列表分组点击事件，切换非强制项的选中状态
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final UpgradeFragment fragment;

    GroupClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent,
                                      View v, final int Pos, long id) {

        Logger.debug("dbg", "onGroupClick enter,groupPosition=" + Pos);
        try {
            if (fragment.upgradeList != null && fragment.upgradeList.size() > 0) {
                // Mandatory items keep their state, yet the callback and adapter refresh below
                // still run.
                if (!fragment.upgradeList.get(Pos).isMust()) {
                    if (fragment.upgradeList.get(Pos).isChecked()) {
                        fragment.upgradeList.get(Pos).setChecked(false);
                    } else {
                        fragment.upgradeList.get(Pos).setChecked(true);
                    }
                }
                fragment.upgradeCallback.onCheckFinished();
                // This is the same lock object the child click handler uses, so the two adapter
                // refreshes never run at the same time.
                synchronized (fragment.upgradeList) {
                    fragment.upgradeAdapter.setItems(fragment.upgradeList);
                    fragment.upgradeAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the click, so the list view does not expand or collapse the
        // group on its own.
        return true;
    }
}
