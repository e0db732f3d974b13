/*
 * Row tap handler for tab 2. It opens the order at position minus one in developingAdapter, always
 * with the flag false, whatever the order's status.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;
import android.widget.AdapterView;

final class WorkOrderTab2ItemClickListener implements AdapterView.OnItemClickListener {
    final WorkOrderListFragment fragment;

    WorkOrderTab2ItemClickListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WorkOrderListFragment.openWorkOrderWeb(fragment, fragment.developingAdapter.getItem(position - 1), false);
    }
}
