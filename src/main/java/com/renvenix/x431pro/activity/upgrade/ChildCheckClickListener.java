/*
 * Toggles the checked flag of the tapped child row in the fragment's downloadable expandable list,
 * redraws that list, then calls the fragment's adapterCallback.onCheckFinished so the change is
 * reported after the redraw.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoftItem;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class ChildCheckClickListener implements ExpandableListView.OnChildClickListener {
    final UpgradeFragmentForPro fragment;

    ChildCheckClickListener(UpgradeFragmentForPro f) {
        fragment = f;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v,
                                      final int groupPosition, final int childPos, long id) {
        Logger.debug("dbg", "onChildClick enter," + "groupPosition=" + groupPosition + ",childPos=" + childPos);
        UpgradeSoftItem group;
        DivisionSoftItem child;
        try {
            // A stale group or child position, or any null along the way, throws into the catch
            // below; the stack trace is only printed and the tap changes nothing.
            group = fragment.downloadableAdapter.getItems().get(groupPosition);
            child = group.getCarDivisionSoftDtoList().get(childPos);
            child.setChecked(child.isChecked() ? false : true);
            fragment.downloadableAdapter.notifyDataSetChanged();
            fragment.adapterCallback.onCheckFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned in every case, including after a caught exception, so the click always
        // counts as handled.
        return true;
    }
}
