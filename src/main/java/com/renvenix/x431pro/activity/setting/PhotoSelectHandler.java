/*
 * UI handler for the photo picker. On message 1002 it refreshes the views and both adapters, shows
 * the no-photo text when the first folder has no photos, and enables the select button.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

/**
 * 更新UI Handler
 */
final class PhotoSelectHandler extends Handler {

    final PhotoSelectActivity activity;

    PhotoSelectHandler(PhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1002) {
            activity.refreshViews();
            activity.photoAdapter.notifyDataSetChanged();
            activity.folderAdapter.notifyDataSetChanged();
            // This reads folders.get(0), so message 1002 expects at least one folder to be loaded;
            // a null or empty photo list both count as no photos.
            if (activity.folders.get(0).getPhotoList() == null
                    || activity.folders.get(0).getPhotoList()
                            .isEmpty()) {
                activity.emptyText.setText(R.string.no_photo);
            }
            activity.selectButton.setEnabled(true);
        }
    }
}
