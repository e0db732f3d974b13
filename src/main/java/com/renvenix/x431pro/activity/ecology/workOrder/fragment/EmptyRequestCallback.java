/*
 * Callback for requests whose outcome is ignored: both the error and the result methods are empty,
 * so neither a failure nor returned data changes the fragment.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

/**
 * 占位返回数据回调，不处理任何数据.
 */
final class EmptyRequestCallback implements Callback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    EmptyRequestCallback(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onError(int taskId) {
    }

    @Override
    public final void onResult(Bundle data) {
    }
}
