/*
 * Created through the implicit Handler constructor, so it handles messages on the Looper of the
 * thread that built the PlateVinQuery. For message 8448 it marks the query timed out, closes the
 * dialog and reports onError(-1), and the query then ignores any late result.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.log.Logger;

/**
 * 车牌查询VIN超时后标记超时并回调失败
 */
final class TimeoutHandler extends Handler {

    private final PlateVinQuery owner;

    TimeoutHandler(PlateVinQuery plateVinQuery) {
        this.owner = plateVinQuery;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8448:
                Logger.debug("XEE", "车牌查询VIN超时");
                owner.timedOut = true;
                if (owner.loadingDialog != null) {
                    owner.loadingDialog.dismiss();
                }
                this.owner.getCallback().onError(-1);
                break;
            default:
                break;
        }
    }

}
