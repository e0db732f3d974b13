/*
 * Handles the PDF report menu. Item 0 prints by having the owner send request 20013, item 1 opens
 * ShareActivity with the report's file path, and other ids do nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PDFReportMenuListener implements ItemActionListener {
    final PDFReportFragment owner;

    PDFReportMenuListener(final PDFReportFragment pDFReportFragment) {
        super();
        this.owner = pDFReportFragment;
    }

    @Override
    public final void onItemAction(final int itemId, final View view) {
        switch (itemId) {
            case 0:
                // The progress dialog appears only when PrintUtil reports that the default printer
                // system is not in use.
                if (!PrintUtil.isDefaultPrinterSystem(this.owner.mContext)) {
                    LoadingDialog.show(this.owner.mContext, R.string.printing_progress);
                }
                this.owner.request(20013);
                break;
            case 1:
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                // The activity receives only the report's path, stored under the "FilePath" extra
                // key.
                bundle.putString("FilePath", this.owner.filePath);
                intent.putExtras(bundle);
                intent.setClass(this.owner.getActivity(), ShareActivity.class);
                this.owner.getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
