/*
 * Row tap handler for the all-orders tab. It opens the tapped order's web page, passing true as
 * the flag only when the order's status is "1".
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;

final class WorkOrderTab0ItemClickListener implements AdapterView.OnItemClickListener {
    final WorkOrderListFragment fragment;

    WorkOrderTab0ItemClickListener(WorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row position is offset by one, so the row at position 1 maps to adapter item 0.
        CheckInitData workOrder = fragment.allAdapter.getItem(position - 1);
        WorkOrderListFragment.openWorkOrderWeb(fragment, workOrder, "1".equals(workOrder.getStatus()));
    }
}
