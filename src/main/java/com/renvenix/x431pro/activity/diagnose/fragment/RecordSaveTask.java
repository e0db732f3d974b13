/*
 * Name dialog shown after a data stream recording. Confirming copies the fragment's temp recording
 * to the record directory under the chosen name; cancelling discards it. Both paths delete the
 * temp file, show a toast and call refreshRecordState.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.utils.CopyFile;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.SimpleInputDialog;

import java.io.File;

final class RecordSaveTask extends SimpleInputDialog {
    final DataStreamShowFragment fragment;
    
    RecordSaveTask(DataStreamShowFragment fragment, Context context, String title, String defaultText) {
        super(context, title, defaultText);
      	this.fragment = fragment;
    }

    @Override
    public final void onConfirm(String fileName) {
        // An invalid name and a name whose file already exists both fall back to defaultFileName.
        // For example, "trip1" saves as "trip1.x431", but if that file exists it saves as
        // defaultFileName + ".x431".
        if(!DataStreamShowFragment.isValidFileName(fileName)) {
            fileName = fragment.defaultFileName;
        }

        if(new File(PathUtils.getDirectory() + fileName + ".x431").exists()) {
            fileName = fragment.defaultFileName;
        }

        fileName = fileName + ".x431";
        int result = CopyFile.CopySdcardFile(PathUtils.getTempDirectory() + fragment.tempFileName, 
        		PathUtils.getDirectory() + fileName);
        // The temp file is deleted whether or not the copy succeeded.
        File tempFile = new File(PathUtils.getTempDirectory() + fragment.tempFileName);
        if(tempFile.exists()) {
            tempFile.delete();
        }

        // The suffix is removed only for the toast text; a copy result of 0 means success.
        if(CommonUtils.isHideFileSuffix(fragment.mContext)) {
        	fileName = fileName.replace(".x431", "");
        }

        if(result == 0) {
            ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_success) 
            		+ "\n" + fileName);
        }
        else {
            ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_fail_for_copy) 
            		+ "\n" + fileName);
        }

        fragment.refreshRecordState();
    }

    @Override
    public final void onCancel() {
        // Cancel keeps nothing, and the toast shows the temp file name because no final name was
        // chosen.
        File tempFile = new File(PathUtils.getTempDirectory() + fragment.tempFileName);
        if(tempFile.exists()) {
            tempFile.delete();
        }

        ToastUtils.showLong(fragment.getActivity(), fragment.getString(R.string.datastream_record_rec_fail) 
        		+ "\n" + fragment.tempFileName);
        fragment.refreshRecordState();
    }
}
