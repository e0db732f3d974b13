/*
 * Callbacks from the upgrade adapters to the fragment. After a check change, bottom button 1 is
 * set to select or unselect. A version pick stores the soft id, anchor view and index, then sends
 * request 2201 behind a loading dialog. Showing a soft's popup builds a three-row document menu.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

final class UpgradeActionCallback implements UpgradeCallback {
    final UpgradeFragmentForPro fragment;

    UpgradeActionCallback(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void onCheckFinished() {
        // hasSelection is read right after checkSelection returns. Button 1 is enabled either way,
        // and only its check state and label follow the flag.
        this.fragment.checkSelection();
        if (this.fragment.hasSelection) {
            this.fragment.resetBottomRightEnable(1, true);
            this.fragment.setBottomRightCheck(1, true);
            this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_unselect));
            // Button 2 changes only while page 1 is current; on page 0 it keeps whatever state it
            // had.
            if (1 == this.fragment.viewPager.getCurrentItem()) {
                this.fragment.resetBottomRightEnable(2, true);
                return;
            }
            return;
        }
        this.fragment.resetBottomRightEnable(1, true);
        this.fragment.setBottomRightCheck(1, false);
        this.fragment.resetBottomRightViewText(1, this.fragment.getString(R.string.common_select));
        if (1 == this.fragment.viewPager.getCurrentItem()) {
            this.fragment.resetBottomRightEnable(2, false);
        }
    }

    @Override
    public final void onItemSelected(View view, String softId, int i) {
        // All three values are stored on the fragment before request 2201 is sent.
        this.fragment.softIdToUpdate = softId;
        this.fragment.versionPopupAnchor = view;
        this.fragment.nodeIndex = i;
        LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
        this.fragment.request(2201);
    }

    @Override
    public final void onPopupShown(UpgradeSoftItem soft, View view) {
        this.fragment.versionPopupAnchor = view;
        // The labels are rebuilt in the same order as the rows handled by
        // UpdateDocMenuClickListener: 0 update, 1 introduction, 2 attentions.
        this.fragment.pendingPackageNames.clear();
        this.fragment.pendingPackageNames.add(this.fragment.getString(R.string.text_updateinstruction));
        this.fragment.pendingPackageNames.add(this.fragment.getString(R.string.text_softwareintroduction));
        this.fragment.pendingPackageNames.add(this.fragment.getString(R.string.text_attentions));
        // A new popup is built on every call, and its row listener carries this soft.
        this.fragment.versionPopup = new SpinnerPopup(this.fragment.mContext);
        this.fragment.versionPopup.itemClickListener = new UpdateDocMenuClickListener(this, soft);
        // The menu is shown only while the fragment manager's back stack is empty. Otherwise it is
        // built but never shown.
        if (this.fragment.getFragmentManager().getBackStackEntryCount() == 0) {
            this.fragment.versionPopup.showWithOptions(this.fragment.versionPopupAnchor, this.fragment.pendingPackageNames, new boolean[0]);
        }
    }
}
