/*
 * Dispatches the badge broadcasts registered by BadgeController by action. It refreshes the
 * upgrade count, reads the shop or im count into the matching badge, or rechecks login. On a
 * locale change it shuts the whole app down.
 */
package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.ImManager;
import com.renvenix.x431pro.data.LoginHelper;

final class BadgeReceiver extends BroadcastReceiver {
    final BadgeController owner;

    BadgeReceiver(BadgeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("unupgradeSoftNumChanged")) {
            owner.refreshCounts();
        } else if (action.equals("notifyShopStatisticsChanged")) {
            // Shop count comes from preferences, 0 when absent, and goes to item 1024.
            int count = PreferenceHelper.getInstance(owner.activity)
                    .getInt("shopStatistics", 0);
            owner.updateBadge(1024, count);
        } else if (action
                .equals("mineMessageNumChanged")) {
            String userId = PreferenceHelper.getInstance(owner.activity)
                    .getString("user_id", "");
            // The im count is fetched only when a user id is stored; otherwise that badge is left
            // as it was.
            if (!TextUtils.isEmpty(userId)) {
                int unreadMessageNum = ImManager
                        .getInstance(owner.activity).getUnreadCount();
                owner.updateBadge(32, unreadMessageNum);
            }
        } else if (action.equals("user_custom_update")) {

        } else if (action.equals("user_unionpay_finish")) {
            // 更新用户信息
            LoginHelper.checkLogin(owner.activity, 0);
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            // 退出应用
            owner.activity.finish();
            // After the locale change every activity is finished and the process is killed, so no
            // activity or process state survives it.
            ActivityStack.finishAll();
            ActivityStack.exitApp((Context) owner.activity);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);// 返回值为0代表正常退出
        }
    }
}
