/*
 * Handler that passes the fragment's logFiles to its adapter through setData on message 1; any
 * other message code is ignored.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 数据加载Handler
 */
final class SelectLogFileHandler extends Handler {
    private final SelectLogFileFragment fragment;

    SelectLogFileHandler(SelectLogFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.adapter.setData(fragment.logFiles);
                break;

            default:
                break;
        }
    }
}
