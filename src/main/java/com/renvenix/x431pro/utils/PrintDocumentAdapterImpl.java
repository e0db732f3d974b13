/*
 * Hands an already finished PDF file to the Android print framework unchanged. The framework
 * drives the adapter: onLayout reports a document whose page count is left to the print service,
 * onWrite copies the file's bytes into the destination the framework supplies, and onFinish ends
 * the job. PrintUtil builds it with the file path and an optional PrintCallback, which onFinish
 * calls.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a finished PDF file to the print service as it is; the callback hears when the job ends.
 */
final class PrintDocumentAdapterImpl extends PrintDocumentAdapter {
	private final Context context;
	private final String filePath;
	private final PrintCallback callback;

	PrintDocumentAdapterImpl(Context context, String filePath, PrintCallback callback) {
		this.context = context;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
			LayoutResultCallback layoutResultCallback, Bundle extras) {
		if (cancellationSignal.isCanceled()) {
			layoutResultCallback.onLayoutCancelled();
			return;
		}
		// The job shows the PDF's file name, and the unknown page count leaves counting the pages
		// to the print service.
		PrintDocumentInfo info = new PrintDocumentInfo.Builder(new File(filePath).getName())
				.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
				.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
		// Passing true reports the layout as changed, so the framework goes on to ask for a write.
		layoutResultCallback.onLayoutFinished(info, true);
	}

	@Override
	public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
			WriteResultCallback writeResultCallback) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(filePath);
			out = new FileOutputStream(destination.getFileDescriptor());
			byte[] buf = new byte[8192];
			int n;
			// The file is copied in 8192-byte chunks. Cancellation is checked before each chunk is
			// written, so a cancel part-way through stops with onWriteCancelled.
			while ((n = in.read(buf)) > 0) {
				if (cancellationSignal.isCanceled()) {
					writeResultCallback.onWriteCancelled();
					return;
				}
				out.write(buf, 0, n);
			}
			// The whole file is always written, so the answer is ALL_PAGES whatever range was
			// asked for.
			writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
		} catch (IOException e) {
			writeResultCallback.onWriteFailed(e.toString());
		} finally {
			// A failure while closing is only logged, so the result already reported to the
			// framework stands.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				PrintUtil.printDebugOnly(e.toString());
			}
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The callback is optional. It is told once the framework has finished with the adapter,
		// whether the job printed, failed or was cancelled.
		if (callback != null) {
			callback.onPrintComplete();
		}
	}
}
