package com.renvenix.x431pro.module.matco;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

public final class MatcoLauncher {
    /**
     * str is the serial number and is required. A null context or an empty serial returns without
     * launching. vin (str2) and dtc (str3) are added only when non-empty.
     */
    public static void launchDiagnostic(Context context, String str, String str2, String str3) {
        new StringBuilder("enterDatabase---sn=").append(str).append(", vin=").append(str2).append(", dtc=").append(str3);
        if (context == null || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.matcotools.mobile.diagnostic.mdmax3", "com.matcotools.mobile.diagnostic.mdmax3.MatcoDiagnosticMAX3"));
            // A new task is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX");
            intent.putExtra("serialNo", str);
            if (!TextUtils.isEmpty(str2)) {
                intent.putExtra("vin", str2);
            }
            if (!TextUtils.isEmpty(str3)) {
                intent.putExtra("dtc", str3);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            ToastUtils.show(context, context.getString(R.string.not_found_app_mdmax3), 0);
        }
    }

    /**
     * True only when isMatcoBuild holds and checkSerialNo rejects this device's serial number.
     */
    public static boolean isMdmax3Installed() {
        return (!ThemeUtils.isMatcoBuild() || ThemeUtils.checkSerialNo(ThemeUtils.getSerialNo(GDApplication.getAppContext()), GDApplication.getAppContext())) ? false : true;
    }
}
