/*
 * Confirm-dialog callback for one reset entry. Confirming deletes its folder and package record,
 * then reloads the reset-area icons for the fragment's serial and redraws the grid and pager.
 * Cancelling leaves everything untouched.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * 复位页确认删除回调，移除车型后刷新
 */
final class ResetRefreshCallback extends ConfirmDialogHelper {
    private final CarIconFragmentForReset resetFragment;
    private final DiagnoseMenuItem item;

    ResetRefreshCallback(CarIconFragmentForReset resetFragment, DiagnoseMenuItem item) {
        this.resetFragment = resetFragment;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // Both deletions come before the list is queried again, so findCarIcons reads the updated
        // records; the pager adapter is then set again to rebuild its pages.
        FileUtils.deleteDirectory(item.path);
        resetFragment.softwareManager.removeTheCar(item.serialNo, item.softPackageId);
        resetFragment.softwareList = resetFragment.softwareManager.findCarIcons(
                CarIconManager.AREA_RESET, resetFragment.serialNo,
                !ThemeUtils.isOffline(resetFragment.mContext));
        resetFragment.gridAdapter.setData(resetFragment.softwareList);
        resetFragment.pagerAdapter.notifyDataSetChanged();
        resetFragment.viewPager.setAdapter(resetFragment.pagerAdapter);
    }

    @Override
    public void onCancel() {
        // 取消，不做任何操作
    }
}
