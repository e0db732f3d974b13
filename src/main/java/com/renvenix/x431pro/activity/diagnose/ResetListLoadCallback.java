/*
 * Confirm-dialog callback that deletes one car entry from the reset fragment. Every id in items is
 * removed for the item's serial, and then the item's folder and its own package are removed. The
 * reset-area icons are then reloaded for the fragment's serial and pushed into the grid and pager.
 * Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

import java.util.List;

/**
 * 复位页确认删除回调，移除列表中的车型后刷新
 */
final class ResetListLoadCallback extends ConfirmDialogHelper {
    private final CarIconFragmentForReset resetFragment;
    private final List items;
    private final DiagnoseMenuItem item;

    ResetListLoadCallback(CarIconFragmentForReset resetFragment, List items,
                          DiagnoseMenuItem item) {
        this.resetFragment = resetFragment;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // Ids are cast to String one by one; with an empty list, only the item's own package
        // record is removed.
        for (Object id : items) {
            resetFragment.softwareManager.removeTheCar(item.serialNo, (String) id);
        }

        FileUtils.deleteDirectory(item.path);
        resetFragment.softwareManager.removeTheCar(item.serialNo, item.softPackageId);
        // AREA_RESET limits the reload to reset-area entries, queried online unless ThemeUtils
        // reports offline.
        resetFragment.softwareList = resetFragment.softwareManager.findCarIcons(
                CarIconManager.AREA_RESET, resetFragment.serialNo,
                !ThemeUtils.isOffline(resetFragment.mContext));
        resetFragment.gridAdapter.setData(resetFragment.softwareList);
        resetFragment.pagerAdapter.notifyDataSetChanged();
        resetFragment.viewPager.setAdapter(resetFragment.pagerAdapter);
    }

    @Override
    public void onCancel() {
    }
}
