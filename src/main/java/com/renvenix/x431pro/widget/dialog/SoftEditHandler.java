/*
 * Runs on the dialog's thread once LoadItemsRunnable has sorted the candidates. Message 0 attaches
 * a candidate adapter and click listener to the grid and hides the progress overlay; other codes
 * are ignored.
 */
package com.renvenix.x431pro.widget.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SoftEditHandler extends Handler {
	final SoftEditDialog dialog;
	SoftEditHandler(SoftEditDialog softdialog) {
		dialog = softdialog;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 0: // 界面数据更新完毕， 取消进度条
			SoftListAdapter adapter = new SoftListAdapter(dialog, dialog.activity, dialog.candidateItems);
			dialog.candidateGrid.setAdapter(adapter);
			dialog.candidateGrid.setOnItemClickListener(new HeaderItemClickListener(this, adapter));
			// 取消进度条
			dialog.progressLayout.setVisibility(View.GONE);
			break;
		}
	}
}
