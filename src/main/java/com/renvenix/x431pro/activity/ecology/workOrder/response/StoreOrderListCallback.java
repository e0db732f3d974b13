/*
 * Turns the asynchronous reply of getOrderListByStoreId into a ResultCallback call with a numeric
 * result. The result is 3 when the transfer fails, 4 when the reply parses and has code 0, and 5
 * otherwise.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import android.text.TextUtils;

import com.renvenix.common.log.Logger;
import com.renvenix.golo3.callback.ResultCallback;

final class StoreOrderListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
	final WorkOrderAction action;
	final ResultCallback callback;
	StoreOrderListCallback(WorkOrderAction action, ResultCallback callback) {
		this.action = action;
		this.callback = callback;
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		callback.onResult(3, null);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
		// Starts at 5 so that every path except a parsed code-0 reply reports failure. For
		// example, a reply with code 1 still passes its data on, but with result 5. Any exception
		// raised in this block is caught and reported as 5 with null data.
		int result = 5;
		try {
			OrderListResponse response = null;
			if (!TextUtils.isEmpty(responseInfo.result)) {
				response = WorkOrderAction.parseJson(responseInfo.result, OrderListResponse.class);
			}
			Logger.info(action.logTag, "getOrderListByStoreID Result:"+ responseInfo.result + "-" + (response != null && response.getData() != null ? response.getData().getTotal() : null));
			if (response != null && response.getCode() == 0) {
				result = 4;
			}
			callback.onResult(result, response.getData());
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(result, null);
		}
	}
}
