/*
 * Handles the three rows of a soft's document menu: row 0 opens the update notes, row 1 the
 * introduction and row 2 the attentions. Each is a PDF named by its prefix plus the language code.
 * The file is looked for first in the document directory for this serial, package and version,
 * then in the soft's directory. If found, freeLoginRegiste runs and upgradeManager opens it; if
 * not, the soft and row are kept on the fragment and request 2203 starts behind a loading dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

final class UpdateDocMenuClickListener implements AdapterView.OnItemClickListener {
    /**
     * The soft the menu was opened for, fixed when the popup is built.
     */
    final UpgradeSoftItem soft;
    /**
     * The fragment is reached through this callback's own fragment field.
     */
    final UpgradeActionCallback callback;

    UpdateDocMenuClickListener(UpgradeActionCallback upgradeActionCallback, UpgradeSoftItem softDto) {
        this.callback = upgradeActionCallback;
        this.soft = softDto;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        switch (i) {
            case 0:
                // downloadDir is stored on the fragment as well as used here. The file name is
                // appended to it with no separator added.
                this.callback.fragment.downloadDir = this.callback.fragment.pathHelper.getDocumentDir(this.callback.fragment.serialNo, this.soft.getSoftPackageID(), this.soft.getVersionNo());
                String fileName = "UPDATE_" + ThemeUtils.getLanguageCode() + ".pdf";
                String path = this.callback.fragment.downloadDir + fileName;
                boolean exists = new File(path).exists();
                // Fallback path: the soft directory for the serial, then the package id,
                // separator, version, separator and file name.
                String softDir = PathUtils.getSoftDir(this.callback.fragment.mContext, this.callback.fragment.serialNo) + this.soft.getSoftPackageID() + File.separator + this.soft.getVersionNo();
                if (!exists) {
                    path = softDir + File.separator + fileName;
                    exists = new File(path).exists();
                }
                // pendingDocId records which document was wanted. ZipDownloadRunnable reads it
                // after unpacking to send the matching message.
                if (!exists) {
                    // ZipDownloadRunnable only unpacks an archive named after selectedSoft's
                    // package id plus .zip, so this must be set before the request.
                    this.callback.fragment.selectedSoft = this.soft;
                    this.callback.fragment.pendingDocId = 0;
                    LoadingDialog.show(this.callback.fragment.mContext, this.callback.fragment.mContext.getString(R.string.common_loading_tips));
                    this.callback.fragment.request(2203);
                    return;
                }
                // The row index passed to openPdfSearch matches the pendingDocId used for the same
                // document.
                this.callback.fragment.freeLoginRegiste();
                this.callback.fragment.upgradeManager.openPdfSearch(0, path);
                return;
            // Same steps as row 0, for the INTRODUCTION_ file with pendingDocId 1.
            case 1:
                this.callback.fragment.downloadDir = this.callback.fragment.pathHelper.getDocumentDir(this.callback.fragment.serialNo, this.soft.getSoftPackageID(), this.soft.getVersionNo());
                String introFileName = "INTRODUCTION_" + ThemeUtils.getLanguageCode() + ".pdf";
                String introPath = this.callback.fragment.downloadDir + introFileName;
                boolean exists2 = new File(introPath).exists();
                String introSoftDir = PathUtils.getSoftDir(this.callback.fragment.mContext, this.callback.fragment.serialNo) + this.soft.getSoftPackageID() + File.separator + this.soft.getVersionNo();
                if (!exists2) {
                    introPath = introSoftDir + File.separator + introFileName;
                    exists2 = new File(introPath).exists();
                }
                if (!exists2) {
                    this.callback.fragment.selectedSoft = this.soft;
                    this.callback.fragment.pendingDocId = 1;
                    LoadingDialog.show(this.callback.fragment.mContext, this.callback.fragment.mContext.getString(R.string.common_loading_tips));
                    this.callback.fragment.request(2203);
                    return;
                }
                this.callback.fragment.freeLoginRegiste();
                this.callback.fragment.upgradeManager.openPdfSearch(1, introPath);
                return;
            // Same steps again, for the ATTENTION_ file with pendingDocId 2.
            case 2:
                this.callback.fragment.downloadDir = this.callback.fragment.pathHelper.getDocumentDir(this.callback.fragment.serialNo, this.soft.getSoftPackageID(), this.soft.getVersionNo());
                String attentionFileName = "ATTENTION_" + ThemeUtils.getLanguageCode() + ".pdf";
                String attentionPath = this.callback.fragment.downloadDir + attentionFileName;
                boolean exists3 = new File(attentionPath).exists();
                String attentionSoftDir = PathUtils.getSoftDir(this.callback.fragment.mContext, this.callback.fragment.serialNo) + this.soft.getSoftPackageID() + File.separator + this.soft.getVersionNo();
                if (!exists3) {
                    attentionPath = attentionSoftDir + File.separator + attentionFileName;
                    exists3 = new File(attentionPath).exists();
                }
                if (!exists3) {
                    this.callback.fragment.selectedSoft = this.soft;
                    this.callback.fragment.pendingDocId = 2;
                    LoadingDialog.show(this.callback.fragment.mContext, this.callback.fragment.mContext.getString(R.string.common_loading_tips));
                    this.callback.fragment.request(2203);
                    return;
                }
                this.callback.fragment.freeLoginRegiste();
                this.callback.fragment.upgradeManager.openPdfSearch(2, attentionPath);
                return;
            // Any other row does nothing.
            default:
                return;
        }
    }
}
