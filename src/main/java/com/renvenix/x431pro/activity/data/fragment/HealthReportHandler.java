/*
 * Updates the bottom-right select label from the messages that ReportItemClickListener posts after
 * each toggle. what 0 with arg1 1 shows the unselect label, and arg1 0 shows the select label; any
 * other what is ignored.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

final class HealthReportHandler extends Handler {
    final HealthReportFragment fragment;

    HealthReportHandler(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped, because getString needs
        // an attached fragment.
        if (this.fragment.isAdded()) {
            switch (msg.what) {
                case 0:
                    // arg1 is 1 when every report is checked
                    if (msg.arg1 == 0) {
                        this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
                        return;
                    } else {
                        this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_select), this.fragment.getString(R.string.common_unselect));
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
