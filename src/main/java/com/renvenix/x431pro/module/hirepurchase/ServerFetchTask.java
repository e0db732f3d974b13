package com.renvenix.x431pro.module.hirepurchase;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.hirepurchase.action.HirePurchaseRequest;
import com.renvenix.x431pro.module.hirepurchase.model.VenderResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ServerFetchTask implements Runnable {
    final TipDialogListener callback;

    ServerFetchTask(TipDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            if (LoginHelper.checkLogin(callback.activity,
                    1)) {
                HirePurchaseRequest request = new HirePurchaseRequest(callback.activity);
                VenderResponse response = request.getVender();
                callback.activity
                        .runOnUiThread(new ShowDealerInfoTask(this, response));
            }
        } catch (RequestException e) {
            LoadingDialog.hideLoading(callback.activity);
            e.printStackTrace();
        }
    }
}
