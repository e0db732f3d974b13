package com.renvenix.x431pro.module.fittings;

import android.app.Activity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

final class ReleaseResponseCallback implements Callback {
    final Activity activity;
    final ReleaseListener listener;

    ReleaseResponseCallback(Activity activity, ReleaseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call call, Response httpResponse) throws IOException {
        new StringBuilder("onResponse---").append(httpResponse.code());
        String msg;
        try {
            // Success runs only when isSuccessful() is true and the body's "result" is 0. Any other
            // outcome falls through to ReleaseErrorRunnable with a message.
            if (httpResponse.isSuccessful()) {
                msg = httpResponse.body().string();
                if (new JSONObject(msg).getInt("result") == 0) {
                    activity.runOnUiThread(new ReleaseSuccessRunnable(this));
                    return;
                }
            } else {
                // The status code is turned into text so the error path always gets a string.
                msg = "" + httpResponse.code();
                httpResponse.body().close();
            }
        } catch (Exception e) {
            // A body that is not JSON or lacks "result" ends here. The message may be null.
            msg = e.getMessage();
        }
        activity.runOnUiThread(new ReleaseErrorRunnable(this, msg));
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new StringBuilder("onFailure---").append(e.getMessage());
        // Posted to the UI thread like the other outcomes, so listeners never run on the calling
        // thread.
        activity.runOnUiThread(new ReleaseFailureRunnable(this, e));
    }
}
