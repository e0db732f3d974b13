/*
 * Receives OkHttp results for the version-detail request on a worker thread and hands each outcome
 * to the main thread through UpgradeNet's main handler. A successful HTTP response is parsed with
 * Gson into a NetResponse and posted as a SuccessRunnable, which calls the listener. HTTP errors
 * post an ErrorRunnable and IO failures a FailureRunnable. Any exception while reading or parsing
 * posts a ResponseExceptionRunnable.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * ResponseCallback represents the callback to deal with response
 */
final class ResponseCallback implements Callback {

    /**
     * Constructor
     */
    ResponseCallback(VersionIdsListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final synchronized void onFailure(Request request, IOException e) {
        UpgradeNet.getInstance().mainHandler.post(new FailureRunnable(this, e));
    }

    @Override
    public final synchronized void onResponse(Response response) throws IOException {
        try {
            if (response.isSuccessful()) {
                // The response body can be read only once, so it is consumed into a string here
                // and then parsed.
                String body = response.body().string();
                Gson gson = new Gson();
                NetResponse json = gson.fromJson(body, NetResponse.class);
                UpgradeNet.getInstance().mainHandler.post(new SuccessRunnable(this, json));
            } else {
                UpgradeNet.getInstance().mainHandler.post(new ErrorRunnable(this, response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UpgradeNet.getInstance().mainHandler.post(new ResponseExceptionRunnable(this, response));
        }

    }

    /**
     * listener represents the callback to respond request
     */
    final VersionIdsListener listener;
}
