/*
 * Public subclass of CarListPresenter that adds no behaviour of its own; each of its three
 * constructors passes its arguments straight to the matching superclass constructor.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;

@SuppressLint("DefaultLocale")
public final class DiagnoseHostView extends CarListPresenter {

	public DiagnoseHostView(Context context) {
		super(context);
	}

	public DiagnoseHostView(Context context, int naviId) {
		super(context, naviId);
	}

	public DiagnoseHostView(Context context, Fragment fragment, int carType) {
		super(context, fragment, carType);
	}

}
