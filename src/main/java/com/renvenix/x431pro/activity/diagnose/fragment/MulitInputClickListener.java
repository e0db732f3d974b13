/*
 * On click, hides the fragment's popups first and then passes its inputList to sendInputs.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class MulitInputClickListener implements View.OnClickListener {
    final MulitInputFragment fragment;

    MulitInputClickListener(MulitInputFragment mulitInputFragment) {
        this.fragment = mulitInputFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.hidePopups();
        this.fragment.sendInputs(this.fragment.inputList);
    }
}
