package com.artifex.mupdflib;

import android.graphics.RectF;

/**
 * STAND-IN for the MuPDF fork's SearchTaskResult: the last search hit (text, 0-based page and the
 * hit boxes), kept for the whole app as MuPDF does.
 */
public class SearchTaskResult {
	public final String txt;
	public final int pageNumber;
	public final RectF[] searchBoxes;
	public final RectF[] focusBoxes;
	private static SearchTaskResult singleton;

	public SearchTaskResult(String txt, int pageNumber, RectF[] searchBoxes, RectF[] focusBoxes) {
		this.txt = txt;
		this.pageNumber = pageNumber;
		this.searchBoxes = searchBoxes;
		this.focusBoxes = focusBoxes;
	}

	public static SearchTaskResult get() {
		return singleton;
	}

	public static void set(SearchTaskResult result) {
		singleton = result;
	}
}
