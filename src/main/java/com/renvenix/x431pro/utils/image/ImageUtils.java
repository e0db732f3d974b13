package com.renvenix.x431pro.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.pdf.PdfFileUtils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The pictures that are printed: screenshots with the workshop header, text reports drawn as
 * pictures, the watermark, and printing them on the Wi-Fi printer (as ESC/POS raster images).
 */
public final class ImageUtils {
	/** The width of a printed picture: the printer's 384 dots. */
	private static final int PRINT_WIDTH = 384;
	private static final int TEXT_SIZE = 20;
	private static final int LINE_HEIGHT = 26;

	private ImageUtils() {
	}

	private static Paint textPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TEXT_SIZE);
		return paint;
	}

	/** The lines drawn on a white picture of the print width, one text line per line break. */
	public static Bitmap createTextBitmap(Context context, String text, Paint paint) {
		Paint p = paint == null ? textPaint() : paint;
		List<String> lines = new ArrayList<String>();
		for (String line : (text == null ? "" : text).split("\n")) {
			boolean empty = line.length() == 0;
			// long lines are broken at the print width
			while (line.length() > 0) {
				int n = p.breakText(line, true, PRINT_WIDTH, null);
				if (n <= 0) {
					break;
				}
				lines.add(line.substring(0, n));
				line = line.substring(n);
			}
			if (empty) {
				lines.add("");
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, Math.max(1, lines.size()) * LINE_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), 0, (i + 1) * LINE_HEIGHT - 6, p);
		}
		return bitmap;
	}

	/** The workshop's name, address and telephone, the serial number and the time, as a header. */
	public static Bitmap createHeader(Context context) {
		ShopInfoStore shop = ShopInfoStore.getInstance();
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.diagnose_report_repairplant)).append(nullToEmpty(shop.getValue("companyName"))).append('\n');
		sb.append(context.getString(R.string.diagnose_report_address)).append(nullToEmpty(shop.getValue("companyAddress"))).append('\n');
		sb.append(context.getString(R.string.diagnose_report_tel)).append(nullToEmpty(shop.getValue("companyPhoneNumber"))).append('\n');
		sb.append(context.getString(R.string.diagnose_report_serialnum)).append(PreferenceHelper.getInstance(context).getString("serialNo")).append('\n');
		sb.append(context.getString(R.string.print_test_time)).append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return createTextBitmap(context, sb.toString(), null);
	}

	/** The screenshot at {@code path}, with the car name and software version below it when given. */
	public static Bitmap createBitmap(Context context, String path, DiagnoseStatus diagnoseStatus) {
		Bitmap shot = BitmapFactory.decodeFile(path);
		if (diagnoseStatus == null || TextUtils.isEmpty(diagnoseStatus.getCarSoftName())) {
			return shot;
		}
		Bitmap status = createTextBitmap(context, context.getString(R.string.diagnose_report_carname) + diagnoseStatus.getCarSoftName() + "\n"
				+ context.getString(R.string.diagnose_report_carver) + nullToEmpty(diagnoseStatus.getSoftVersion()), null);
		return combineBitmaps(shot, status);
	}

	/** {@code top} above {@code bottom}, both at the wider one's width; a missing one is left out. */
	public static Bitmap combineBitmaps(Bitmap top, Bitmap bottom) {
		if (top == null || bottom == null) {
			return top == null ? bottom : top;
		}
		Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()), top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		return result;
	}

	/** The workshop's name in light grey, to lay over a printed report. */
	public static Bitmap createWatermark(Context context) {
		String name = nullToEmpty(ShopInfoStore.getInstance().getValue("companyName"));
		Paint paint = textPaint();
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(TEXT_SIZE * 2);
		Bitmap bitmap = Bitmap.createBitmap(PRINT_WIDTH, LINE_HEIGHT * 3, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawText(name, Math.max(0, (PRINT_WIDTH - paint.measureText(name)) / 2), LINE_HEIGHT * 2, paint);
		return bitmap;
	}

	/** {@code content} with the watermark laid over its middle. */
	public static Bitmap mergeBitmaps(Bitmap watermark, Bitmap content) {
		Bitmap result = content.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(watermark, (result.getWidth() - watermark.getWidth()) / 2f, (result.getHeight() - watermark.getHeight()) / 2f, null);
		return result;
	}

	/** Prints the picture on the Wi-Fi printer; the result code as ErrorCodeToast reads it. */
	public static int printBitmap(Context context, Bitmap bitmap) {
		return PdfFileUtils.sendToPrinter(PreferenceHelper.getInstance(context).getString(ConfigKeys.WIFI_PRINTER_IP), toRaster(bitmap, null));
	}

	/** Prints the picture on the Wi-Fi printer that is paired with {@code code}, the code first. */
	public static int printWithCode(Bitmap bitmap, String code) {
		return PdfFileUtils.sendToPrinter(PreferenceHelper.getInstance(com.renvenix.x431pro.activity.GDApplication.getAppContext()).getString(ConfigKeys.WIFI_PRINTER_IP), toRaster(bitmap, code));
	}

	/** ESC/POS: initialise, the code line if any, the picture as a GS v 0 raster, a paper feed. */
	private static byte[] toRaster(Bitmap source, String code) {
		Bitmap bitmap = source.getWidth() > PRINT_WIDTH
				? Bitmap.createScaledBitmap(source, PRINT_WIDTH, source.getHeight() * PRINT_WIDTH / source.getWidth(), true) : source;
		int widthBytes = (bitmap.getWidth() + 7) / 8;
		int height = bitmap.getHeight();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1B);
		out.write('@');
		if (!TextUtils.isEmpty(code)) {
			byte[] text = (code + "\n").getBytes();
			out.write(text, 0, text.length);
		}
		out.write(new byte[]{0x1D, 'v', '0', 0, (byte) widthBytes, (byte) (widthBytes >> 8), (byte) height, (byte) (height >> 8)}, 0, 8);
		for (int y = 0; y < height; y++) {
			for (int xb = 0; xb < widthBytes; xb++) {
				int b = 0;
				for (int bit = 0; bit < 8; bit++) {
					int x = xb * 8 + bit;
					if (x < bitmap.getWidth()) {
						int c = bitmap.getPixel(x, y);
						int grey = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
						if (Color.alpha(c) > 127 && grey < 128) {
							b |= 0x80 >> bit;
						}
					}
				}
				out.write(b);
			}
		}
		out.write(new byte[]{0x1B, 'd', 3}, 0, 3);
		return out.toByteArray();
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
