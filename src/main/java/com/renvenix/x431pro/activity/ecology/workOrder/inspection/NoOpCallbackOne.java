/*
 * A callback that ignores both results and errors; OrderInfoLoader passes it to the maintenance
 * cycle update, so that outcome is dropped.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class NoOpCallbackOne implements Callback {
    final CheckItemManager owner;

    NoOpCallbackOne(CheckItemManager owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(Bundle msg) {
    }
    @Override
    public void onError(int errorCode) {
    }
}
