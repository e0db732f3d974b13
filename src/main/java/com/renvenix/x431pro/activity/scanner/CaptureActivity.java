/*
 * Opens the device camera for one picture and reads a QR code from it with ZXing. onCreate starts
 * the capture, onActivityResult takes the returned thumbnail, and decode turns its pixels into
 * text or null. Any failure along the way, including no camera app, ends the screen with
 * RESULT_CANCELED.
 */
package com.renvenix.x431pro.activity.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR code scan: takes a picture with the device's camera app and decodes the QR code in it. The
 * text goes back as "strRet"; a cancelled picture or one without a code ends with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
	private static final int REQUEST_PICTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance already has its camera request pending, so it is started only on the
		// first creation; otherwise a second camera would open.
		if (savedInstanceState == null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// resolveActivity is null when no app handles ACTION_IMAGE_CAPTURE, and starting the
			// intent then would throw ActivityNotFoundException.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, REQUEST_PICTURE);
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String text = null;
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// With no EXTRA_OUTPUT given, the camera app returns a small thumbnail Bitmap under
			// the "data" extra.
			Object picture = data.getExtras().get("data");
			if (picture instanceof Bitmap) {
				text = decode((Bitmap) picture);
			}
		}
		if (text != null) {
			setResult(RESULT_OK, new Intent().putExtra("strRet", text));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One ARGB int per pixel, with the stride equal to the width so rows lie packed: a 160x120
		// thumbnail gives 19200 ints.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			// Any ReaderException, such as no code found or a bad checksum, becomes null, which
			// the caller answers with RESULT_CANCELED.
			return null;
		}
	}
}
