package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftDownloadManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Fetches one soft package of the diagnosis' serial number (download and install through
 * SoftDownloadManager): the callback hears onResult once the package is installed, onFailed when
 * the download or the install fails.
 */
public class ReportTask {
	private final Context context;
	private final String softPackageId;

	public ReportTask(Context context, String softPackageId) {
		this.context = context;
		this.softPackageId = softPackageId;
	}

	public void start(final DiagnoseCallback callback) {
		SoftDownloadManager.getInstance(context).startDownload(DiagnoseManager.getInstance().serialNumber,
				softPackageId, new DownloadCallback() {
					@Override
					public void onDownloadFailed(String packageId, int resultCode) {
						callback.onFailed();
					}

					@Override
					public void onUpdateResult(String packageId, int resultCode) {
						if (resultCode == 0) {
							callback.onResult(new Bundle());
						} else {
							callback.onFailed();
						}
					}
				});
	}
}
