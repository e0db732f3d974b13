/*
 * Handles a tap on a row of the version picker. It copies the chosen candidate's version,
 * identity, package, vehicle type, area, size, time and language fields onto the item at
 * currentIndex in currentSoftList, then rebinds and redraws currentAdapter. position indexes
 * versionCandidates, and currentIndex picks which list entry is overwritten.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

final class SoftVersionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final UpgradeFragment fragment;

    SoftVersionItemClickListener(UpgradeFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // An out-of-range position or currentIndex, or a null list, throws into the catch. It
            // is only printed, and the list is left as it was.
            UpgradeSoftItem upgradeSoftItem = fragment.versionCandidates.get(position);

            // Fields are copied one by one instead of replacing the element. The same object stays
            // in currentSoftList, and any of its fields not listed here keep their old values.
            fragment.currentSoftList.get(fragment.currentIndex).setVersionNo(upgradeSoftItem.getVersionNo());
            fragment.currentSoftList.get(fragment.currentIndex).setVersionDetailId(upgradeSoftItem.getVersionDetailId());
            fragment.currentSoftList.get(fragment.currentIndex).setSoftName(upgradeSoftItem.getSoftName());
            fragment.currentSoftList.get(fragment.currentIndex).setSoftId(upgradeSoftItem.getSoftId());
            fragment.currentSoftList.get(fragment.currentIndex).setSoftUpdateTime(upgradeSoftItem.getSoftUpdateTime());
            fragment.currentSoftList.get(fragment.currentIndex).setSoftPackageID(upgradeSoftItem.getSoftPackageID());
            fragment.currentSoftList.get(fragment.currentIndex).setDiagVehicleType(upgradeSoftItem.getDiagVehicleType());
            fragment.currentSoftList.get(fragment.currentIndex).setSoftApplicableArea(upgradeSoftItem.getSoftApplicableArea());
            fragment.currentSoftList.get(fragment.currentIndex).setFileSize(upgradeSoftItem.getFileSize());
            fragment.currentSoftList.get(fragment.currentIndex).setServerCurrentTime(upgradeSoftItem.getServerCurrentTime());
            fragment.currentSoftList.get(fragment.currentIndex).setFreeUseEndTime(upgradeSoftItem.getFreeUseEndTime());
            fragment.currentSoftList.get(fragment.currentIndex).setLanId(upgradeSoftItem.getLanId());
            // The same list is set again before notifyDataSetChanged so that the adapter redraws
            // from currentSoftList.
            fragment.currentAdapter.setData(fragment.currentSoftList);
            fragment.currentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
