/*
 * Receives the string a WebView script evaluation returns and parses it with Gson as VehicleInfo.
 * With a non-empty parts list it opens the release-fittings dialog, passing the vehicle's factory,
 * series and year plus the fragment's fault code and system; otherwise it shows a no-fittings
 * toast.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.webkit.ValueCallback;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.fittings.ReleaseFittingsDialog;
import com.renvenix.x431pro.module.fittings.VehicleInfo;
import com.google.gson.Gson;

final class FittingsValueCallback implements ValueCallback {

    final BeimaiWebFragment fragment;

    FittingsValueCallback(BeimaiWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String json = (String) value;
        BeimaiUtils.logDebug("onReceiveValue---" + json);
        // Stays null when Gson throws, so a parse failure reaches the toast branch below.
        VehicleInfo info = null;
        try {
            Gson gson = new Gson();
            info = gson.fromJson(json, VehicleInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            BeimaiWebFragment.log(e.getMessage());
        }

        // A null result, a missing parts list and an empty one all lead to the same toast.
        if (info == null || info.getPartsdata() == null || info.getPartsdata().size() == 0) {
            ToastUtils.show(this.fragment.getActivity(), R.string.no_fittings_info);
        } else {
            ReleaseFittingsDialog.start2(this.fragment.getActivity(), info.getFactory(), info.getSeries(), info.getYearname(),
                    this.fragment.faultCode, this.fragment.system, info.getPartsdata());
        }
    }
}
