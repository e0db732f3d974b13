/*
 * Asks for confirmation before deleting the checked health reports. On confirm it deletes each
 * checked report's file, and also its stored record when the report is not type 5 and has an id.
 * It then reloads the reports with the fragment's current filters and refreshes the list, the
 * label and the make list. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class HealthReportDeleteDialog extends ConfirmDialogHelper {
    final HealthReportActionListener listener;

    HealthReportDeleteDialog(HealthReportActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // Rebuilt at confirm time, so it holds the reports that were checked when the user agreed.
        this.listener.fragment.checkedReports = this.listener.fragment.getCheckedReports(this.listener.fragment.reportAdapter.reports);
        for (int i = this.listener.fragment.checkedReports.size() - 1; i >= 0; i--) {
            FileUtils.deleteFile(this.listener.fragment.checkedReports.get(i).getPdfFileName());
            // Type 5 reports and reports without an id lose only their file.
            if (!(this.listener.fragment.checkedReports.get(i).getType() == 5 || this.listener.fragment.checkedReports.get(i).getId() == null)) {
                DiagReportHelper.deleteReport(this.listener.fragment.mContext, this.listener.fragment.checkedReports.get(i).getId().longValue());
            }
        }
        this.listener.fragment.reports = DiagReportHelper.queryReportsIncludingFiles(this.listener.fragment.mContext, this.listener.fragment.filterFlag, "", "", this.listener.fragment.filterCarType, this.listener.fragment.filterSerial);
        this.listener.fragment.refreshList(true);
        this.listener.fragment.resetBottomRightViewTextByStrId(this.listener.fragment.bottomLayout, this.listener.fragment.getString(R.string.common_unselect), this.listener.fragment.getString(R.string.common_select));
        this.listener.fragment.refreshMakeList();
    }
}
