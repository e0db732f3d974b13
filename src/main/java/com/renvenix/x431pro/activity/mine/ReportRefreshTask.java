/*
 * Confirmation callback that deletes the selected entries on the current report page and then
 * reloads that page. On page 0 it deletes each selected report's PDF file and, where allowed, the
 * report's stored record. On page 2 it deletes each selected record's file under the playback
 * path. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class ReportRefreshTask extends ConfirmDialogHelper {
	final ReportPagersFragment fragment;
	
	ReportRefreshTask(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onCancel() {
	}
	@Override
	public final void onConfirm() {
		int i;
		if (fragment.getCurrentPage() == 0)
		{
			// Storing the selection on the fragment keeps selectedReports listing the deleted
			// reports after this method ends.
			fragment.selectedReports = fragment.getSelectedReports(fragment.reportList);
			      for (i = -1 + fragment.selectedReports.size(); i >= 0; i--)
			      {
			        FileUtils.deleteFile(fragment.selectedReports.get(i).getPdfFileName());
			        // Type 5 reports and reports without an id lose only their PDF file.
			        if ((fragment.selectedReports.get(i).getType() != 5) && (fragment.selectedReports.get(i).getId() != null))
			        	DiagReportHelper.deleteReport(fragment.mContext, fragment.selectedReports.get(i).getId().longValue());
			      }
		}
		else if (fragment.getCurrentPage() == 2) {
			fragment.selectedRecords = fragment.getSelectedRecords(fragment.reportRecordList);
			for (i = 0; i < fragment.selectedRecords.size(); i++)
				FileUtils.deleteFile(PathUtils.getPlaybackPath() + "/" + fragment.selectedRecords.get(i).getReportName());
	    }

		// Every page other than 0 reloads the record list, including page 1, where nothing was
		// deleted.
		if (fragment.getCurrentPage() == 0) {
			fragment.reportList = DiagReportHelper.queryReportsIncludingFiles(fragment.mContext, fragment.queryType, fragment.filterKeyword, fragment.filterStartDate, fragment.filterEndDate, fragment.filterPlateNumber);
			fragment.reportAdapter.setData(fragment.reportList);
			// If the current filter now matches nothing, all filter fields are emptied, the filter
			// tip is hidden and queryReports runs again. For example, deleting the last report
			// that matched a plate filter re-queries with every filter field empty.
			if (fragment.reportList.size() == 0) {
				fragment.hideFilterTip();
				fragment.filterKeyword = "";
				fragment.filterStartDate= "";
				fragment.filterEndDate= "";
				fragment.filterPlateNumber = "";
				fragment.queryReports(fragment.queryType, fragment.filterKeyword, fragment.filterStartDate, fragment.filterEndDate, fragment.filterPlateNumber);
			}
		} else {
			fragment.reportRecordList = fragment.loadRecords(PathUtils.getPlaybackPath());
			fragment.recordAdapter.setData(fragment.reportRecordList);
		}
		// The selection is gone after the reload, so the label goes back to select.
		fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
		fragment.refreshView();
	}
}
