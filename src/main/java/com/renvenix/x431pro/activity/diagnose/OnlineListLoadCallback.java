/*
 * Confirm-dialog callback that deletes one car entry from the online car-icon fragment. It removes
 * the item's serial paired with each id in items, deletes the item's folder and removes the item's
 * own package. It then rereads the icons for the fragment's serial and resets the grid and pager.
 * Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

import java.util.List;

/**
 * 在线更新确认删除回调，移除列表中的车型后刷新
 */
final class OnlineListLoadCallback extends ConfirmDialogHelper {
    private final CarIconFragmentForOnline onlineFragment;
    private final List items;
    private final DiagnoseMenuItem item;

    OnlineListLoadCallback(CarIconFragmentForOnline onlineFragment, List items,
                           DiagnoseMenuItem item) {
        this.onlineFragment = onlineFragment;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // Each element is cast to String, so a non-String element throws ClassCastException. An
        // empty list goes straight to the folder deletion.
        for (Object id : items) {
            onlineFragment.softwareManager.removeTheCar(item.serialNo,
                    (String) id);
        }
        FileUtils.deleteDirectory(item.path);
        onlineFragment.softwareManager.removeTheCar(item.serialNo,
                item.softPackageId);
        onlineFragment.softwareList = onlineFragment.softwareManager
                .findCarIconsForSerial(onlineFragment.serialNo,
                        !ThemeUtils.isOffline(onlineFragment.mContext));
        onlineFragment.gridAdapter
                .setData(onlineFragment.softwareList);
        onlineFragment.pagerAdapter.notifyDataSetChanged();
        onlineFragment.viewPager.setAdapter(onlineFragment.pagerAdapter);
    }

    @Override
    public void onCancel() {
    }
}
