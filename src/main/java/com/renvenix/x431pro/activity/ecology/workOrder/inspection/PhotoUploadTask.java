package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renvenix.golo3.view.selectimg.SelectImageConfig;
import com.renvenix.x431pro.activity.ecology.OssStorage;
import com.renvenix.x431pro.activity.ecology.UploadCompletedCallback;
import com.renvenix.x431pro.activity.ecology.UrlResultCallback;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.File;

/**
 * 拍照后上传图片: puts a photo just taken to the object storage, under its path below the image
 * folder (the item's storage key), and tells the callback on the main thread: onResult with the
 * photo's address under "url", or onError(-1).
 */
public final class PhotoUploadTask implements UrlResultCallback {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Callback callback;

	public PhotoUploadTask(Context context) {
		this.context = context;
	}

	public void upload(String path, Callback callback) {
		this.callback = callback;
		if (!NetworkUtils.isNetworkAvailable(context)) {
			callback.onError(-1);
			return;
		}
		String key = path.startsWith(SelectImageConfig.IMAGE_DIR)
				? path.substring(SelectImageConfig.IMAGE_DIR.length()) : new File(path).getName();
		OssStorage storage = new OssStorage(this);
		storage.ossClient.asyncPutObject(new PutObjectRequest(OssStorage.bucketName, key, path),
				new UploadCompletedCallback(storage, key));
	}

	@Override
	public void onResult(final int status, final String url) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (status == 0) {
					Bundle bundle = new Bundle();
					bundle.putString("url", url);
					callback.onResult(bundle);
				} else {
					callback.onError(-1);
				}
			}
		});
	}
}
