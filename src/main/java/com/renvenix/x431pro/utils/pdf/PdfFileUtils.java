package com.renvenix.x431pro.utils.pdf;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import com.artifex.mupdflib.MuPDFCore;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.renvenix.framework.ui.ErrorCodeToast;
import com.renvenix.x431pro.utils.image.ImageUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * PDF files on the Wi-Fi printer: their text, printing their pages, and the printer's test page.
 * The printer takes raw data on its port 9100 at the address found by the printer search.
 */
public final class PdfFileUtils {
	/** The raw printing port. */
	private static final int PRINTER_PORT = 9100;
	/** A failed print other than a missing printer. */
	private static final int PRINT_FAILED = 1;

	private PdfFileUtils() {
	}

	/** The text of every page of the PDF file, "" when it cannot be read. */
	public static String readText(String filePath) {
		try {
			PdfReader reader = new PdfReader(filePath);
			try {
				PdfTextExtractor extractor = new PdfTextExtractor(reader);
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= reader.getNumberOfPages(); i++) {
					sb.append(extractor.getTextFromPage(i)).append('\n');
				}
				return sb.toString();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	/** Prints each page of the PDF file on the Wi-Fi printer; the first failing code, else 0. */
	public static int print(Context context, String filePath) {
		try {
			// each page drawn as the PDF viewer draws it
			MuPDFCore core = new MuPDFCore(context, filePath, null);
			try {
				for (int i = 0; i < core.countPages(); i++) {
					PointF size = core.getPageSize(i);
					int code = ImageUtils.printBitmap(context, core.drawPage(i, (int) size.x, (int) size.y));
					if (code != 0) {
						return code;
					}
				}
				return 0;
			} finally {
				core.onDestroy();
			}
		} catch (Exception e) {
			return PRINT_FAILED;
		}
	}

	/** Prints a short test page on the printer at {@code printerIp}. */
	public static int printTestPage(Context context, String printerIp) {
		return sendToPrinter(printerIp, ("\u001B@IP:" + printerIp + "\r\n\r\n\r\n").getBytes());
	}

	/**
	 * Sends raw print data to the printer: 4095 (ErrorCodeToast.PRINTER_NOT_CONNECTED) when no
	 * printer is set or it cannot be reached, 1 when sending fails, 0 when sent.
	 */
	public static int sendToPrinter(String printerIp, byte[] data) {
		if (TextUtils.isEmpty(printerIp)) {
			return ErrorCodeToast.PRINTER_NOT_CONNECTED;
		}
		Socket socket = new Socket();
		try {
			try {
				socket.connect(new InetSocketAddress(printerIp, PRINTER_PORT), 5000);
			} catch (IOException e) {
				return ErrorCodeToast.PRINTER_NOT_CONNECTED;
			}
			OutputStream out = socket.getOutputStream();
			out.write(data);
			out.flush();
			return 0;
		} catch (IOException e) {
			return PRINT_FAILED;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
