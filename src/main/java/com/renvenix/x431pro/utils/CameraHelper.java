package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;

/** The photo taking of PhotoPicker under the name the inspection dialog uses. */
public class CameraHelper extends PhotoPicker {
	public CameraHelper(Context context, Activity activity) {
		super(context, activity);
	}
}
