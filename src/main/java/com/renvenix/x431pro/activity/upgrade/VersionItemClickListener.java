/*
 * Switches the active software version when the user picks a different entry in the version list.
 * Picking the version already shown does nothing. A switch hands the version to ThemeUtils with
 * the fragment's handler. It also refreshes hire purchase when enabled, reloads the version list
 * and clears the filter text. It then shows a loading dialog and notifies the fragment.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class VersionItemClickListener implements AdapterView.OnItemClickListener {
    final UpgradeFragment fragment;
    final List items;

    VersionItemClickListener(UpgradeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            try {
                // Entries are expected to be Strings; any other type throws, and the catch below
                // absorbs it.
                String version = (String) this.items.get(position);
                // The comparison is against the text currently displayed, not against
                // selectedVersion.
                if (!version.equals(this.fragment.currentVersionView.getText().toString())) {
                    this.fragment.selectedVersion = version;
                    ThemeUtils.switchVersion(version, this.fragment.mContext, this.fragment.handler, 1);
                    if (ThemeUtils.isHirePurchaseEnabled(this.fragment.mContext)) {
                        HirePurchaseUtils.isSameAsLast(0);
                        this.fragment.mainActivity.refreshHirePurchase();
                    }
                    this.fragment.refreshVersions();
                    if (this.fragment.filterText != null) {
                        // Clearing the filter shows the full list for the new version.
                        this.fragment.filterText.setText("");
                    }
                    // The loading dialog is shown last; nothing in this method closes it.
                    LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                    this.fragment.onVersionChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
