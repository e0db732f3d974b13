/*
 * Marks the running copy as cancelled, in both StorageHelper and the activity, when the progress
 * dialog is cancelled; BackupHandler clears both marks on message 7.
 */
package com.renvenix.x431pro.activity.data;

import android.content.DialogInterface;

import com.renvenix.x431pro.data.StorageHelper;

final class CopyCancelListener implements DialogInterface.OnCancelListener {
	final BackupFolderActivity owner;
	
	CopyCancelListener(BackupFolderActivity owner){
		this.owner = owner;
	}

    @Override
    public final void onCancel(DialogInterface dialog) {
    	// 当完成关闭的时候不再需要再设置cancelled标记
    	if (owner.progressDialog.progressBar.getProgress() != 100) {
    		StorageHelper.setCancelled(true);
    		owner.cancelled = true;
    	}
    }
}
