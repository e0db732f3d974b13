package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the camera, picks an image from the gallery, or crops an image to a square,
 * for the screen (activity or fragment) that asked; the results come back to its
 * onActivityResult with the request codes below.
 */
public class PhotoPicker {
	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_IMAGE = 2;
	public static final int REQUEST_CROP = 4;
	/** The side of a cropped image, in pixels. */
	private static final int CROP_SIZE = 300;
	private final Activity activity;
	private final Fragment fragment;

	public PhotoPicker(Context context, Activity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	public PhotoPicker(Context context, Fragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	private void start(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/** The camera writes the photo to {@code path}. */
	public void takePhoto(String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		start(intent, REQUEST_TAKE_PHOTO);
	}

	public void pickLocalImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_PICK_IMAGE);
	}

	/** Crops the image at {@code source} to a square, written to {@code dest}. */
	public void cropImage(String source, String dest) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(source)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dest)));
		start(intent, REQUEST_CROP);
	}

	/** The file path of a picked image's URI, or null when it has none. */
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
