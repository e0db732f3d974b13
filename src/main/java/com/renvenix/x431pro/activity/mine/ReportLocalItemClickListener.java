/*
 * Handles taps on the local report list. A missing file shows a toast and nothing opens. In normal
 * mode a PDF opens in PdfSearchActivity and any other file in ReadReportFragmentNew. In select
 * mode the path is returned to the caller under "file" and the activity finishes.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;

import java.io.File;

final class ReportLocalItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment fragment;

	ReportLocalItemClickListener(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of localReports indices: a tap at position 1 reads element 0.
		String fileName = fragment.localReports.get(position - 1).getPdfFileName();
		String remotePath = fragment.localReports.get(position - 1).getStrRemoteReportURL();
		File file = new File(fileName);
		if (!file.exists()) { // 诊断报告不存在
			ToastUtils.show(fragment.mContext, R.string.report_file_unexists);
		} else {
			if (!fragment.selectMode) { // 非选择报告页面跳转的
				// This bundle is used only by the non-PDF branch; the PDF branch passes its own
				// intent extras instead.
				Bundle bundle = new Bundle();
				bundle.putString("report_name", fileName);
				bundle.putString("title", fragment.getString(R.string.mine_tv_diagnosis_report));
				bundle.putBoolean("needLeftPadding", true);
				bundle.putBoolean("showFullScreen", true);
				bundle.putString("remoteReportURL", remotePath);
				// endsWith is case-sensitive, so a file named "a.PDF" opens in
				// ReadReportFragmentNew rather than PdfSearchActivity.
				if (fileName.endsWith(".pdf")) {
					Intent pdfIntent = new Intent(fragment.mContext, PdfSearchActivity.class);
					Bundle extras = new Bundle();
					pdfIntent.putExtra("file_path", fileName);
					pdfIntent.putExtra("remoteReportURL", remotePath);
					// The PDF screen receives the path under "file_path", not "report_name", plus
					// docType 3 and isShowBtn true.
					pdfIntent.putExtra("docType", 3);
					pdfIntent.putExtra("isShowBtn", true);
					pdfIntent.putExtras(extras);
					fragment.startActivity(pdfIntent);
				} else {
					fragment.replaceFragment(ReadReportFragmentNew.class.getName(), bundle);
				}
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("file", fileName);
				intent.putExtras(bundle);
				fragment.getActivity().setResult(Activity.RESULT_OK, intent);
				fragment.getActivity().finish();
			}
		}

	}
}
