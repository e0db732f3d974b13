/*
 * Appends a "sign" query parameter to a server URL, built from the stored user_id and token, a
 * random number and the current time.
 */
package com.renvenix.x431pro.activity.ecology;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.utils.Md5;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

/**
 * 对于所有需要对接服务器端的URL进行参数签名
 */
public final class RequestSigner {

    /**
     * The sign is the MD5 of user_id concatenated with token, followed by a four-digit random
     * number and then the current epoch seconds. Math.random()*9+1 lies in [1,10), and multiplying
     * by 1000 and truncating gives 1000 to 9999; for example, 0.5 gives 5.5, which becomes 5500.
     */
    public static String buildSignedParams(String url) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(GDApplication.getContext());
        return FittingsUrlUtils.appendParams(new String[]{url,
                "sign",
                // 用户ID+token
                Md5.encode(preferenceHelper.getString("user_id") + preferenceHelper.getString("token"))
                        // 4位随机数
                        + ((int) (1000 * (Math.random() * 9 + 1)))
                        // 当前时间秒数
                        + System.currentTimeMillis() / 1000});
    }
}
