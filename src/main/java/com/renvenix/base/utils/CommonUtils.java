package com.renvenix.base.utils;

import java.util.Locale;

/**
 * Common conversions.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The id the cloud knows a vehicle soft by: its package id, trimmed, in capitals. */
    public static String toDiagSoftId(String softPackageId) {
        return softPackageId.trim().toUpperCase(Locale.US);
    }
}
