package com.renvenix.x431pro.utils;

import android.print.PrintJob;
import android.print.PrintManager;

import java.util.TimerTask;

/**
 * Watches the print job of one name; once it has completed, failed or been cancelled, stops the
 * timer and closes the progress dialog on the main thread.
 */
final class PrintStatusTimerTask extends TimerTask {
	private final PrintManager printManager;
	private final String jobName;
	private boolean seen;

	PrintStatusTimerTask(PrintManager printManager, String jobName) {
		this.printManager = printManager;
		this.jobName = jobName;
	}

	@Override
	public void run() {
		boolean active = false;
		for (PrintJob job : printManager.getPrintJobs()) {
			if (!jobName.equals(job.getInfo().getLabel())) {
				continue;
			}
			seen = true;
			if (!job.isCompleted() && !job.isFailed() && !job.isCancelled()) {
				active = true;
			}
		}
		PrintUtil.printDebugOnly("job " + jobName + (active ? " printing" : " idle"));
		if (seen && !active) {
			PrintUtil.cancelTimer();
			PrintUtil.postMainThreadRunnable();
		}
	}
}
