/*
 * Toggles one data-stream row's flag in the adapter's checkedStates when its check box is clicked,
 * then refreshes the list; a new check is refused with a graph-limit toast once four rows are
 * already checked.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 数据流选择点击事件监听实现
 */
final class DataStreamCheckClickListener implements View.OnClickListener {
    final int position;
    final DataStreamValueAdapter adapter;

    /**
     * getView creates one of these on each bind, so the position is the row's index in both
     * dataItems and checkedStates.
     */
    DataStreamCheckClickListener(DataStreamValueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.isChecked(position)) { // 取消选择
            adapter.checkedStates.set(position, false);
            adapter.notifyDataSetChanged();

        } else { // 选择

            if (adapter.getCheckedCount() == 4) {
                ToastUtils.show(adapter.context, R.string.graph_over_limit);
            } else {
                adapter.checkedStates.set(position, true);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
