/*
 * Opens the testable models screen through TestableModelsActivity.launch when its view is clicked,
 * starting it from the activity given at construction.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;

final class CarModelClickListener implements View.OnClickListener {
	final Activity activity;
	CarModelClickListener(Activity activity) {
		this.activity = activity;
	}
	public final void onClick(View view) {
		TestableModelsActivity.launch(activity);
	}
}
