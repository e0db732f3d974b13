package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.renvenix.gmap.map.util.MapUtils;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Function    : the utility of Beimai
 *
 *
 */
public final class BeimaiUtils {
    /**
     * get vin from diagnose manager, return "" if no vehicle is set.
     */
    public static String getVin() {
        return DiagnoseManager.getInstance().vehicleInfo == null ? "" : DiagnoseManager.getInstance().vehicleInfo.getVin();
    }

    /**
     * append the theme parameter to url.
     */
    public static String appendTheme(Context context, String url) {
        return FittingsUrlUtils.buildUrl(new String[]{url, "theme", "" + FittingsUrlUtils.getTheme(context)});
    }

    /**
     * logger of Beimai
     */
    public static void logDebug(String msg) {
        Log.e("lx", "Beimai---" + msg);
    }

    /**
     * are fittings available
     */
    public static boolean isFittingsAvailable(Context context) {
        try {
            if (Boolean.parseBoolean(NetworkUtils.getConfigValue(context, "beimai"))
                    && MapUtils.isMapAvailable()) {
                return ThemeUtils.isFeatureEnabled(context);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * add log to baidu analysis
     */
    public static void logEvent(Context context, String action) {
        logDebug("onEvent---" + action);
        StatService.onEvent(context, "fittings_search", action + "-" + ThemeUtils.getStatisticsTag(context));
    }
}
