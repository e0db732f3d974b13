/*
 * Toggles one playback report's check flag when its check box is tapped, redraws the list, and
 * sends message 0 to the adapter's handler.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Message;
import android.view.View;

final class PlayBackItemClickListener implements View.OnClickListener {
    final PlayBackListAdapter adapter;
    final int position;

    PlayBackItemClickListener(PlayBackListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
       adapter.reports.get(position).setCheck(!adapter.reports.get(position).isCheck());
       adapter.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = 0;
        // arg1 = 1 when every item is checked
        if(adapter.reports.size() == adapter.getCheckedCount() ) {
           msg.arg1 = 1;
        }else {
            msg.arg1 = 0;
        }
        adapter.handler.sendMessage(msg);
    }
}
