package com.renvenix.x431pro.module.dataStatistics;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * DTC help: each query of a fault code is counted in the usage statistics, and the help page of
 * the code opens (DtcHelpActivity). The "is_dtc_help_enable" setting turns the help on.
 */
public final class DtcHelpUtil {
    private DtcHelpUtil() {
    }

    public static boolean isDtcEnabled() {
        return PreferenceHelper.getInstance(GDApplication.getContext()).getBoolean("is_dtc_help_enable", true);
    }

    /** Counts a query of the code, with the serial number of the device. */
    public static void recordDtcQuery(Context context, String code) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        StatService.onEvent(context, "dtc_help", code.trim() + "-" + serialNo);
    }

    /** Counts the query and opens the help page of the code. */
    public static void showDtcHelp(Context context, String code) {
        recordDtcQuery(context, code);
        DtcHelpActivity.startHelp(context, code);
    }
}
