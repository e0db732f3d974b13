/*
 * Flips the checked flag of the tapped entry in the fragment's logFiles list, then copies that
 * flag onto the row's checkbox.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.adapter.LogFileItemHolder;

/**
 * 日志文件Item点击事件监听
 */
final class LogFileItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectLogFileFragment fragment;

    LogFileItemClickListener(SelectLogFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The model flips first and the checkbox is set from it, so checkbox and data agree after
        // every tap; position indexes logFiles directly, with no offset.
        fragment.logFiles.get(position).setChecked(
                !fragment.logFiles.get(position).isChecked());
        LogFileItemHolder holder = (LogFileItemHolder) view.getTag();
        holder.checkBox.setChecked(fragment.logFiles.get(position).isChecked());
    }
}
