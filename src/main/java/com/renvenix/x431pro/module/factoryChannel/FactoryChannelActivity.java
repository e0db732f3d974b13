/*
 * Shows a web page inside the shared web container screen, labelled with the factory channel
 * string, with an address built from the device serial number, model and SDK level.
 */
package com.renvenix.x431pro.module.factoryChannel;

import android.app.Activity;
import android.os.Build;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class FactoryChannelActivity extends WebContainerActivity {
    public static void start(Activity activity) {
        // Any other caller type makes start do nothing, so no screen opens.
        if (activity instanceof BaseTitleActivity || activity instanceof MainActivity) {
            ThemeUtils.launchActivity(activity, FactoryChannelActivity.class, createLastActivityIntent(activity));
        }
    }

    @Override
    protected final String resizeLeftButtons() {
        return getString(R.string.factory_channel);
    }

    @Override
    protected final String getUrl() {
        // The array holds the base address followed by alternating parameter names and values.
        return FittingsUrlUtils.buildUrl(false,
                new String[]{"https://service.example/questionnaire/login", "serialNo", ThemeUtils.getSerialNo(this), "padModel",
                Build.MODEL, "sdkVer", String.valueOf(Build.VERSION.SDK_INT)});
    }
}
