/*
 * Handles a click on a data-stream row's graph area. In select mode it toggles that row's check
 * flag under the four-row cap; otherwise it passes the position to the adapter's
 * DataStreamItemListener. Either way the row then becomes the adapter's selectedPosition, which
 * getView marks as activated.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 数据流绘图点击事件监听
 */
final class DataStreamGrapClickListener implements View.OnClickListener {
    final DataStreamValueAdapter adapter;
    final int position;

    DataStreamGrapClickListener(DataStreamValueAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.selectMode) {
            // An unchecked row is left unchanged when four rows are already checked, and this path
            // shows no toast for it.
            if (adapter.isChecked(position) || adapter.getCheckedCount() < 4) {
                if (adapter.isChecked(position)) { // 取消选择
                    adapter.checkedStates.set(position, false);
                    adapter.notifyDataSetChanged();

                } else { // 选择

                    if (adapter.getCheckedCount() == 4) {
                        ToastUtils.show(adapter.context,
                                R.string.graph_over_limit);
                    } else {
                        adapter.checkedStates.set(position, true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // With no listener set, the click only moves the highlight.
            if (adapter.listener != null) {
                adapter.listener.onItemSelected(position);
            }
        }

        adapter.selectedPosition = position;
    }

}
