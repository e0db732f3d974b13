package com.renvenix.x431pro.utils.fileio;

/**
 * Progress of an unpacking (FileUtils.unzip ...): start, bytes done of total, error, completion.
 */
public interface DownloadListener {
	void onStart();

	void onProgress(int done, int total);

	void onError(int code, Throwable th);

	void onComplete();
}
