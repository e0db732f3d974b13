/*
 * Runs on a pool thread to list the direct children of one folder into the activity's fileItems,
 * recording type, name, absolute path and length as a string. It then sorts them and posts message
 * 1 so BackupHandler shows the list.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.activity.data.model.FileItem;
import com.renvenix.x431pro.activity.data.model.FileType;
import com.renvenix.x431pro.data.StorageHelper;

import java.io.File;

final class FileScanRunnable implements Runnable {
	final BackupFolderActivity owner;
	
	final String path;
	
	FileScanRunnable(BackupFolderActivity owner, String path){
		this.owner = owner;
		this.path = path;
	}

    @Override
    public final void run() {
        // The list is cleared first even when the path is null or empty; in that case no message
        // is sent and the grid is not updated.
        owner.fileItems.clear();
        if (path != null && !path.equals("")) {
            File[] files = new File(path).listFiles();
            // A missing or unreadable folder gives null and an empty one gives zero files; both
            // still reach the sort and message 1.
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    FileItem fi = new FileItem();
                    if (files[i].isDirectory()) {
                        fi.setFileType(FileType.FLODER);
                    } else {
                        fi.setFileType(FileType.FILE);
                    }
                    fi.setFileName(files[i].getName().toString());
                    fi.setFilePath(files[i].getAbsolutePath());
                    fi.setFileSize(files[i].length() + "");
                    owner.fileItems.add(fi);
                }
            }
            StorageHelper.sortByIndex(owner.fileItems);
            owner.handler.sendEmptyMessage(1);
        }
    }
}
