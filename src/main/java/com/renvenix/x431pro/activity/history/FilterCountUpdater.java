/*
 * Refreshes the filter header from aitSerialNos. It shows their count through buildDeviceNumText
 * and the current aitSerialNo, and makes the serial text a drop-down only when more than one
 * serial exists.
 */
package com.renvenix.x431pro.activity.history;

import android.graphics.drawable.Drawable;

import com.renvenix.x431.europro4.R;

final class FilterCountUpdater implements Runnable {
    final HistoryRecordsBase outer;
    FilterCountUpdater(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.aitDeviceNumTxt.setText(outer.buildDeviceNumText(String.valueOf(outer.aitSerialNos.size())));
        outer.aitSerialNoTxt.setText(outer.aitSerialNo);
        // With one or no serials, the arrow and click listener are removed, so a drop-down left
        // from an earlier longer list does not remain.
        if (outer.aitSerialNos.size() > 1) {
            Drawable drawable = outer.context.getResources().getDrawable(R.drawable.down_red_arrow);
            drawable.setBounds(0, 0, 19, 11);
            outer.aitSerialNoTxt.setCompoundDrawables(null, null, drawable, null);
            outer.aitSerialNoTxt.setOnClickListener(outer);
        }
        else {
            outer.aitSerialNoTxt.setCompoundDrawables(null, null, null, null);
            outer.aitSerialNoTxt.setOnClickListener(null);
        }
    }
}
