/*
 * Runs menu actions on the remote-diagnosis report list, reading the check flags kept on the
 * adapter's CloudReport records. Action 0 warns when nothing is checked, and with one report
 * checked it hands that report's URL to ShareActivity as a link. With several checked it gathers
 * the matching local files and calls request(100, false). Action 1 shows the loading dialog and
 * calls request(30006), and other ids do nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

final class RemoteReportActionListener implements ItemActionListener {
    final RemoteReportFragment fragment;

    RemoteReportActionListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(int actionId, View view) {
        int selectedCount = fragment.reportAdapter.getCheckedCount();
        switch (actionId) {
            case 0:
                // 分享
                if (selectedCount == 0) {
                    // 请选择要分享的报告
                    ToastUtils.show(fragment.getActivity(),R.string.toast_need_one_report);
                } else if (selectedCount == 1) {
                    // 只选择了一项，直接分享远程诊断报告的链接
                    int checkedItemIndex = 0;
                    // The loop does not stop at a hit; with exactly one report checked, the last
                    // match is the only match.
                    for (int i = 0; i < fragment.reportAdapter.reports.size(); i++) {
                        if (fragment.reportAdapter.reports.get(i).isCheck()) {
                            checkedItemIndex = i;
                        }
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", fragment.reportAdapter.reports.get(checkedItemIndex).getReport_url());
                    bundle.putBoolean("isContainLink", true);
                    intent.putExtras(bundle);
                    intent.setClass(fragment.getActivity(), ShareActivity.class);
                    fragment.getActivity().startActivity(intent);
                } else {
                    // The loading dialog stays up while reportFiles is rebuilt from empty and
                    // currentReports is replaced by the checked subset from getCheckedReports.
                    LoadingDialog.show(fragment.mContext);
                    fragment.reportFiles = new ArrayList<File>();
                    fragment.currentReports = RemoteReportFragment.getCheckedReports(fragment, fragment.reportAdapter.reports);
                    for (int i = 0; i < fragment.currentReports.size(); i++) {
                        // Reports without a URL are skipped, and a file not found under
                        // renvenix/File on external storage is left out, so reportFiles can hold
                        // fewer entries than currentReports.
                        if (fragment.currentReports.get(i).getReport_url() != null) {
                            // The name is the vehicle series, then rec_date formatted as
                            // yyyy-MM-dd HH-mm-ss, then .txt; rec_date must parse as an integer or
                            // Integer.valueOf throws.
                            File destFile = ThemeUtils.getLocalFile(fragment.currentReports.get(i).getReport_url(),
                                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix/File/",
                                    fragment.currentReports.get(i).getVehicle_series()
                                            + ThemeUtils.formatTime(Integer.valueOf(fragment.currentReports.get(i).getRec_date()), "yyyy-MM-dd HH-mm-ss")
                                            + ".txt");
                            if (destFile.exists()) {
                                fragment.reportFiles.add(destFile);
                            }
                        }
                    }
                    fragment.request(100, false);
                }
                break;
            case 1:
                LoadingDialog.show(fragment.mContext);
                fragment.request(30006);
                break;
            default:
                break;
        }
    }
}
