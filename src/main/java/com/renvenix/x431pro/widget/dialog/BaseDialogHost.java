package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

import com.renvenix.x431.europro4.R;

/**
 * Message dialog with confirm and cancel; either button closes it and reports the choice to
 * onConfirm.
 */
public abstract class BaseDialogHost extends ConfirmDialog {

	public BaseDialogHost(Context context) {
		super(context);
		setPositiveButton(R.string.btn_confirm, false, new HostChoiceListener(this, true));
		setNegativeButton(R.string.btn_canlce, false, new HostChoiceListener(this, false));
		setButtonStyle(BUTTON2_STYLE);
	}

	public abstract void onConfirm(boolean confirmed);
}
