package com.renvenix.x431pro.activity.golo.others;

import android.content.Context;

import com.renvenix.x431pro.module.config.ConfigManager;

/**
 * Where a user's avatar picture stands on the cloud (the service "user/getAvatar" with the user id).
 */
public final class UserAvatarHelper {
    private UserAvatarHelper() {
    }

    public static String getAvatarUrl(Context context, String userId) {
        return ConfigManager.getInstance(context).getBaseUrl() + "/user/getAvatar?user_id=" + userId;
    }
}
