/*
 * Confirm-dialog callback for one car entry on the online fragment. Confirming deletes the entry's
 * folder and its package record, then rereads the icons for the fragment's serial and refreshes
 * the grid and pager. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * 在线更新确认删除回调，移除车型后刷新
 */
final class OnlineRefreshCallback extends
        ConfirmDialogHelper {
    private final CarIconFragmentForOnline onlineFragment;
    private final DiagnoseMenuItem item;

    OnlineRefreshCallback(CarIconFragmentForOnline onlineFragment,
                          DiagnoseMenuItem item) {
        this.onlineFragment = onlineFragment;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // 删除软件文件夹和对应数据
        FileUtils.deleteDirectory(item.path);
        onlineFragment.softwareManager.removeTheCar(item.serialNo,
                item.softPackageId);
        // Icons are queried in online mode whenever ThemeUtils does not report offline. Setting
        // the pager adapter again after notifyDataSetChanged makes the ViewPager rebuild its
        // pages.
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
