/*
 * Runs on a worker thread. It sorts the candidate items by display name, then sends message 0 so
 * the dialog's handler builds the grid on its own thread.
 */
package com.renvenix.x431pro.widget.dialog;

import java.util.Collections;

final class LoadItemsRunnable implements Runnable {
	final SoftEditDialog dialog;

	LoadItemsRunnable(SoftEditDialog softeditdialog) {
		dialog = softeditdialog;
	}

	public final void run() {
		// 设置Arrays.sort使用传统的归并排序
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// 把可选软件列表按名称排序
		if (dialog.candidateItems != null) {
			Collections.sort(dialog.candidateItems, new SoftNameComparator(dialog));
		}

		dialog.handler.sendEmptyMessage(0);
	}
}
