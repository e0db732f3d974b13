/*
 * Input dialog that renames the file of the selected report or record to fileDirectory + new name
 * + fileExtension, then reloads the current page's list. A name that matches an existing file only
 * shows a toast and leaves the dialog open. After any rename attempt, successful or not, the
 * dialog closes. On page 0 the first selected report gets the new absolute PDF path and, unless it
 * is type 5, is saved again before the list is re-queried with the current filters.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.widget.dialog.InputDialog;

import java.io.File;

final class ReportRenameDialog extends InputDialog {
	final ReportPagersFragment fragment;
	
	ReportRenameDialog(ReportPagersFragment fragment, Context context, String title, String defaultText ) {
		super(context, title, defaultText);
		this.fragment = fragment;
	}

	@Override
	public final void onInputConfirmed(String newName) {
		// An empty name or one com.renvenix.common.utils.StringUtils rejects only shows a warning; the dialog stays open
		// for another try.
		if ((StringUtils.isEmpty(newName)) || (!com.renvenix.common.utils.StringUtils.isValidFileName(newName))) {
			ToastUtils.show(this.fragment.mContext, this.fragment.getString(R.string.invalid_rename));
	    } else {
	    	// Paths are built by plain concatenation of directory, name and extension. For
	    	// example, name a with extension .pdf gives fileDirectory + a.pdf.
	    	File targetFile = new File(this.fragment.fileDirectory + newName + this.fragment.fileExtension);
	    	if (targetFile.exists()) {
	    		ToastUtils.show(this.fragment.mContext, fragment.getString(R.string.duplicate_rename));
	        } else {
	          // The source name comes from selectedFileName, which must be set on the fragment
	          // before this dialog is confirmed.
	          String fileName = this.fragment.fileDirectory + fragment.selectedFileName + fragment.fileExtension;
	          boolean renamed = FileUtils.renameFile(new File(fileName), newName + fragment.fileExtension);
	          if (renamed) {
	        	  if (fragment.getCurrentPage() == 0) {
	        		// Only the first entry of selectedReports is updated, so that list must hold
	        		// the renamed report first.
	        		DiagReport report = fragment.selectedReports.get(0);
	        		report.setPdfFileName(targetFile.getAbsolutePath());
	                if (report.getType() != 5) {
	                  DiagReportHelper.saveReport(fragment.mContext, report);
	                }
	        		fragment.reportList = DiagReportHelper.queryReportsIncludingFiles(fragment.mContext, fragment.queryType, fragment.filterKeyword, fragment.filterStartDate, fragment.filterEndDate, fragment.filterPlateNumber);
	                fragment.reportAdapter.setData(fragment.reportList);
	                // The selection is reset after setData because the re-queried list replaces
	                // the old one.
	                fragment.reportAdapter.resetSelection();
	              } else {
	            	  fragment.reportRecordList = fragment.loadRecords(PathUtils.getPlaybackPath());
	            	  fragment.recordAdapter.setData(fragment.reportRecordList);
	              }
	        	  fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
	              ToastUtils.show(fragment.mContext, fragment.getResources().getString(R.string.rename_success));
	            } else {
	    	          ToastUtils.show(fragment.mContext, fragment.getResources().getString(R.string.rename_fail));
	            }
	    	          // This closes the dialog after both success and failure; only the
	    	          // invalid-name and duplicate cases above leave it open.
	    	          dismiss();
	    	  }
	       }
	}

	@Override
	public final void onInputCancelled() {
		dismiss();
	}
}
