/*
 * Answers the dialog shown for report files of 2 MiB or more. Confirm deletes the file at
 * reportPath and pops the back stack; cancel keeps the file and pops the back stack too.
 */
package com.renvenix.x431pro.activity.mine.replay;

import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class PlaybackReportTooLargeDialogListener extends ConfirmDialogHelper{
	final PlaybackHandler handler;
	
	PlaybackReportTooLargeDialogListener(PlaybackHandler h){
		super();
		this.handler=h;
	}

	@Override
	public void onConfirm() {
		FileUtils.deleteFile(handler.fragment.reportPath);
		handler.fragment.fragmentManager.popBackStack();
	}

	@Override
	public void onCancel() {
		handler.fragment.fragmentManager.popBackStack();
	}

}
