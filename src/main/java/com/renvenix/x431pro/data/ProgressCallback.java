/*
 * Callback that receives integer progress reports and a separate completion signal.
 */
package com.renvenix.x431pro.data;

/**
 * 类描述：进度回调接口<br/>
 */
public interface ProgressCallback {

	void onProgress(int percentage);

	void onFinished();
}
