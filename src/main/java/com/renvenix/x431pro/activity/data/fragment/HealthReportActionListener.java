/*
 * Runs the bottom-bar actions of the health report list, chosen by the action number: 0 toggles
 * checking every report, 1 renames one checked report, 2 shares the checked reports and 3 asks
 * before deleting them. Checked state is the check flag on each report in the adapter's list, and
 * it is counted once before the switch. Whether action 0 checks or unchecks is read from the
 * current bottom-right button label, so the flags and that label must change together. Sharing
 * several reports collects the existing PDF files into the fragment's shareFiles and continues
 * through request(100, false), while sharing one opens ShareActivity with its path.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

final class HealthReportActionListener implements ItemActionListener {
    /**
     * Package-private so HealthReportDeleteDialog can reach the fragment through this listener.
     */
    final HealthReportFragment fragment;

    HealthReportActionListener(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(int action, View view) {
        // Counted before the switch. Action 0 ignores it, while actions 1 to 3 use it to refuse
        // zero checked reports, or several for rename.
        int count = this.fragment.reportAdapter.getCheckedCount();
        switch (action) {
            case 0:
                // A label that reads the unselect string means the last toggle or
                // HealthReportHandler marked every report as checked, so this branch unchecks them
                // all and restores the select label. The comparison ignores case.
                if (this.fragment.getString(R.string.common_unselect).equalsIgnoreCase(this.fragment.getBottomRightViewText(this.fragment.bottomLayout, 0))) {
                    HealthReportAdapter healthReportAdapter = this.fragment.reportAdapter;
                    // A null or empty adapter list skips the loop and the redraw, but the label is
                    // still reset below.
                    if (healthReportAdapter.reports != null && healthReportAdapter.reports.size() > 0) {
                        int i = 0;
                        while (true) {
                            if (i >= healthReportAdapter.reports.size()) {
                                break;
                            } else {
                                healthReportAdapter.reports.get(i).setCheck(false);
                                i = i + 1;
                            }
                        }
                        healthReportAdapter.notifyDataSetChanged();
                    }
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
                    return;
                } else if (this.fragment.reports.size() > 0) {
                    HealthReportAdapter healthReportAdapter = this.fragment.reportAdapter;
                    if (healthReportAdapter.reports != null && healthReportAdapter.reports.size() > 0) {
                        int i = 0;
                        while (true) {
                            if (i >= healthReportAdapter.reports.size()) {
                                break;
                            } else {
                                healthReportAdapter.reports.get(i).setCheck(true);
                                i = i + 1;
                            }
                        }
                        healthReportAdapter.notifyDataSetChanged();
                    }
                    // Same call as in the unselect branch, with the two strings in the opposite
                    // order.
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_select), this.fragment.getString(R.string.common_unselect));
                    return;
                } else {
                    // With no reports the label goes back to select, so the next toggle again
                    // takes the checking path.
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
                    ToastUtils.show(this.fragment.mContext, R.string.no_diagnosis_report);
                    return;
                }
            case 1:
                // Rename needs exactly one checked report. Zero gives one toast, two or more give
                // another, and only a count of 1 opens the dialog.
                if (count == 0 || count < 0) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_report);
                    return;
                } else if (count > 1) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_only_one_report);
                    return;
                } else {
                    this.fragment.showRenameDialog();
                    return;
                }
            case 2:
                if (count == 0) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_report);
                    return;
                } else if (count != 1) {
                    LoadingDialog.showLoading(this.fragment.mContext);
                    this.fragment.shareFiles = new ArrayList<>();
                    this.fragment.checkedReports = this.fragment.getCheckedReports(this.fragment.reportAdapter.reports);
                    for (int i = 0; i < this.fragment.checkedReports.size(); i++) {
                        // Reports with no PDF name, or whose file is not on disk, are left out of
                        // the share list.
                        if (this.fragment.checkedReports.get(i).getPdfFileName() != null) {
                            File file = new File(this.fragment.checkedReports.get(i).getPdfFileName());
                            if (file.exists()) {
                                this.fragment.shareFiles.add(file);
                            }
                        }
                    }
                    // The loading dialog shown above is not dismissed in this method. request(100,
                    // false) carries the share on using shareFiles.
                    this.fragment.request(100, false);
                    return;
                } else {
                    // Exactly one report is checked, so the loop leaves shareDiagReportPath as
                    // that report's PDF name, or as the empty string when the name is null.
                    this.fragment.checkedReports = this.fragment.getCheckedReports(this.fragment.reportAdapter.reports);
                    String shareDiagReportPath = "";
                    for (int i = 0; i < this.fragment.checkedReports.size(); i++) {
                        if (this.fragment.checkedReports.get(i).getPdfFileName() != null) {
                            shareDiagReportPath = this.fragment.checkedReports.get(i).getPdfFileName();
                        }
                    }
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    // The path reaches ShareActivity as the string extra under the key FilePath.
                    mBundle.putString("FilePath", shareDiagReportPath);
                    mIntent.putExtras(mBundle);
                    mIntent.setClass(this.fragment.getActivity(), ShareActivity.class);
                    this.fragment.getActivity().startActivity(mIntent);
                    return;
                }
            case 3:
                if (count == 0) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_report);
                    return;
                } else {
                    // Only the confirmation is shown here. HealthReportDeleteDialog.onConfirm
                    // recomputes the checked reports and deletes them.
                    new HealthReportDeleteDialog(this).showDialogWithResId(this.fragment.getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    return;
                }
            default:
                return;
        }
    }
}
