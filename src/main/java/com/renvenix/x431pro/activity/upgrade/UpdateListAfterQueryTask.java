/*
 * Clears the downloadable list's filter, sets the common-software tips on page 1, closes the
 * loading dialog, settles the empty state or Matco tab style, and broadcasts
 * "queryLatestSoftsOver" so listeners learn the query is done.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.view.View;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * UI-thread tail of QuerySoftListsTask. It runs after the lists are built.
 */
final class UpdateListAfterQueryTask implements Runnable {
	final QuerySoftListsTask task;

    UpdateListAfterQueryTask(final QuerySoftListsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ((Filterable) this.task.fragment.downloadableListView.getAdapter()).getFilter().filter("");
        if (this.task.fragment.viewPager.getCurrentItem() == 1) {
            // The tips area shows only while nothing is selected, so an empty selectedSoftIds on
            // page 1 makes it visible.
            if (StringUtils.isEmpty(this.task.fragment.selectedSoftIds)) {
                this.task.fragment.commonSoftTipsArea.setVisibility(View.VISIBLE);
            } else {
                this.task.fragment.commonSoftTipsArea.setVisibility(View.GONE);
            }
        }
        LoadingDialog.dismiss(this.task.fragment.mContext);
        // Same rule as RefreshUpgradeListTask, except that here the page is never switched.
        if (this.task.fragment.upgradeCount == 0 && this.task.fragment.shouldRefreshOnResume) {
            this.task.fragment.refreshEmptyState();
        } else if (GDApplication.isMatco()) {
            this.task.fragment.upgradeManager.setTabStyle(this.task.fragment.viewPager.getCurrentItem(), this.task.fragment.titleSwitchLayout);
        }
        this.task.fragment.getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
    }
}
