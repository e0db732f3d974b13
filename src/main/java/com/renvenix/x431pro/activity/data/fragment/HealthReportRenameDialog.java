/*
 * Input dialog that renames the checked report's PDF. It rejects empty or invalid names and names
 * already taken in the report folder. It then renames the file named by the fragment's
 * shareDirectory, pdfBaseName and pdfExtension, stores the new path on the first checked report,
 * saves that report unless its type is 5, and reloads the list. A rejected name keeps the dialog
 * open, while any rename attempt closes it, whether it succeeds or fails.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Context;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringHelper;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

final class HealthReportRenameDialog extends InputDialog {
    final HealthReportFragment fragment;

    HealthReportRenameDialog(HealthReportFragment fragment, Context context, String title, String text) {
        super(context, title, text);
        this.fragment = fragment;
    }

    @Override
    public final void onInputConfirmed(String input) {
        if (StringHelper.isEmpty(input) || !StringUtils.isValidFileName(input)) {
            ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.invalid_rename));
            return;
        }
        // For the input engine and the extension .pdf, this is the report path followed by
        // /engine.pdf.
        File newPdf = new File(PathUtils.getReportPath() + "/" + input + this.fragment.pdfExtension);
        if (newPdf.exists()) {
            ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.duplicate_rename));
            return;
        }
        // renameFile receives only the new file name. The source path comes from fragment fields,
        // which must describe the checked report before this dialog is confirmed.
        if (FileUtils.renameFile(new File(this.fragment.shareDirectory + this.fragment.pdfBaseName + this.fragment.pdfExtension), input + this.fragment.pdfExtension)) {
            // Expects checkedReports to hold the renamed report at index 0.
            DiagReport currentReport = this.fragment.checkedReports.get(0);
            currentReport.setPdfFileName(newPdf.getAbsolutePath());
            // Type 5 reports are not saved through DiagReportHelper; only their file name changes.
            if (currentReport.getType() != 5) {
                DiagReportHelper.saveReport(this.fragment.mContext, currentReport);
            }
            this.fragment.reports = DiagReportHelper.queryReportsIncludingFiles(this.fragment.mContext, this.fragment.filterFlag, "", "", this.fragment.filterCarType, this.fragment.filterSerial);
            this.fragment.refreshList(false);
            ToastUtils.show(this.fragment.mContext, this.fragment.getResources().getString(R.string.rename_success));
        } else {
            ToastUtils.show(this.fragment.mContext, this.fragment.getResources().getString(R.string.rename_fail));
        }
        dismiss();
    }

    @Override
    public final void onInputCancelled() {
        dismiss();
    }
}
