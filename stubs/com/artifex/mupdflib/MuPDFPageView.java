package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.ImageView;

/**
 * STAND-IN for the MuPDF fork's MuPDFPageView: shows one page, drawn by MuPDFCore at the size the
 * reader view gives (else the page's own size).
 */
public class MuPDFPageView extends ImageView implements MuPDFView {
	private final MuPDFCore core;
	private Bitmap bitmap;

	public MuPDFPageView(Context context, MuPDFCore core) {
		super(context);
		this.core = core;
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setPage(int page, int width, int height, float scale) {
		releaseBitmaps();
		PointF size = core.getPageSize(page);
		if (width <= 0 || height <= 0) {
			width = (int) size.x;
			height = (int) size.y;
		}
		bitmap = core.drawPage(page, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)));
		setImageBitmap(bitmap);
	}

	@Override
	public void releaseBitmaps() {
		setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
