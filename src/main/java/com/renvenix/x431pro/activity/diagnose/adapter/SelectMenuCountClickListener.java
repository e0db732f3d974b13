/*
 * Toggles one select-menu item's check flag. When the adapter's fragment is a
 * DataStreamSelectFragment, it then writes that fragment's adapter checked count into the
 * fragment's counter view. With any other fragment, or none, only the toggle happens.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.fragment.DataStreamSelectFragment;

final class SelectMenuCountClickListener implements View.OnClickListener {
    final int position;
    final SelectMenuAdapter adapter;

    SelectMenuCountClickListener(SelectMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.toggleItem(position);
        if (adapter.fragment == null || !(adapter.fragment instanceof DataStreamSelectFragment))
            return;
        // 更新数据流记录数值显示
        DataStreamSelectFragment frg = (DataStreamSelectFragment) adapter.fragment;
        frg.selectedCountView.setText(frg.selectMenuAdapter.getCheckedCount() + "");
    }
}
