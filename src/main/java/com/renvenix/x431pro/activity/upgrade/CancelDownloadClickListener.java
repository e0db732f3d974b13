package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

/**
 * Confirms leaving the download screen while items are still downloading.
 */
final class CancelDownloadClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    CancelDownloadClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.cancelDownloads();
    }
}
