package com.renvenix.x431pro.module.hirepurchase;

import android.app.Activity;

import com.renvenix.x431pro.utils.OnLinkClickListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class TipDialogListener implements OnLinkClickListener {
    final Activity activity;

    TipDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLinkClick() {
        LoadingDialog.showLoading(activity);
        new Thread(new ServerFetchTask(this)).start();
    }
}
