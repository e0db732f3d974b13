/*
 * Toggles the selection of a tapped feedback record row. The checkbox in the row's
 * FeedbackItemHolder flips, and the name, date and status views take its new checked value as
 * their activated state, so their styling follows the selection.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.adapter.FeedbackItemHolder;

/**
 * 反馈记录Item点击事件监听
 */
final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    private final OneKeyFeedbackFragment fragment;

    FeedbackItemClickListener(OneKeyFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The holder is read from the row view's tag, so the adapter must have stored a
        // FeedbackItemHolder there.
        FeedbackItemHolder holder = (FeedbackItemHolder) view.getTag();
        holder.checkBox.toggle();
        holder.nameView.setActivated(holder.checkBox.isChecked());
        holder.dateView.setActivated(holder.checkBox.isChecked());
        holder.statusView.setActivated(holder.checkBox.isChecked());
    }
}
