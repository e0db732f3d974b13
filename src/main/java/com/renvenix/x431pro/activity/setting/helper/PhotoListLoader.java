/*
 * Queries the media store for pictures or videos, sorted by modification time with the newest
 * first, and groups the readable files into folders. The first folder holds every file. After it
 * comes one folder for each parent directory, in the order that directory first appears. A single
 * pass over the cursor fills both the full list and a directory-keyed map, and the folder list is
 * then built from the two.
 */
package com.renvenix.x431pro.activity.setting.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.photo.model.Photo;
import com.renvenix.x431pro.module.photo.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's media store into folders, newest first: the first folder holds all of them,
 * then one folder a directory.
 */
public final class PhotoListLoader {
    /** photoType of pictures. */
    public static final int TYPE_IMAGE = 0;
    /** photoType of videos. */
    public static final int TYPE_VIDEO = 1;

    private PhotoListLoader() {
    }

    /**
     * Any type other than TYPE_VIDEO reads the image table. The result always holds at least the
     * all-photos folder, which is empty when the query returns null or no usable rows.
     */
    public static List<PhotoFolder> loadFolders(Context context, int type) {
        Uri uri = type == TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<Photo> all = new ArrayList<Photo>();
        // Insertion order keeps directories in the order of their newest file, because the cursor
        // runs newest first; for example, files a/1, b/2, a/3 give folder a and then folder b.
        Map<String, List<Photo>> byDir = new LinkedHashMap<String, List<Photo>>();
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose path is null or no longer names a regular file are left out of
                    // both the full list and the directory lists.
                    if (path == null || !new File(path).isFile()) {
                        continue;
                    }
                    Photo photo = new Photo(path);
                    all.add(photo);
                    String dir = new File(path).getParent();
                    if (!byDir.containsKey(dir)) {
                        byDir.put(dir, new ArrayList<Photo>());
                    }
                    // The same Photo object sits in the full list and in its directory's list.
                    byDir.get(dir).add(photo);
                }
            } finally {
                // Closing in finally releases the cursor even when reading a row throws.
                cursor.close();
            }
        }
        List<PhotoFolder> folders = new ArrayList<PhotoFolder>();
        folders.add(new PhotoFolder(context.getString(R.string.all_photos), all));
        for (Map.Entry<String, List<Photo>> entry : byDir.entrySet()) {
            // The folder title is only the last path segment, so two same-named directories in
            // different places give two folders with the same title.
            folders.add(new PhotoFolder(new File(entry.getKey()).getName(), entry.getValue()));
        }
        return folders;
    }
}
