/*
 * For message 1, ends a pending pull-to-refresh on the fragment's list, moves focus and selection
 * to the top row and refreshes the adapter's data.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The handler for handle focus.
 */
final class TextListFocusHandler extends Handler {

    final TextListFragment fragment;

    TextListFocusHandler(TextListFragment textListFragment) {
        this.fragment = textListFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // When the list is not refreshing, message 1 changes nothing, so a late or
                // repeated message has no effect.
                if (this.fragment.listView.isRefreshing()) {
                    this.fragment.listView.onRefreshComplete();
                    this.fragment.listView.requestFocus();
                    this.fragment.listView.setSelection(0);
                    this.fragment.listAdapter.refreshData();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
