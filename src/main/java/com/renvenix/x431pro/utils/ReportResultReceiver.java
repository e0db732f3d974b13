package com.renvenix.x431pro.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * Waits for ReportIntentService's result broadcast for one report: once the PDF exists, prints
 * it; else closes the progress dialog and tells the callback.
 */
final class ReportResultReceiver extends BroadcastReceiver {
	private final String pdfPath;
	private final PrintCallback callback;

	/** The report's text and status are already in the PDF; only its path is needed here. */
	ReportResultReceiver(String pdfPath, PrintCallback callback, String testResult, DiagnoseStatus diagnoseStatus) {
		this.pdfPath = pdfPath;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		context.unregisterReceiver(this);
		LoadingDialog.dismiss(context);
		if (new File(pdfPath).exists()) {
			PrintUtil.printFileWithCallback(context, pdfPath, callback);
		} else {
			if (callback != null) {
				callback.onPrintComplete();
			}
		}
	}
}
