package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Closes the print progress dialog once the print job has ended. */
final class MainThreadRunnable implements Runnable {
	@Override
	public void run() {
		LoadingDialog.dismiss(null);
	}
}
