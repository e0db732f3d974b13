/*
 * Handles camera results for the dialog. On an OK result with request code 1, and when photos are
 * enabled, it stores the dialog's imagePath as the item's local photo, uploads it, and then
 * refreshes the preview through PhotoPreviewRefreshCallback.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 选择相片结果监听
 */
final class InspectionResultListener implements ActivityResultListener {

	final InspectionItemDialog dialog;

	InspectionResultListener(InspectionItemDialog inspectionItemDialog) {
		dialog = inspectionItemDialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = dialog.activity;
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case 1:
			if (ThemeUtils.isPhotoEnabled()) {
				// 先将图片路径存下来
				dialog.item.setPhoto_loacal_path(dialog.imagePath);
				
				PhotoUploadTask updateTask = new PhotoUploadTask(dialog.context);
				updateTask.upload(dialog.imagePath, new PhotoPreviewRefreshCallback(
						this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Always 0, whatever the dialog or request.
	 */
	public long getId() {
		return 0;
	}

}
