/*
 * Runnable that starts CarIconActivity from the AI diagnose fragment's activity, passing null for
 * the intent argument.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.Utility;

class StartCarIconRunnable implements Runnable {
	final AIDiagnoseFragment fragment;
	StartCarIconRunnable(AIDiagnoseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Utility.startActivity(fragment.getActivity(),
				CarIconActivity.class, (Intent) null);
	}
}
