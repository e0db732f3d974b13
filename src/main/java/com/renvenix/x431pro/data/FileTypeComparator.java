package com.renvenix.x431pro.data;

import com.renvenix.x431pro.activity.data.model.FileItem;
import com.renvenix.x431pro.activity.data.model.FileType;

import java.util.Comparator;

/**
 * Orders entries whose type is not FILE ahead of files; a missing type counts as FILE.
 */
final class FileTypeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        FileItem item1 = (FileItem) o1;
        FileItem item2 = (FileItem) o2;
        String leftName = "0";
        String rightName = "0";
        if (item1.getFileType() != null) {
            leftName = (item1.getFileType() == FileType.FILE) ? "0" : "1";
        }

        if (item2.getFileType() != null) {
            rightName = (item2.getFileType() == FileType.FILE) ? "0" : "1";
        }
        return rightName.compareTo(leftName);
    }
}
