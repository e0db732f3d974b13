/*
 * Background thread that loads the photo folders for the activity's photoType. On the UI thread it
 * then replaces the activity's folder list, fills the photo list from the first folder and calls
 * onPhotosLoaded.
 */
package com.renvenix.x431pro.activity.setting;

import java.util.List;

import com.renvenix.x431pro.activity.setting.helper.PhotoListLoader;
import com.renvenix.x431pro.module.photo.model.PhotoFolder;

/**
 * 加载图片文件夹的线程
 */
final class PhotoLoadThread extends Thread {
    final PhotoSelectActivity activity;

    PhotoLoadThread(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // The folder scan runs here, off the UI thread; only the result is passed back.
        final List<PhotoFolder> folders = PhotoListLoader.loadFolders(activity,
                activity.photoType);
        // The lists back the shown adapters, so they change on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.folders.clear();
                activity.folders.addAll(folders);
                activity.photos.clear();
                // With no folders, or a first folder with a null photo list, photos stays empty.
                // With three folders whose first holds 10 photos, photos gets exactly those 10.
                if (folders.size() > 0 && folders.get(0).getPhotoList() != null) {
                    activity.photos.addAll(folders.get(0).getPhotoList());
                }
                activity.onPhotosLoaded();
            }
        });
    }
}
