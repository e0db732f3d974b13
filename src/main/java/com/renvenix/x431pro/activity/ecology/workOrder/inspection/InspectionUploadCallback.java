/*
 * Ends an item upload for the dialog. Success and failure both hide the loading indicator, record
 * the uploaded flag, pass the saved result text and status colour to the ActionListener, and
 * dismiss the dialog. Failure also shows a toast. Because saved is already true, dismiss keeps the
 * local photo.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class InspectionUploadCallback implements Callback {

	final InspectionItemDialog dialog;
	
	InspectionUploadCallback(InspectionItemDialog inspectionItemDialog) {
		dialog = inspectionItemDialog;
	}

	@Override
	public void onResult(Bundle data) {
		LoadingDialog.dismissLoading(dialog.context);
		dialog.item.setUploaded(true);
		dialog.actionListener.onTextSelected(dialog.item.getResult_option());
		dialog.actionListener.onPositionSelected(dialog.textColor);
		dialog.dismiss();
	}

	@Override
	public void onError(int errorCode) {
		LoadingDialog.dismissLoading(dialog.context);
		dialog.item.setUploaded(false);
		ToastUtils.show(dialog.context, dialog.context.getString(R.string.ecology_record_upload_failed));
		dialog.actionListener.onTextSelected(dialog.item.getResult_option());
		dialog.actionListener.onPositionSelected(dialog.textColor);
		dialog.dismiss();
	}

}
