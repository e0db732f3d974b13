/*
 * Writes the outcome of loading a package's info text into the fragment's diagInfoText, and does
 * nothing while that view is null.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.download.IniLoadCallback;

/**
 * The listener for the download result.
 */
final class VehiclesInfoDownloadListener implements IniLoadCallback {
    final VehiclesInfoFragment fragment;

    VehiclesInfoDownloadListener(VehiclesInfoFragment vehiclesInfoFragment) {
        this.fragment = vehiclesInfoFragment;
    }

    @Override // com.renvenix.x431pro.module.download.IniLoadCallback
    public final void onError(int i) {
        if (this.fragment.diagInfoText != null) {
            // Every error code shows the same tip, formatted with packageId.
            this.fragment.diagInfoText.setText(this.fragment.getString(R.string.vinscan_download_tip, this.fragment.packageId));
        }
    }

    @Override // com.renvenix.x431pro.module.download.IniLoadCallback
    public final void onResult(Bundle bundle) {
        if (this.fragment.diagInfoText != null) {
            // ini_title and ini_text are joined with no separator. A missing key adds the text
            // "null" through string concatenation.
            this.fragment.diagInfoText.setText(bundle.getString("ini_title") + bundle.getString("ini_text"));
        }
    }
}
