package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * STAND-IN for the MuPDF fork's SearchTask: looks for a text page by page from a start page in
 * one direction (1 forward, -1 back, 0 the start page only) off the main thread, and hands the
 * first page holding it to onTextFound. The stand-in finds pages, not positions: the hit boxes
 * are empty.
 */
public abstract class SearchTask {
	private final Context context;
	private final MuPDFCore core;
	private AsyncTask<Void, Void, SearchTaskResult> task;

	public SearchTask(Context context, MuPDFCore core, MuPDFReaderView readerView) {
		this.context = context;
		this.core = core;
	}

	protected abstract void onTextFound(SearchTaskResult result);

	/**
	 * Starts after searchPage (a previous hit), or at displayPage when searchPage is -1.
	 */
	public void go(final String text, final int direction, int displayPage, int searchPage) {
		if (core == null) {
			return;
		}
		stop();
		final int start = searchPage == -1 ? displayPage : searchPage + direction;
		task = new AsyncTask<Void, Void, SearchTaskResult>() {
			@Override
			protected SearchTaskResult doInBackground(Void... params) {
				for (int page = start; page >= 0 && page < core.countPages() && !isCancelled(); page += direction) {
					if (core.searchPage(page, text)) {
						return new SearchTaskResult(text, page, new RectF[0], new RectF[0]);
					}
					if (direction == 0) {
						break;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(SearchTaskResult result) {
				if (result != null) {
					onTextFound(result);
				} else {
					Toast.makeText(context, "Text not found", Toast.LENGTH_SHORT).show();
				}
			}
		};
		task.execute();
	}

	public void stop() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}
}
