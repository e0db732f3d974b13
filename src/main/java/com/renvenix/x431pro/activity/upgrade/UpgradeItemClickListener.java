/*
 * Applies a version picked from the division-upgrade list to one row of the current tab. The
 * clicked position picks an item from divisionSoftList. nodeIndex picks the row, in the downloaded
 * adapter on page 0 or the downloadable adapter on page 1. If the versions differ, the row's
 * version and eleven related fields are overwritten from that item and the list is redrawn. Any
 * other page is ignored.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;

//分版升级版本选择
final class UpgradeItemClickListener implements AdapterView.OnItemClickListener {

	final UpgradeFragmentForPro fragment;

	UpgradeItemClickListener(final UpgradeFragmentForPro fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		try {
			// position indexes divisionSoftList, so that list must be the one behind the clicked
			// view; an out-of-range index throws and is caught below.
			final UpgradeSoftItem softItem = fragment.divisionSoftList.get(position);
			if (this.fragment.viewPager.getCurrentItem() == 0) {
				// Versions are compared ignoring case, so picking "V2.10" for a row holding
				// "v2.10" changes nothing; only a different version starts the copy.
				if (fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).getVersionNo().compareToIgnoreCase(softItem.getVersionNo()) != 0) {
					// The twelve setters carry over the chosen version's id, name, package,
					// vehicle type, area, size, times and language, so the row describes that one
					// version throughout.
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setVersionNo(softItem.getVersionNo());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setVersionDetailId(softItem.getVersionDetailId());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setSoftName(softItem.getSoftName());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setSoftId(softItem.getSoftId());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setSoftUpdateTime(softItem.getSoftUpdateTime());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setSoftPackageID(softItem.getSoftPackageID());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setDiagVehicleType(softItem.getDiagVehicleType());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setSoftApplicableArea(softItem.getSoftApplicableArea());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setFileSize(softItem.getFileSize());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setServerCurrentTime(softItem.getServerCurrentTime());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setFreeUseEndTime(softItem.getFreeUseEndTime());
					fragment.downloadedAdapter.getItems().get(fragment.nodeIndex).setLanId(softItem.getLanId());
					// The item is changed in place, so notifyDataSetChanged is needed; without it
					// the row keeps showing its old values until something else redraws it.
					fragment.downloadedAdapter.notifyDataSetChanged();
				}
			} else if (1 == this.fragment.viewPager.getCurrentItem() && (fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).getVersionNo().compareToIgnoreCase(softItem.getVersionNo()) != 0)) {
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setVersionNo(softItem.getVersionNo());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setVersionDetailId(softItem.getVersionDetailId());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setSoftName(softItem.getSoftName());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setSoftId(softItem.getSoftId());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setSoftUpdateTime(softItem.getSoftUpdateTime());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setSoftPackageID(softItem.getSoftPackageID());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setDiagVehicleType(softItem.getDiagVehicleType());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setSoftApplicableArea(softItem.getSoftApplicableArea());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setFileSize(softItem.getFileSize());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setServerCurrentTime(softItem.getServerCurrentTime());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setFreeUseEndTime(softItem.getFreeUseEndTime());
				fragment.downloadableAdapter.getItems().get(fragment.nodeIndex).setLanId(softItem.getLanId());
				fragment.downloadableAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
