package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.report.action.ReportUploader;

class UploadReportTask implements Runnable {
	final DataStreamShowFragment fragment;
	final String reportPath;

	UploadReportTask(DataStreamShowFragment fragment, String reportPath) {
		this.fragment = fragment;
		this.reportPath = reportPath;
	}

	@Override
	public void run() {
		ReportUploader reportUploader;
		reportUploader = new ReportUploader(
				fragment.mContext);
		// Upload failures are only printed. They are not retried or reported to the user. The
		// report's JSON is read from its file at reportPath.
		try {
			reportUploader.uploadPdfJson(new String(java.nio.file.Files.readAllBytes(new java.io.File(reportPath).toPath()), "UTF-8"));
		} catch (RequestException | java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
