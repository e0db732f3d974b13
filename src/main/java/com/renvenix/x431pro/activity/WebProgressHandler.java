/*
 * Updates the fragment's progress bar from message codes posted by WebPageClient and
 * ProgressWebChromeClient: 0 shows it, 1 hides it, and 2 sets its progress from an Integer in obj.
 * Built with no looper argument, it runs on the looper of the thread that created it.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WebProgressHandler extends Handler {

    final BaseWebFragment fragment;

    WebProgressHandler(BaseWebFragment basewebfragment) {
        this.fragment = basewebfragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.progressBar.setVisibility(View.VISIBLE);
                break;

            case 1:
                fragment.progressBar.setVisibility(View.GONE);
                break;

            case 2:
                // obj must be an Integer, as ProgressWebChromeClient sends; any other type makes
                // the cast fail.
                fragment.progressBar.setProgress(((Integer) msg.obj).intValue());
                break;

            default:
                // Unknown codes fall through to the base Handler, which does nothing with them.
                super.handleMessage(msg);
                break;
        }
    }
}
