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
     * serialNo is the serial number and is required. A null context or an empty serial returns
     * without launching. vin and dtc are added only when non-empty.
     */
    public static void launchDiagnostic(Context context, String serialNo, String vin, String dtc) {
        new StringBuilder("enterDatabase---sn=").append(serialNo).append(", vin=").append(vin).append(", dtc=").append(dtc);
        if (context == null || TextUtils.isEmpty(serialNo)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.matcotools.mobile.diagnostic.mdmax3", "com.matcotools.mobile.diagnostic.mdmax3.MatcoDiagnosticMAX3"));
            // A new task is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX");
            intent.putExtra("serialNo", serialNo);
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra("vin", vin);
            }
            if (!TextUtils.isEmpty(dtc)) {
                intent.putExtra("dtc", dtc);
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
