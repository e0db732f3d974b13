/*
 * Redraws the IndexAdapter it holds whenever any message arrives, calling notifyDataSetChanged on
 * the thread whose looper handles the message.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
    final IndexAdapter adapter;

    AdapterRefreshHandler(IndexAdapter indexadapter) {
        adapter = indexadapter;
    }

    @Override
    public void handleMessage(Message message) {
        adapter.notifyDataSetChanged();
        super.handleMessage(message);
    }
}
