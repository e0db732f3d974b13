/*
 * Click handler that only dismisses the fragment's current alertDialog; the fragment must have
 * created that dialog before this listener is clicked.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

/**
 * 关闭 Dialog处理.
 */
final class DialogCloseClickListener implements View.OnClickListener {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    DialogCloseClickListener(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.alertDialog.dismiss();
    }
}
