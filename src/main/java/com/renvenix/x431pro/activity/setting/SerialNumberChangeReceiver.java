/*
 * Broadcast receiver for the feedback history fragment. A login_change_serialno broadcast always
 * reloads history. A changeSerialnum broadcast reloads it only when its mSerialNo is non-empty and
 * differs from the fragment's serialNo, which is stored before the reload.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.utils.StringUtils;

/**
 * 通知更新广播接收器
 */
final class SerialNumberChangeReceiver extends BroadcastReceiver {
    private final OneKeyFeedbackHistoryFragment fragment;

    SerialNumberChangeReceiver(OneKeyFeedbackHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared with equalsIgnoreCase, so the same names in a different letter case
        // also match.
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login_change_serialno")) {// 登录序列号变化,加载历史数据
            fragment.loadHistory();
        } else if (action.equalsIgnoreCase("changeSerialnum")) {// 序列号切换,重新加载历史数据
            String serialNo = intent.getStringExtra("mSerialNo");
            // Example: with the current serial A, a broadcast carrying A changes nothing, while
            // one carrying B sets serialNo to B and reloads.
            if (!StringUtils.isEmpty(serialNo)
                    && !serialNo.equals(fragment.serialNo)) {
                fragment.serialNo = serialNo;
                fragment.loadHistory();
            }
        }
    }
}
