/*
 * Handles the result of loading an order's checked items. When a VIN callback is registered, it
 * makes sure the manager has a handler and starts DelayedLoadRunnable on a new thread; errors are
 * ignored.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;
import android.os.Handler;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.module.base.Callback;

final class InitCallback implements Callback {
    final CheckItemManager owner;

    InitCallback(CheckItemManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bundle bundle) {
        if (WorkOrderManager.getInstance().vinCallback != null) {
            if (owner.handler == null) {
                // new Handler() binds to the looper of the thread that delivers this result, and
                // it is kept on the manager for later posts.
                owner.handler = new Handler();
            }
            new Thread(new DelayedLoadRunnable(this)).start();
        }
    }

    @Override
    public void onError(int errorCode) {
    }
};
