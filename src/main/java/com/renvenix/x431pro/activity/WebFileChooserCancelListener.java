/*
 * Passes cancellation of the upload options dialog, such as a back press, to the fragment's
 * cancelUpload.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

final class WebFileChooserCancelListener implements DialogInterface.OnCancelListener {
    final NormalWebFragment fragment;
    
    WebFileChooserCancelListener(NormalWebFragment normalWebFragment) {
        fragment = normalWebFragment;
    }
    
    @Override
    public final void onCancel(DialogInterface dlg) {
        NormalWebFragment.cancelUpload(fragment);
    }
}
