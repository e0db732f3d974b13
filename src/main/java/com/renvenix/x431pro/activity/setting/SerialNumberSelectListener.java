/*
 * Handles a pick from the serial number list. The chosen item becomes the fragment's serialNo and
 * is applied through applySerialNo, unless it equals the current serial.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 序列号选择监听
 */
final class SerialNumberSelectListener implements AdapterView.OnItemClickListener {
    private final OneKeyFeedbackHistoryFragment fragment;
    private final List items;

    SerialNumberSelectListener(OneKeyFeedbackHistoryFragment fragment,
            List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position >= 0) {
            // Any exception, such as an item that is not a String or a position outside items, is
            // printed and the pick is dropped.
            try {
                String serialNo = (String) items.get(position);
                // Picking the serial that is already current does nothing, so applySerialNo never
                // runs twice for the same value.
                if (!serialNo.equals(fragment.serialNo)) {
                    fragment.serialNo = serialNo;
                    fragment.applySerialNo(fragment.serialNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
