/*
 * Result callback for a work-order list request made for one tab. It closes the loading dialog
 * every time. Only when the fragment is still added and the code is 4 does it update today's entry
 * and out counts and append the returned orders to that tab's adapter. The tab's page counter is
 * then recomputed from the adapter's total size. A missing or empty list shows the fragment's
 * empty state instead.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.WorkOrderListResult;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class WorkOrderCountCallback implements ResultCallback {
    final WorkOrderListFragment fragment;
    /**
     * Tab index fixed by the caller. Values 0 to 4 select a list. Any other value still updates
     * the counts but touches no list.
     */
    final int tabIndex;

    WorkOrderCountCallback(WorkOrderListFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onResult(int code, Object result) {
        // A null result passes the cast and is handled by the null checks below.
        WorkOrderListResult data = (WorkOrderListResult)result;
        // The loading dialog is dismissed before the isAdded check, so it closes even when the
        // fragment has left its activity.
        LoadingDialog.dismiss(fragment.getActivity());
        // Replies that arrive after the fragment is removed are dropped, so none of its views or
        // adapters are touched.
        if (fragment.isAdded()) {
            // Only code 4 is handled. Every other code leaves counts, lists and page counters as
            // they were.
            switch (code) {
                case 4: {
                    // Counts are refreshed whenever a list object is present, even an empty one. A
                    // null reply or null list leaves the old counts in place.
                    if (data != null && data.getList() != null) {
                        fragment.intoFactoryTodayText.setText(data.getToday_entry_count());
                        fragment.outFactoryTodayText.setText(data.getToday_out_count());
                    }
                    // Page numbers are derived from the loaded count, 30 orders per page
                    switch (this.tabIndex) {
                        case 0: {
                            // The refresh indicator is stopped before the data check, so it stops
                            // on success and on an empty reply alike.
                            fragment.listAll.onRefreshComplete();

                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                // Orders are appended, not replaced, so each page adds to those
                                // already held.
                                fragment.allAdapter.addOrders(data.getList());
                                // Integer division gives full pages plus one. For example, 29
                                // orders give 29 / 30 + 1 = 1, while 30 give 30 / 30 + 1 = 2, the
                                // next page to request.
                                fragment.pageAll = fragment.allAdapter.getCount() / 30 + 1;
                            } else {
                                // A null or empty reply shows the empty state. Orders already in
                                // the adapter are kept, because nothing is cleared here.
                                WorkOrderListFragment.showEmptyState(fragment);
                            }
                            break;
                        }
                        // Tabs 1 to 4 repeat tab 0's steps, each with its own list view, adapter
                        // and page counter as written in its case.
                        case 1: {
                            fragment.listToBeChecked.onRefreshComplete();
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                fragment.toBeCheckedAdapter.addOrders(data.getList());
                                fragment.pageToBeChecked = fragment.toBeCheckedAdapter.getCount() / 30 + 1;
                            } else {
                                WorkOrderListFragment.showEmptyState(fragment);
                            }
                            break;
                        }
                        case 2: {
                            fragment.listCompleted.onRefreshComplete();
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                fragment.developingAdapter.addOrders(data.getList());
                                fragment.pageDeveloping = fragment.developingAdapter.getCount() / 30 + 1;
                            } else {
                                WorkOrderListFragment.showEmptyState(fragment);
                            }
                            break;
                        }
                        case 3: {
                            fragment.listConstructed.onRefreshComplete();
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                fragment.constructedAdapter.addOrders(data.getList());
                                fragment.pageConstructed = fragment.constructedAdapter.getCount() / 30 + 1;
                            } else {
                                WorkOrderListFragment.showEmptyState(fragment);
                            }
                            break;
                        }
                        case 4: {
                            fragment.listDeveloping.onRefreshComplete();
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                fragment.completedAdapter.addOrders(data.getList());
                                fragment.pageCompleted = fragment.completedAdapter.getCount() / 30 + 1;
                            } else {
                                WorkOrderListFragment.showEmptyState(fragment);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }
}
