/*
 * Sends one ElectronicInfo to the server and reports the outcome through a Callback.
 * uploadElectronicInfo stores the record and the callback on the instance, then issues uploadCode.
 * doInBackground, onSuccess and onFailure each switch on that same code, so the record from the
 * latest call is the one sent. Error code 1 covers no network, a transport failure and running out
 * of retries.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;

import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderAction;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * 电控信息上传任务
 */
public final class ElectronicInfoUploadTask extends BaseHistoryModule {
	private final int uploadCode = 37394;
	private final int maxRetryCount = 3;
	/**
	 * One counter for the instance, set only here. With maxRetryCount 3, a false result takes it
	 * 3→2 and then 2→1, each followed by a new request after a 5 s wait. The third false takes it
	 * to 0 and reports onError(1), so there are at most three attempts.
	 */
	private int remainingRetries = maxRetryCount;
	private ElectronicInfo electronicInfo;
	private Context context;

	public ElectronicInfoUploadTask(Context context) {
		super(context);
		this.context = context;
	}

	public void uploadElectronicInfo(ElectronicInfo electronicInfo, Callback callback) {
		this.callback = callback;
		this.electronicInfo = electronicInfo;
		Logger.debug("jdoe", "开始上传电控信息:" + this.electronicInfo.toString());
		// An already uploaded record returns here without calling the callback.
		if (this.electronicInfo.isUpload()) {
			Logger.debug("jdoe", "电控信息已经上传过了，不需要再上传");
			return;
		}
		if (NetworkUtils.isNetworkAvailable(context)) {
			request(uploadCode, true);
		} else {
			callback.onError(1);
		}
	}

	@Override
	public Object doInBackground(int arg0) throws RequestException {
		Object obj = true;
		switch (arg0) {
			case uploadCode:
				obj = new WorkOrderAction(context).uploadDiagnosticResult(electronicInfo);
				break;
		}
		return obj;
	}

	@Override
	public void onFailure(int arg0, int arg1, Object arg2) {
		switch (arg0) {
			case uploadCode:
				if (callback != null)
					callback.onError(1);
				break;
		}
	}

	@Override
	public void onSuccess(int arg0, Object arg1) {
		switch (arg0) {
			case uploadCode:
				if ((boolean) arg1) {
					electronicInfo.setUpload(true);
					Logger.debug("jdoe", "*********电控数据上传成功********");
					callback.onResult(null);
				} else {
					remainingRetries--;
					if (remainingRetries == 0) {// 重试次数用完
						Logger.error("jdoe", "*********电控数据上传失败********");
						callback.onError(1);
					} else {
						try {
							Thread.sleep(5 * 1000);
							request(uploadCode, true);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				break;
		}
	}

}
