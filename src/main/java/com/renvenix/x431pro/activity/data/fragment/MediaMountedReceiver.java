package com.renvenix.x431pro.activity.data.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renvenix.x431pro.data.StorageHelper;

/**
 * Registered by BackupRestoreFragment for ACTION_MEDIA_MOUNTED: when removable storage is
 * mounted, the fragment's volume is looked up again, so that it names the drive just inserted.
 */
final class MediaMountedReceiver extends BroadcastReceiver {
    final BackupRestoreFragment fragment;

    MediaMountedReceiver(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragment.storageVolume = StorageHelper.findRemovableVolume(context);
        }
    }
}
