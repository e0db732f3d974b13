/*
 * Closes the loading dialog and picks the visible tab after a refresh. With no pending upgrades
 * while shouldRefreshOnResume is set, it moves to page 1 only if the upgradable list has entries,
 * then refreshes the empty state; otherwise, on Matco builds, it only restyles the current tab.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class RefreshUpgradeListTask implements Runnable {
    final UpgradeFragmentForPro fragment;

    RefreshUpgradeListTask(UpgradeFragmentForPro upgradeFragmentForPro) {
        fragment = upgradeFragmentForPro;
    }

    @Override
    public final void run() {
        LoadingDialog.dismiss(this.fragment.mContext);
        if (this.fragment.upgradeCount == 0 && this.fragment.shouldRefreshOnResume) {
            if (!(this.fragment.upgradableSoftList == null || this.fragment.upgradableSoftList.size() <= 0)) {
                this.fragment.viewPager.setCurrentItem(1);
                if (GDApplication.isMatco()) {
                    this.fragment.upgradeManager.setTabStyle(1, this.fragment.titleSwitchLayout);
                }
            }
            this.fragment.refreshEmptyState();
        } else if (GDApplication.isMatco()) {
            this.fragment.upgradeManager.setTabStyle(this.fragment.viewPager.getCurrentItem(), this.fragment.titleSwitchLayout);
        }
    }
}
