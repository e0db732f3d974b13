/*
 * Closes the confirm dialog this listener was built with, then opens CarIconActivity from the
 * fragment's activity when the click arrives.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class CarIconClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final AIDiagnoseFragment fragment;
    
    CarIconClickListener(AIDiagnoseFragment fragment, ConfirmDialog dialog) {
    	
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * The dialog is dismissed before the activity starts, and the start call passes a null Intent,
     * so no extras go to the new screen.
     */
    public final void onClick(View view) {
        this.dialog.dismiss();
        CommonUtils.startActivity(fragment.getActivity(), CarIconActivity.class, (Intent) null);
    }
}
