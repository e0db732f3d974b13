package com.artifex.mupdflib;

import android.content.Context;

/**
 * STAND-IN for the MuPDF fork's MuPDFReaderView: a ReaderView that tells its callback the
 * 1-based number of each page it moves to.
 */
public class MuPDFReaderView extends ReaderView {
	private final MuPDFCore.Callback callback;

	public MuPDFReaderView(Context context, MuPDFCore.Callback callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	protected void onMoveToChild(int i) {
		if (callback != null) {
			callback.changePage(i + 1);
		}
	}
}
