package com.renvenix.x431pro.module.license.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.license.model.AccessCodeResponse;
import com.renvenix.x431pro.module.license.model.LicenseResponse;

/**
 * The subscription licence of a serial number: first an access code (the account to sign in
 * with), then, signed in, the licence itself. Each request runs on its own thread and answers on
 * the main thread: 4 with the reply when the cloud grants it (code 0), 3 with the reply (null when
 * none came) otherwise.
 */
public final class AccessCodeRequest extends BaseApiClient {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AccessCodeRequest(Context context) {
        super(context);
    }

    /** Asks for the access code of serialNo; fails at once when no cloud address is set. */
    public final void requestAccessCode(String serialNo, ResultCallback callback) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        send(getServiceUrl("getAccessCode"), map, AccessCodeResponse.class, callback);
    }

    /** Asks for the licence of serialNo with its subscribe token. */
    public final void requestLicense(String serialNo, String token, ResultCallback callback) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        map.put("subscribeToken", token);
        send(getServiceUrl("getLicense"), map, LicenseResponse.class, callback);
    }

    private void send(final String url, final ParamMap map, final Class<? extends BaseResponse> cls,
            final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                try {
                    response = parseJson(httpManager.post(url, map), cls);
                } catch (HttpException e) {
                    e.printStackTrace();
                }
                final BaseResponse result = response;
                final int code = result != null && result.getCode() == 0 ? 4 : 3;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(code, result);
                    }
                });
            }
        }).start();
    }
}
