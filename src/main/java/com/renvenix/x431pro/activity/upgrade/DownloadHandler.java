package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * Screen side of the download screen: 7 no space (the download stops), 8 an app could not be
 * installed (the user is asked, the worker waits), 9 progress or state changed, 10 the run is
 * over (arg1 1: leave the screen), 11 the no-space tip.
 */
final class DownloadHandler extends Handler {
    final DownloadFragment fragment;

    DownloadHandler(DownloadFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.getActivity() == null) {
            fragment.waitingForUser = false;
            return;
        }
        switch (msg.what) {
            case 7:
                fragment.downloader.stop();
                fragment.refreshList();
                break;
            case 8:
                fragment.showRetryDialog();
                break;
            case 9:
                fragment.refreshList();
                break;
            case 10:
                fragment.refreshList();
                if (msg.arg1 == 1) {
                    fragment.leave();
                } else {
                    fragment.resetBottomRightViewText(0, fragment.getString(R.string.btn_confirm));
                }
                break;
            case 11:
                ToastUtils.show(fragment.mContext, R.string.sdcard_no_space);
                break;
            default:
                break;
        }
    }
}
