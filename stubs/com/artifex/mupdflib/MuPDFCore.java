package com.artifex.mupdflib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

/**
 * STAND-IN for the MuPDF fork's MuPDFCore (a native renderer, not served): opens a PDF with
 * OpenPDF for its page count, page sizes and page text; draws a page with Android's PdfRenderer
 * where that works (not under Robolectric's unshadowed natives), else as a plain white page with
 * the page's text lines.
 */
public class MuPDFCore {

	/** Told the 1-based page number that a reader view moved to. */
	public interface Callback {
		void changePage(int page);
	}

	private final String path;
	private PdfReader reader;
	private PdfTextExtractor extractor;
	private ParcelFileDescriptor descriptor;
	private PdfRenderer renderer;

	public MuPDFCore(Context context, String path, Callback callback) throws Exception {
		this.path = path;
		this.reader = new PdfReader(path);
		this.extractor = new PdfTextExtractor(reader);
	}

	/** The stand-in needs no native library, so loading it never fails. */
	public static boolean is_load_so_fail() {
		return false;
	}

	public synchronized int countPages() {
		return reader == null ? -1 : reader.getNumberOfPages();
	}

	/** The size in points of a 0-based page. */
	public synchronized PointF getPageSize(int page) {
		Rectangle size = reader.getPageSizeWithRotation(page + 1);
		return new PointF(size.getWidth(), size.getHeight());
	}

	public float getPageWidthByStart() {
		return getPageSize(0).x;
	}

	public float getPageHeightByStart() {
		return getPageSize(0).y;
	}

	/** The text of a 0-based page, empty when it has none or cannot be read. */
	public synchronized String getPageText(int page) {
		try {
			return extractor.getTextFromPage(page + 1);
		} catch (Exception e) {
			return "";
		}
	}

	/** Whether a 0-based page holds the text, ignoring case. */
	public boolean searchPage(int page, String text) {
		return getPageText(page).toLowerCase().contains(text.toLowerCase());
	}

	/** Draws a 0-based page into a bitmap of the given size. */
	public synchronized Bitmap drawPage(int page, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		try {
			if (renderer == null) {
				descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
				renderer = new PdfRenderer(descriptor);
			}
			if (renderer.getPageCount() == countPages()) {
				PdfRenderer.Page rendered = renderer.openPage(page);
				rendered.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				rendered.close();
				return bitmap;
			}
		} catch (Throwable e) {
			// no working renderer here: the plain page below
		}
		drawPlainPage(bitmap, page);
		return bitmap;
	}

	private void drawPlainPage(Bitmap bitmap, int page) {
		float scale = bitmap.getWidth() / getPageSize(page).x;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(10 * scale);
		Canvas canvas = new Canvas(bitmap);
		float y = 50 * scale;
		for (String line : getPageText(page).split("\n")) {
			y += paint.getFontSpacing();
			canvas.drawText(line, 50 * scale, y, paint);
		}
	}

	public synchronized void onDestroy() {
		try {
			if (renderer != null) {
				renderer.close();
			}
			if (descriptor != null) {
				descriptor.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		renderer = null;
		descriptor = null;
		if (reader != null) {
			reader.close();
			reader = null;
		}
	}
}
