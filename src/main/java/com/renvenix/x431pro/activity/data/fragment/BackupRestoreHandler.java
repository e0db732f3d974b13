/*
 * Turns numbered messages from backup or restore copy work into changes to the fragment's progress
 * dialog and into toasts. Because it calls the no-argument Handler constructor, it runs on the
 * looper of the thread that created it. Codes 6, 2, 3, 4 and 5 take the dialog from counting
 * files, through per-file and percent progress, to the end screen. Code 8 ends an interrupted
 * copy, and code 7 shows a toast.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.StorageHelper;

final class BackupRestoreHandler extends Handler {

    final BackupRestoreFragment fragment;

    BackupRestoreHandler(BackupRestoreFragment backupRestoreFragment) {
        super();
        fragment = backupRestoreFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: // update waiting message and file count
                fragment.progressDialog.fileNameText.setText(String.valueOf(message.obj));
                // arg1 and arg2 are shown as done over total, so arg1 3 and arg2 10 display
                // "3/10".
                fragment.progressDialog.countText.setText(message.arg1 + "/" + message.arg2);
                break;
            case 3: // copy started
                if(fragment.progressDialog != null){
                    fragment.progressDialog.titleText.setText(R.string.copying_file);
                }
                break;
            case 4: // copy progress in percent
                // arg1 goes both to the bar and to the text, so arg1 42 sets the bar to 42 and
                // shows "42%".
                fragment.progressDialog.progressBar.setProgress(message.arg1);
                fragment.progressDialog.getPercentText().setText(message.arg1 + "%");
                break;
            case 5: // copy finished
                fragment.progressDialog.confirmButton.setVisibility(View.VISIBLE);
                fragment.progressDialog.titleText.setText(R.string.copy_file_end);
                break;
            case 6: // counting files
                if(fragment.progressDialog != null){
                    // The dialog is shown and reset only when it is not already visible, so
                    // repeated count messages don't set the title or hide the confirm button
                    // again.
                    if(!fragment.progressDialog.isShowing()){
                        fragment.progressDialog.show();
                        fragment.progressDialog.titleText.setText(R.string.calculating_file_size);
                        fragment.progressDialog.confirmButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 7: // show toast
                // obj is cast to String, so any other object type throws ClassCastException here.
                Toast.makeText(fragment.mContext, (String) message.obj, Toast.LENGTH_SHORT).show();
                break;
            case 8: // copy interrupted
                fragment.progressDialog.confirmButton.setVisibility(View.VISIBLE);
                fragment.progressDialog.titleText.setText(R.string.copy_discontinue);
                // After an interruption both cancel flags are reset so
                // another copy can start.
                StorageHelper.setCancelled(false);
                fragment.cancelled = false;
                break;
        }
    }
}
