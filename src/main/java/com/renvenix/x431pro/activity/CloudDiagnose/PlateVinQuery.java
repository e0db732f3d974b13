/*
 * Looks up the VIN for a licence plate through the cloud service while a non-cancelable loading
 * dialog is shown. queryVin starts the request and posts a delayed timeout message. Whichever
 * arrives first, the request result or the TimeoutHandler, reports to the caller's callback. The
 * shared timedOut flag then makes a later result do nothing. A found VIN is saved with its plate
 * in the history records, then either returned to the caller or passed to a diagnosis query by
 * VIN.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.history.manager.HistoryRecordManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingProgressDialog;

/**
 * 车牌查询VIN类
 */
public final class PlateVinQuery extends BaseHistoryModule {
    /**
     * 操作的车牌信息
     */
    String plate;
    /**
     * 进度对话框
     */
    LoadingProgressDialog loadingDialog;

    /**
     * 车牌查询VIN的请求Code
     */
    private final int vinQueryCode = 10029;
    /**
     * 保存从网络中查询到的VIN信息
     */
    private String vin = "";

    /**
     * 超时处理的消息代码
     */
    private final int timeoutWhat = 8448;
    /**
     * 超时毫秒值
     */
    private final int timeoutDelay = 8000;

    /**
     * 标识是否已经超时
     */
    boolean timedOut = false;
    private Context context;

    public PlateVinQuery(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 查询车牌对应的VIN
     *
     * @param plate    车牌号
     * @param callback 回调接口
     */
    public final void queryVin(String plate, Callback callback) {
        this.plate = plate;
        this.callback = callback;
        // Reset on each query so that a flag left by an earlier timed-out query does not cause
        // this query's result to be dropped.
        timedOut = false;

        // Only domestic builds query the plate service; any other build reports onError(-1) at
        // once, without showing a dialog or posting a timeout.
        if (!ThemeUtils.isDomesticProject()) {
            Logger.info("XEE", "海外项目不查询车牌对应的VIN码");
            callback.onError(-1);
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            Message message = new Message();
            message.what = timeoutWhat;
            // The timeout fires after 8000 ms unless onSuccess or onFailure removes the message
            // first: a reply at 3 s cancels it, while a reply at 9 s finds timedOut set and is
            // ignored.
            handler.sendMessageDelayed(message, timeoutDelay);
            // Dismiss any dialog left from an earlier call before the reference is replaced, so
            // that it is not left showing with nothing able to close it.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            context.getResources().getString(R.string.common_title_tips);
            loadingDialog = new LoadingProgressDialog(context, context.getString(R.string.identify_now), false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // The same code selects the plate lookup in doInBackground and the handling in
            // onSuccess and onFailure.
            request(vinQueryCode, true);
        } else {
            callback.onError(-1);
        }
    }

    /**
     * Returns the service's VIN for the stored plate; an empty plate or any other code yields
     * null.
     */
    @Override
    public Object doInBackground(int code) throws RequestException {
        Object object = null;
        switch (code) {
            case vinQueryCode:
                if (!TextUtils.isEmpty(plate)) {
                    return new CloudReportManager(context).queryVinByPlate(this.plate);
                }

                break;
            default:
                break;
        }
        return object;
    }

    @Override
    public void onFailure(int code, int errorCode, Object msg) {
        switch (code) {
            case vinQueryCode:
                // After a timeout the caller has already received onError, so a late failure is
                // dropped.
                if (!timedOut) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    handler.removeMessages(timeoutWhat);
                    callback.onError(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object obj) {
        switch (code) {
            case vinQueryCode:
                if (!timedOut) {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    // Cancel the pending timeout so it cannot report an error after this success.
                    handler.removeMessages(timeoutWhat);
                    vin = (String) obj;
                    Logger.debug("XEE", "查询车牌:" + plate + "对应的vin:" + vin);
                    if (!StringUtils.isEmpty(vin)) {
                        CloudVehicleInfo cloudVehicleInfo = new CloudVehicleInfo();
                        cloudVehicleInfo.setVin(vin);
                        cloudVehicleInfo.setPlate(plate);
                        // Saved before the result is passed on, so the plate and VIN pair is
                        // recorded in both modes.
                        HistoryRecordManager.getInstance(context).saveVehicleInfo(cloudVehicleInfo);

                        Bundle b = new Bundle();
                        b.putString("plate", plate);
                        b.putString("vin", vin);
                        // Mode 0 hands the plate and VIN straight to the caller in a Bundle; any
                        // other value, including the initial 1, starts a diagnosis query by VIN
                        // with a PlateVinCallback wrapping this object.
                        if (mode == 0) {
                            callback.onResult(b);
                        } else {
                            DiagnoseManager.getInstance().queryByVin(context, vin, new PlateVinCallback(this));
                        }
                    } else {
                        callback.onError(-1);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The caller's callback, for TimeoutHandler and PlateVinCallback.
     */
    Callback getCallback() {
        return callback;
    }

    /**
     * 超时处理
     */
    private Handler handler = new TimeoutHandler(this);

    /**
     * 为0时直接回调查询结果
     */
    private int mode = 1;
}
