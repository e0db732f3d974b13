/*
 * Handles a tap on a row of OneKeyClearFragment's versionList. A value that differs from the text
 * in versionView becomes the fragment's selectedVersion, is stored under
 * ConfigKeys.SELECTED_VERSION and is shown in versionView.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ConfigKeys;

final class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    final OneKeyClearFragment fragment;

    LanguageItemClickListener(OneKeyClearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {

        // Negative positions are skipped. An out-of-range index throws inside the try and is only
        // logged.
        if (position >= 0) {
            try {
                String version = fragment.versionList.get(position);
                // Selecting the version already shown writes nothing.
                if (!version.equals(fragment.versionView.getText().toString())) {
                    fragment.selectedVersion = version;
                    PreferenceHelper.getInstance(fragment.mContext).putString(
                            ConfigKeys.SELECTED_VERSION, version);
                    fragment.versionView.setText(fragment.selectedVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
