/*
 * Bridges a Callback to a DiagnoseCallback. On either outcome it closes owner.waitDialog unless
 * the owner is diagnosing, then forwards. On success it first calls DiagnoseManager's static
 * helpers for the market model and year, when the Bundle holds them.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.module.base.Callback;

/**
 * 诊断车辆信息监听器
 * 关闭等待对话框并将车辆信息转交给回调
 */
final class DiagnoseCarInfoListener implements Callback {
    final DiagnoseManager owner;
    final DiagnoseCallback callback;

    DiagnoseCarInfoListener(DiagnoseManager owner, DiagnoseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode) {
        // During a diagnosis the wait dialog is left open.
        if (!this.owner.isDiagnosing()) {
            owner.waitDialog.dismiss();
        }
        // Any errorCode ends the same way, in callback.onFailed.
        this.callback.onFailed();
    }

    @Override
    public final void onResult(Bundle carInfo) {
        if (!this.owner.isDiagnosing()) {
            this.owner.waitDialog.dismiss();
        }
        // The helpers get only the owner, not the Bundle. Each runs only when its key is
        // non-empty. The Bundle object is then passed on to callback.onResult.
        if (!StringUtils.isEmpty(carInfo.getString("market_car_model"))) {
            DiagnoseManager.applyMarketCarModel(this.owner);
            Logger.debug("car_info", "力洋已经返回车型:" + carInfo.getString("market_car_model"));
        }
        if (!StringUtils.isEmpty(carInfo.getString("year"))) {
            DiagnoseManager.applyCarYear(this.owner);
            Logger.debug("car_info", "力洋已经返回年款:" + carInfo.getString("year"));
        }
        this.callback.onResult(carInfo);
    }
}
