/*
 * Static table, filled once at class load, that maps a search status value minus one to case 1, 2
 * or 3; slots left unset stay 0.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.fittingsearch.SearchStatus;

// Maps each search status code to the case handled in FittingSearchCallback
final class SearchStatusMap {
    static final int[] statusCases = new int[SearchStatus.values().length];

    static {
        // Each entry is wrapped in its own try, so a missing field skips only that entry.
        try {
            statusCases[SearchStatus.NoData - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusCases[SearchStatus.IOException - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusCases[SearchStatus.NotSuccessful - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
