/*
 * Runs presenter.updateList with a filtered list on the thread of the Looper this Handler is
 * attached to. Code 1, the code SearchFilterTask sends with its results, is the only one acted on,
 * and msg.obj must then be a List.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ResultHandler extends Handler {

    final CarListPresenter presenter;

    ResultHandler(CarListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                this.presenter.updateList((List) msg.obj);
                return;
            default:
                return;
        }
    }
}
