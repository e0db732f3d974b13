package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

/**
 * The readiness screen's OBD button fetched the OBD software: once it is there, the OBD
 * diagnosis is asked for; else the user hears that it failed.
 */
final class DiagnoseCallbackImpl implements DiagnoseCallback {
    final IMReadinessFragment fragment;

    DiagnoseCallbackImpl(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed() {
        if (fragment.isAdded()) {
            ToastUtils.show(fragment.mContext, R.string.im_obd_soft_fetch_fail);
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        if (fragment.isAdded()) {
            fragment.sendEmptyBroadcast();
        }
    }
}
