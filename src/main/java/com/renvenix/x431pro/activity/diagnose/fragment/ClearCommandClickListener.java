/*
 * On any click, sends command "84" with a one-byte payload of zero through the fragment's diagnose
 * controller; the clicked view is ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class ClearCommandClickListener implements View.OnClickListener {
    final MulitInputFragment fragment;

    ClearCommandClickListener(MulitInputFragment mulitInputFragment) {
        this.fragment = mulitInputFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.diagnoseController.sendCommand("84", new byte[]{0});
    }
}
