/*
 * A callback that ignores both results and errors; OrderInfoLoader passes it to the check tools
 * load, so that outcome is dropped.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class NoOpCallbackTwo implements Callback {
    final CheckItemManager owner;

    NoOpCallbackTwo(CheckItemManager owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(Bundle msg) {
    }
    @Override
    public void onError(int errorCode) {
    }
}
