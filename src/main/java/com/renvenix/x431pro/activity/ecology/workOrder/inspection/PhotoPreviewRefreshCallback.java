/*
 * Reloads the dialog's photo preview after the photo upload succeeds. An upload error does
 * nothing, so the preview stays as it was.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class PhotoPreviewRefreshCallback implements Callback {

	final InspectionResultListener resultListener;
	
	PhotoPreviewRefreshCallback(InspectionResultListener inspectionResultListener) {
		resultListener = inspectionResultListener;
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onResult(Bundle data) {
		resultListener.dialog.loadPhoto();
	}

}
