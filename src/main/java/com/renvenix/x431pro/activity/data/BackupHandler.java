/*
 * Applies scan and copy events to the activity's grid and progress dialog on the thread that
 * created it, which is the main thread in onCreate, with msg.what choosing the step.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.StorageHelper;

final class BackupHandler extends Handler {
    final BackupFolderActivity owner;

    BackupHandler(BackupFolderActivity owner){
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // List ready: the first message builds the adapter over fileItems, and later ones only
            // refresh it.
            case 1:
                if(owner.fileAdapter == null){
                    owner.fileAdapter = new FileListAdapter(owner, owner.activityContext, owner.fileItems);
                    owner.fileGrid.setAdapter(owner.fileAdapter);
                }else{
                    owner.fileAdapter.notifyDataSetChanged();
                }
                break;
            // Current file: obj is the name and arg1 and arg2 the count, so arg1 3 and arg2 10
            // show 3/10.
            case 2:
                owner.progressDialog.fileNameText.setText(String.valueOf(msg.obj));
                owner.progressDialog.countText.setText(msg.arg1 + "/" + msg.arg2);
                break;
            case 3:
                if (owner.progressDialog != null) {
                    owner.progressDialog.titleText
                            .setText(R.string.copying_file);
                }
                break;
            // arg1 is a percent written to both the bar and the text, so 42 shows 42%.
            case 4:
                owner.progressDialog.progressBar.setProgress(msg.arg1);
                owner.progressDialog.getPercentText().setText(msg.arg1 + "%");
                break;
            // Copy finished: the confirm button hidden in step 6 is shown again so the dialog can
            // be closed.
            case 5:
                owner.progressDialog.confirmButton.setVisibility(View.VISIBLE);
                owner.progressDialog.titleText.setText(R.string.copy_file_end);
                break;
            case 6:
                // 计算复制大小的过程中就不能再取消了
                if (owner.progressDialog != null
                        && !owner.progressDialog.isShowing()) {
                    owner.progressDialog.show();
                    owner.progressDialog.titleText
                            .setText(R.string.calculating_file_size);
                    owner.progressDialog.confirmButton.setVisibility(View.GONE);
                }
                break;
            // Copy stopped: resetting both cancel flags lets the next backup run without being
            // seen as cancelled.
            case 7:
                owner.progressDialog.confirmButton.setVisibility(View.VISIBLE);
                owner.progressDialog.titleText.setText(R.string.copy_discontinue);
                StorageHelper.setCancelled(false);
                owner.cancelled = false;
                break;
            default:
                break;
        }
    }
}
