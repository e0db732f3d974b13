/*
 * Click handler for the fragment's alert dialog: it dismisses the dialog and then, if the stored
 * check type does not match the selected tab, clicks the other tab so the page switches to it.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

import com.renvenix.x431.europro4.R;

/**
 * 关闭提示框后按检测类型切换到对应的页签.
 */
final class CheckTypeClickListener implements View.OnClickListener {

    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;
    /**
     * Cached value of checkType.
     */
    final int checkType;

    CheckTypeClickListener(VehicleCheckFragment _fragment, int _checkType) {
        fragment = _fragment;
        checkType = _checkType;
    }

    @Override
    public final void onClick(final View view) {
        fragment.alertDialog.dismiss();
        // A switch happens only on a mismatch: on the common tab a checkType of 1 clicks the
        // electronic tab, and on the electronic tab a checkType of 0 clicks the common tab; any
        // other tab id or value leaves the tabs unchanged.
        switch (fragment.selectedTabId) {
            case R.id.btn_common_check:
                if (checkType == 1) {
                    fragment.electronicCheckTab.performClick();
                }
                break;
            case R.id.btn_electronic_check:
                if (checkType == 0) {
                    fragment.commonCheckTab.performClick();
                }
                break;
            default:
                break;
        }
    }
}
