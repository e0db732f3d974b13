/*
 * Callback that puts a returned Bundle into owner.carInfoBundle, or null on error, then opens the
 * page through owner.openForResult with DiagnoseManager.REQUEST_CODE. Both paths clear
 * owner.pendingBundle first, so openForResult never sees an older pending bundle.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

/**
 * 结果监听器
 * 保存返回的车辆信息后打开页面，出错时直接打开
 */
public final class ActivityResultListener implements Callback {
    final DiagnoseManager owner;
    final Activity activity;

    public ActivityResultListener(DiagnoseManager diagnoseManager, Activity activity) {
        this.owner = diagnoseManager;
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode) {
        // The page opens with REQUEST_CODE even on error, without an earlier car.
        this.owner.carInfoBundle = null;
        this.owner.pendingBundle = null;
        this.owner.openForResult(this.activity, DiagnoseManager.REQUEST_CODE);
    }

    @Override
    public final void onResult(Bundle result) {
        // The Bundle is stored as given, with no checks, so a null result also becomes
        // carInfoBundle.
        this.owner.carInfoBundle = result;
        this.owner.pendingBundle = null;
        this.owner.openForResult(this.activity, DiagnoseManager.REQUEST_CODE);
    }
}
