/*
 * Updates the device header from dbDevices. It shows the count through buildDeviceNumText and the
 * current serialNo, with a drop-down arrow and click handling only when there is more than one
 * device. It works like FilterCountUpdater but for the local serial list.
 */
package com.renvenix.x431pro.activity.history;

import android.graphics.drawable.Drawable;

import com.renvenix.x431.europro4.R;

final class SerialCountUpdater implements Runnable {
    final HistoryRecordsBase outer;
    SerialCountUpdater(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.deviceNumTxt.setText(outer.buildDeviceNumText(String.valueOf(outer.dbDevices.size())));
        outer.serialNoTxt.setText(outer.serialNo);
        if (outer.dbDevices.size() > 1) {
            Drawable drawable = outer.context.getResources().getDrawable(R.drawable.down_red_arrow);
            // Bounds are needed because setCompoundDrawables does not size the drawable; without
            // bounds, the arrow would not show.
            drawable.setBounds(0, 0, 19, 11);
            outer.serialNoTxt.setCompoundDrawables(null, null, drawable, null);
            outer.serialNoTxt.setOnClickListener(outer);
        } else {
            outer.serialNoTxt.setCompoundDrawables(null, null, null, null);
            outer.serialNoTxt.setOnClickListener(null);
        }
    }
}
