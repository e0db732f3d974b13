/*
 * MuPDF search task for PdfSearchFragment that stores each found result and moves the reader to
 * that result's page.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;

import com.artifex.mupdflib.MuPDFCore;
import com.artifex.mupdflib.MuPDFReaderView;
import com.artifex.mupdflib.SearchTask;
import com.artifex.mupdflib.SearchTaskResult;

final class PdfSearchTask extends SearchTask {
		final PdfSearchFragment fragment;

		PdfSearchTask(PdfSearchFragment fragment, Context context, MuPDFCore core, MuPDFReaderView readerView) {
			super(context, core, readerView);
			this.fragment = fragment;
		}

		@Override
		protected final void onTextFound(SearchTaskResult result) {
			// The result is stored before the checks, so it is recorded even when the fragment is
			// gone.
			SearchTaskResult.set(result);
			// Ask the ReaderView to move to the resulting page
			if (fragment.readerView != null && fragment.isAdded()) {
				fragment.readerView.setDisplayedViewIndex(result.pageNumber);
				fragment.readerView.resetupChildren();
			}
		}
	}
