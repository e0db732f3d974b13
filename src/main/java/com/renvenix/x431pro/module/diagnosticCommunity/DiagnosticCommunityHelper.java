/*
 * Static helpers for the diagnostic community feature: one gates it on the preference switch and
 * the fragment type, and the other builds the car page address.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.content.Context;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

public final class DiagnosticCommunityHelper {
    public static boolean isCommunityAvailable(Context context, BaseFragment baseFragment) {
        // Both conditions must hold, and a null fragment fails instanceof, so the result is false.
        return DiagnosticCommunitySwitch.isEnabled(context) && (baseFragment instanceof BaseDiagnoseFragment);
    }

    public static String buildCarParams(String carSerial, String carSerialName, String carModel, String carYear) {
        // The array starts with the base car URL, then alternates parameter names and their
        // values.
        return FittingsUrlUtils.appendUrlParams(false, new String[]{FittingsUrlUtils.getUrlByKey(ServiceUrls.DIAGNOSTIC_COMMUNITY_CAR_URL), "carSerial", carSerial, "carSerialName", carSerialName, "carModel", carModel, "carYear", carYear});
    }
}
