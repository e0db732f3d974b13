package com.renvenix.x431pro.activity.login;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * The wallet app's download on the wallet page, as SellerAppDownloadCallback posts it: 1003 the
 * percent in arg1, 1004 failure, 1005 done (the app is opened).
 */
final class WalletHandler extends Handler {
    final RegistWalletActivity activity;

    WalletHandler(RegistWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1005:
            activity.installProgressDialog.dismiss();
            activity.openSellerApp(activity.downloadPath);
            break;
        case 1004:
            activity.installProgressDialog.dismiss();
            ToastUtils.show(activity.activityContext, R.string.down_state_3);
            break;
        case 1003:
            activity.downloadRatioView.setText(msg.arg1 + "%");
            activity.downloadProgressBar.setProgress(msg.arg1);
            break;
        default:
            break;
        }
    }
}
