package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.utils.PhotoPicker;

/**
 * 自定义检测项拍照结果监听: a photo taken for the custom item becomes its local photo and is shown;
 * it is uploaded when the item is saved.
 */
final class CheckItemPhotoListener implements ActivityResultListener {
	final CheckItemInfoDialog dialog;

	CheckItemPhotoListener(CheckItemInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_TAKE_PHOTO) {
			dialog.checkItem.setPhoto_loacal_path(dialog.photoPath);
			dialog.refreshPhoto();
		}
	}
}
