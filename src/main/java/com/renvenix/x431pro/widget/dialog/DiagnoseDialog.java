package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

/**
 * A message dialog opened during diagnosis; the diagnosis screen closes it when it stops.
 */
public class DiagnoseDialog extends ConfirmDialog {

	public DiagnoseDialog(Context context) {
		super(context);
	}
}
