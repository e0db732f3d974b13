/*
 * Asks for confirmation before deleting the checked playback records. On confirm it deletes each
 * selected record's file by name under the playback directory, reloads the records from that
 * directory and refreshes the views. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class PlayBackDeleteDialog extends ConfirmDialogHelper {
    final PlayBackActionListener listener;

    PlayBackDeleteDialog(PlayBackActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // Rebuilt when the user confirms, so it reflects the checks at that moment.
        this.listener.fragment.selectedReports = this.listener.fragment.getSelectedReports(this.listener.fragment.gridAdapter.reports);
        for (int i = 0; i < this.listener.fragment.selectedReports.size(); i++) {
            // Playback records are removed as files only.
            FileUtils.deleteFile(PathUtils.getPlaybackPath() + "/" + this.listener.fragment.selectedReports.get(i).getReportName());
        }
        // Reloads from the playback directory so the list matches the files left on disk. The make
        // list, label and bottom buttons then follow.
        this.listener.fragment.reports = this.listener.fragment.loadReports(PathUtils.getPlaybackPath());
        this.listener.fragment.gridAdapter.setReports(this.listener.fragment.reports);
        this.listener.fragment.refreshMakeList();
        this.listener.fragment.resetBottomRightViewTextByStrId(this.listener.fragment.bottomLayout, this.listener.fragment.getString(R.string.common_unselect), this.listener.fragment.getString(R.string.common_select));
        // Called last, once the adapter holds the reloaded list.
        this.listener.fragment.updateBottomButtons();
    }
}
