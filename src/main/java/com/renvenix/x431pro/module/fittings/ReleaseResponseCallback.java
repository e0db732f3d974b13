package com.renvenix.x431pro.module.fittings;

import android.app.Activity;

import j.bh;
import j.o;

import java.io.IOException;

import org.json.JSONObject;

final class ReleaseResponseCallback implements o {
    final Activity activity;
    final ReleaseListener listener;

    ReleaseResponseCallback(Activity activity, ReleaseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void a(bh httpResponse) throws IOException {
        new StringBuilder("onResponse---").append(httpResponse.c);
        String msg;
        try {
            // Success runs only when b() is true and the body's "result" is 0. Any other outcome
            // falls through to CarIconNameComparator with a message.
            if (httpResponse.b()) {
                msg = httpResponse.g.string();
                if (new JSONObject(msg).getInt("result") == 0) {
                    activity.runOnUiThread(new CarVersionComparator(this));
                    return;
                }
            } else {
                // The value of c is turned into text so the error path always gets a string.
                msg = "" + httpResponse.c;
            }
        } catch (Exception e) {
            // A body that is not JSON or lacks "result" ends here. The message may be null.
            msg = e.getMessage();
        }
        activity.runOnUiThread(new CarIconNameComparator(this, msg));
    }

    @Override
    public final void a(IOException e) {
        new StringBuilder("onFailure---").append(e.getMessage());
        // Posted to the UI thread like the other outcomes, so listeners never run on the calling
        // thread.
        activity.runOnUiThread(new InitCarIconTask(this, e));
    }
}
