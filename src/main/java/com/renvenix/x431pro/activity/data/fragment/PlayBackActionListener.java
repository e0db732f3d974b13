/*
 * Runs the bottom-bar actions of the playback list: 0 toggles checking records, capped at
 * maxCount, 1 shares the checked records and 2 asks before deleting them. Checked state is the
 * check flag on each record in the grid adapter's list. Whether action 0 checks or unchecks is
 * read from the current bottom-right label. Sharing builds file paths under the playback directory
 * into the fragment's shareFiles and continues through request(100, false).
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

final class PlayBackActionListener implements ItemActionListener {
    final PlayBackFragment fragment;

    PlayBackActionListener(PlayBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(int action, View view) {
        // Counted before the switch. Only actions 1 and 2 use it.
        int selectedCounts = this.fragment.gridAdapter.getCheckedCount();
        switch (action) {
            case 0:
                // The unselect label means the last toggle checked records, so this branch
                // unchecks every record, sets selectedIndex to 0 and restores the select label.
                if (this.fragment.getString(R.string.common_unselect).equalsIgnoreCase(this.fragment.getBottomRightViewText(this.fragment.bottomLayout, 0))) {
                    this.fragment.selectedIndex = 0;
                    PlayBackListAdapter playBackListAdapter = this.fragment.gridAdapter;
                    if (playBackListAdapter.reports != null && playBackListAdapter.reports.size() > 0) {
                        for (int i = 0; i < playBackListAdapter.reports.size(); i++) {
                            playBackListAdapter.reports.get(i).setCheck(false);
                        }
                        playBackListAdapter.notifyDataSetChanged();
                    }
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
                    return;
                } else if (this.fragment.reports.size() > this.fragment.maxCount) {
                    // only the first maxCount records can be selected at once
                    this.fragment.selectedIndex = this.fragment.maxCount;
                    PlayBackListAdapter playBackListAdapter = this.fragment.gridAdapter;
                    // Only indices 0 to maxCount-1 get checked. For example, maxCount 5 with 8
                    // records checks 0–4. The toast states the limit.
                    int selectedCount = this.fragment.maxCount;
                    // The size check only rules out a null or empty list. The loop still reads
                    // indices up to maxCount - 1, so the adapter list must hold at least maxCount
                    // records.
                    if (playBackListAdapter.reports != null && playBackListAdapter.reports.size() > 0) {
                        for (int i = 0; i < selectedCount; i++) {
                            playBackListAdapter.reports.get(i).setCheck(true);
                        }
                        playBackListAdapter.notifyDataSetChanged();
                    }
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_select), this.fragment.getString(R.string.common_unselect));
                    // The toast puts the limit into its format string, for example 5.
                    ToastUtils.show(this.fragment.mContext, String.format(this.fragment.getString(R.string.toast_replay_datastream_check), Integer.valueOf(this.fragment.maxCount)));
                    return;
                } else if (this.fragment.reports.size() > 0) {
                    PlayBackListAdapter playBackListAdapter = this.fragment.gridAdapter;
                    if (playBackListAdapter.reports != null && playBackListAdapter.reports.size() > 0) {
                        for (int i = 0; i < playBackListAdapter.reports.size(); i++) {
                            playBackListAdapter.reports.get(i).setCheck(true);
                        }
                        playBackListAdapter.notifyDataSetChanged();
                    }
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_select), this.fragment.getString(R.string.common_unselect));
                    return;
                } else {
                    // With no records the label returns to select, so the next toggle tries
                    // checking again.
                    this.fragment.resetBottomRightViewTextByStrId(this.fragment.bottomLayout, this.fragment.getString(R.string.common_unselect), this.fragment.getString(R.string.common_select));
                    ToastUtils.show(this.fragment.mContext, R.string.no_diagnosis_playback);
                    return;
                }
            case 1:
                // Sharing needs at least one checked record, and any number above zero is
                // accepted.
                if (selectedCounts == 0) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_report);
                    return;
                }
                // Share paths are the playback directory joined to each selected name. The list is
                // then passed on through request(100, false).
                LoadingDialog.showLoading(this.fragment.mContext);
                this.fragment.shareFiles = new ArrayList<>();
                this.fragment.selectedReports = this.fragment.getSelectedReports(this.fragment.gridAdapter.reports);
                for (int i = 0; i < this.fragment.selectedReports.size(); i++) {
                    if (this.fragment.selectedReports.get(i).getReportName() != null) {
                        // Records with a null name are skipped. The file is added without checking
                        // that it exists.
                        File file = new File(PathUtils.getPlaybackPath() + "/" + this.fragment.selectedReports.get(i).getReportName());
                        this.fragment.shareFiles.add(file);
                    }
                }
                this.fragment.request(100, false);
                return;
            case 2:
                if (selectedCounts == 0) {
                    ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_report);
                    return;
                } else {
                    // Only the confirmation is shown here. PlayBackDeleteDialog.onConfirm
                    // recomputes the selection and deletes the files.
                    new PlayBackDeleteDialog(this).showDialogWithResId(this.fragment.getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
                    return;
                }
            default:
                return;
        }
    }
}
