package com.artifex.mupdflib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the MuPDF fork's MuPDFPageAdapter: one MuPDFPageView a page, drawn at the reader
 * view's page size and scale.
 */
public class MuPDFPageAdapter extends BaseAdapter {
	private final Context context;
	private final MuPDFCore core;
	private final MuPDFReaderView readerView;
	private final List<MuPDFPageView> views = new ArrayList<MuPDFPageView>();

	public MuPDFPageAdapter(Context context, MuPDFCore core, MuPDFReaderView readerView) {
		this.context = context;
		this.core = core;
		this.readerView = readerView;
	}

	@Override
	public int getCount() {
		return Math.max(0, core.countPages());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MuPDFPageView view = (MuPDFPageView) convertView;
		if (view == null) {
			view = new MuPDFPageView(context, core);
			views.add(view);
		}
		view.setPage(position, readerView.getPageWidth(), readerView.getPageHeight(), readerView.getScale());
		return view;
	}

	public void releaseBitmaps() {
		for (MuPDFPageView view : views) {
			view.releaseBitmaps();
		}
	}
}
