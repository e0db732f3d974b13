/*
 * Acts on the chosen entry of the upload options dialog: entry 0 starts the camera to write a
 * photo into a new cache file, entry 1 opens the fragment's file chooser, and any other entry does
 * nothing.
 */
package com.renvenix.x431pro.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

final class WebFileChooserClickListener implements DialogInterface.OnClickListener {
    final NormalWebFragment fragment;
    
    WebFileChooserClickListener(NormalWebFragment normalWebFragment) {
        fragment = normalWebFragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // 拍照
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is the current time in milliseconds plus .jpg, and missing parent
                    // directories are created first; the file stays on the fragment after this
                    // method returns.
                    fragment.cacheFile = new File(fragment.uploadCachePath, System.currentTimeMillis() + ".jpg");
                    fragment.cacheFile.getParentFile().mkdirs();
                    Uri uri;
                    // From Android N a plain file URI cannot be handed to another app, so the path
                    // is inserted into the media store to obtain the output URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.MediaColumns.DATA, fragment.cacheFile.getAbsolutePath());
                        uri = fragment.getActivity().getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = Uri.fromFile(fragment.cacheFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The photo result returns to the activity with request code 1001; any
                    // failure, such as having no camera app, is only printed.
                    fragment.getActivity().startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                NormalWebFragment.openFileChooser(fragment);
                return;
            default:
                return;
        }
    }
}
