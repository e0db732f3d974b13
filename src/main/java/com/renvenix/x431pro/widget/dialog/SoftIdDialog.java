package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.europro4.R;

import java.util.List;

/**
 * Shows the connector's serial number, the vehicle package and the software IDs that the
 * vehicle reported.
 */
public class SoftIdDialog extends ConfirmDialog {

	public SoftIdDialog(Context context, String serialNo, String softPackageId, List<String> softIds) {
		super(context);
		setTitle(R.string.soft_id_title);
		setMessage(context.getString(R.string.soft_id_message, serialNo, softPackageId, TextUtils.join("\n", softIds)));
		setPositiveButton(R.string.btn_confirm, true, null);
		setButtonStyle(BUTTON1_STYLE);
	}
}
