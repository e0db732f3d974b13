/*
 * Confirmation handler for deleting the report being viewed. On confirm it deletes the file at the
 * playback fragment's reportPath and pops the back stack to leave the screen; on cancel it changes
 * nothing.
 */
package com.renvenix.x431pro.activity.mine.replay;

import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class DeleteReportDialogListener extends ConfirmDialogHelper{

    final PlaybackBottomClickListener parentListener;
    
    DeleteReportDialogListener(PlaybackBottomClickListener pl){
        super();
        this.parentListener=pl;
    }

    @Override
    public void onConfirm() {
        FileUtils.deleteFile(parentListener.fragment.reportPath);
        parentListener.fragment.fragmentManager.popBackStack();
    }

    @Override
    public void onCancel() {
        
    }

}
