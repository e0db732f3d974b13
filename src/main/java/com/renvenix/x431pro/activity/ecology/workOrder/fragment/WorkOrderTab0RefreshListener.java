/*
 * Pull-to-refresh listener for tab 0. Pulling down calls loadOrderList for tab 0. Pulling up
 * clears the all-orders loaded flags and then calls loadAll.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.OnRefreshListener;

final class WorkOrderTab0RefreshListener implements OnRefreshListener<ListView> {
    final WorkOrderListFragment fragment;

    WorkOrderTab0RefreshListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        WorkOrderListFragment.loadOrderList(fragment, 0);
    }

    @Override
    public final void onPullUpToRefresh() {
        WorkOrderListFragment.resetAllLoadedFlags(fragment);
        fragment.loadAll();
    }
}
