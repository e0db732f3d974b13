/*
 * Toggles a grid entry's check mark and keeps selectedFiles in step: a checked entry is removed by
 * name, an unchecked one is added with its path, and the adapter redraws.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.data.model.FileItem;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final BackupFolderActivity owner;

    FileItemClickListener(BackupFolderActivity owner){
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem fileItem = (FileItem) parent.getItemAtPosition(position);
        // The item's own flag decides the direction, so map and flag agree as long as only this
        // listener changes them.
        if(fileItem.isCheck()){
            owner.selectedFiles.remove(fileItem.getFileName());
            fileItem.setCheck(false);
        }else{
            owner.selectedFiles.put(fileItem.getFileName(), fileItem.getFilePath());
            fileItem.setCheck(true);
        }
        owner.fileAdapter.notifyDataSetChanged();
    }
}
