package com.renvenix.x431pro.module.hirepurchase;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.Timer;

public final class BackdoorLock {
    public static boolean backdoorUnlocked = false;
    public static boolean passwordAccepted = false;

    static int clickCount = 0;
    private static Timer clickTimer;

    public final static void onSecretClick(Context context) {
        if (clickTimer != null) {
            clickTimer.cancel();
            clickTimer = null;
        }

        clickCount++;
        new StringBuilder("clickSecretBtn---sequentClickCount=").append(clickCount);
        HirePurchaseUtils.trace();
        if (clickCount >= 5) {
            backdoorUnlocked = true;
            ToastUtils.show(context, context
                    .getString(R.string.hire_purchase_backdoor_open_lock_1));
        } else {
            clickTimer = new Timer();
            clickTimer.schedule(new ClickCountResetTask(),
                    2000L);
        }

    }

    public final static boolean isBackdoorActive() {
        File userResFile = new File(
                PathUtils.getDataPath()
                        + "loginInfo.dat");
        boolean backdoorActive = backdoorUnlocked && passwordAccepted
                && !userResFile.exists();
        return backdoorActive;
    }

    public final static boolean checkBackdoorPassword(Context context,
            String word1, String word2) {
        boolean accept = false;
        if ("<backdoor-word-1>".equals(word1)
                && "<backdoor-word-2>".equals(word2)) {
            accept = true;
        }
        if (accept) {
            passwordAccepted = true;
            ToastUtils.show(context, context
                    .getString(R.string.hire_purchase_backdoor_open_lock_2));
        }
        return accept;
    }
}
