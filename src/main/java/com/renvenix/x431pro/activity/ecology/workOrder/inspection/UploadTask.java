/*
 * Uploads inspection items to the server one at a time, sending an item's local photo first when
 * it has one. uploadItem sends one item, uploadItems sends a list taken from its head, and
 * uploadItemJson sends ready JSON strings together with WorkOrderManager's pendingMessage. Photos
 * go through OssStorage and come back in PhotoUploadCallback, which moves on to the item step. The
 * task ids passed to request pick the branch in doInBackground, onSuccess and onFailure. Every
 * step shares photoPath, currentItem, items, pendingJsons, callback and retriesLeft, so one
 * instance carries one upload at a time.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.ecology.OssStorage;
import com.renvenix.x431pro.activity.ecology.UploadCompletedCallback;
import com.renvenix.x431pro.activity.ecology.UploadProgressCallback;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderAction;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.List;

/**
 * 上传常规检测项目及其图片
 */
public final class UploadTask extends BaseHistoryModule {

	private final String logTag = "inspection";
	
	private final int photoTaskId = 10017;
	/**
	 * 11016 and 11017 are also written as literals in PhotoUploadCallback, so these two values
	 * must stay in step with it.
	 */
	private final int itemTaskId = 11016;
	private final int itemsTaskId = 11017;
	private final int itemJsonTaskId = 11018;

	public UploadTask(Context context) {
		super(context);
	}

	/**
	 * photoPath and currentItem describe the photo and item being sent now; they are
	 * package-visible because PhotoUploadCallback reads them.
	 */
	String photoPath = "";
	CheckItem currentItem;
	/**
	 * null means a single-item upload; otherwise this is the caller's own list, which loses its
	 * head after each item succeeds.
	 */
	List<CheckItem> items;
	private List<String> pendingJsons;

	/**
	 * One budget is shared by all tasks; a success of the photo or list steps, and each failure
	 * reported, reset it.
	 */
	private final int maxRetries = 2;
	private int retriesLeft = maxRetries;

	/**
	 * 上传单个常规检测项目
	 */
	public final void uploadItem(CheckItem item, Callback callback) {
		this.photoPath = item.getPhoto_loacal_path();
		this.currentItem = item;
		// Clearing items makes PhotoUploadCallback and onSuccess take the single-item route.
		this.items = null;

		this.callback = callback;

		// Without a network, callback.onError(-1) is called at once and nothing is sent.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// With a local photo, the item itself is sent only after the photo upload succeeds.
			if (!TextUtils.isEmpty(photoPath)) {
				uploadPhoto();
			} else {
				request(itemTaskId, true);
			}
		} else {
			callback.onError(-1);
		}
	}

	private OssStorage ossStorage;

	private void uploadPhoto() {
		// The OssStorage is created once and reused, with a PhotoUploadCallback bound to this
		// task.
		if (ossStorage == null){
			ossStorage = new OssStorage(new PhotoUploadCallback(this));
		}
		String aliFilePath = currentItem.getAliFilePath();
		PutObjectRequest request = new PutObjectRequest(OssStorage.bucketName, aliFilePath, photoPath);
		request.setProgressCallback(new UploadProgressCallback(ossStorage));
		// The put is asynchronous; its outcome arrives in PhotoUploadCallback, not in onSuccess.
		ossStorage.ossClient.asyncPutObject(request, new UploadCompletedCallback(ossStorage, aliFilePath));
	}

	/**
	 * 上传常规检测项目列表
	 */
	public final void uploadItems(List<CheckItem> items, Callback callback) {
		this.items = items;
		this.callback = callback;
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Only the first item's photo is checked here, and the list must not be empty because
			// get(0) runs before any size check; later items are checked as each one finishes.
			if (!TextUtils.isEmpty(this.items.get(0).getPhoto_loacal_path())) {
				this.currentItem = items.get(0);
				this.photoPath = this.currentItem.getPhoto_loacal_path();
				uploadPhoto();
			} else {
				request(itemsTaskId, true);
			}
		} else {
			callback.onError(-1);
		}
	}

	/**
	 * 逐条上传待上传的检测项目JSON
	 *
	 */
	public final void uploadItemJson(List<String> pending_jsons, Callback callback) {
		// The list is kept by reference, so successful uploads remove entries from the caller's
		// list.
		this.pendingJsons = pending_jsons;
		this.callback = callback;

		if (NetworkUtils.isNetworkAvailable(context)) {
			request(itemJsonTaskId, true);
		} else {
			callback.onError(-1);
		}
	}

	/**
	 * Runs the upload for the given id and returns its result for onSuccess; the photo id uploads
	 * through CloudReportManager rather than OSS.
	 */
	@Override
	public Object doInBackground(int taskId) throws RequestException {
		switch (taskId) {
		case photoTaskId:
			CloudReportManager manager = new CloudReportManager(context);
			return manager.uploadImage(photoPath, true);
		case itemTaskId:
			WorkOrderAction action = new WorkOrderAction(context);
			return action.uploadCheckedItem(currentItem);
		case itemJsonTaskId:
			if (pendingJsons.size()>0) {
				WorkOrderAction action3 = new WorkOrderAction(context);
				return action3.uploadCheckedItemsList(
						WorkOrderManager.getInstance().pendingMessage,
						pendingJsons.get(0));
			}
			// 列表为空时没有要上传的，算作完成
			return true;
		case itemsTaskId:
			// An empty list falls through to default and returns null, which onSuccess treats as a
			// failure and retries.
			if (items.size()>0) {
				WorkOrderAction action2 = new WorkOrderAction(context);
				return action2.uploadCheckedItem(items.get(0));
			}
		default:
			return null;
		}
	}

	/**
	 * Failures reported here are not retried: every upload id ends in callback.onError(-1).
	 */
	@Override
	public void onFailure(int taskId, int errorCode, Object msg) {
		switch (taskId) {
		case photoTaskId:

			this.callback.onError(-1);
			Logger.error(logTag, "上传图片失败:");
			break;
		case itemTaskId:
		case itemsTaskId:
		case itemJsonTaskId:

			this.callback.onError(-1);
			Logger.error(logTag, "上传常规检测单元失败:");
			break;
		}
	}

	@Override
	public void onSuccess(int taskId, Object data) {
		switch (taskId) {
		case photoTaskId:
			String url = (String) data;
			// A null or empty URL counts as a failed upload and goes to retryTask.
			if (!TextUtils.isEmpty(url)) {
				this.currentItem.setPhoto_url(url);
				this.currentItem.setPhoto_loacal_path("");

				retriesLeft = maxRetries;

				if (items == null) {
					request(itemTaskId, true);
				} else {
					request(itemsTaskId, true);
				}
			} else {

				retryTask(photoTaskId);
				Logger.error(logTag, "上传图片失败");
			}
			break;
		case itemTaskId:
			// A single item ends with onResult(null); a false result goes to retryTask.
			if ((boolean) data) {

				this.callback.onResult(null);
			} else {

				retryTask(itemTaskId);
			}
			break;
		case itemsTaskId:
			if (data != null && (boolean) data) {
				retriesLeft = maxRetries;
				// The callback gets one bundle per item, with the name taken from the head before
				// it is removed. For example, two items without photos give item_name A, then
				// item_name B, then the same bundle again with all_upLoad set to true: three calls
				// in all.
				Bundle bundle = new Bundle();
				String title = items.get(0).getInspection_item()
						+ " " + items.get(0).getInspection_sub_item();
				bundle.putString("item_name", title);
				this.callback.onResult(bundle);

				if (items.size() > 0) {
					items.get(0).setUploaded(true);
					items.remove(0);
				}
				// The next item goes back through uploadPhoto if it has a local photo, otherwise
				// straight to the item request; return skips the final report.
				if (items.size() > 0) {
					if (!TextUtils.isEmpty(items.get(0)
							.getPhoto_loacal_path())) {
						this.currentItem = items.get(0);
						this.photoPath = this.currentItem
								.getPhoto_loacal_path();
						uploadPhoto();
					} else {
						request(itemsTaskId, true);
					}
					return;
				}
                Logger.info(logTag,
						"*********所有常规检查数据上传成功******** ");
                bundle.putBoolean("all_upLoad", true);
				this.callback.onResult(bundle);
			} else {
				retryTask(itemsTaskId);
			}
			break;

		case itemJsonTaskId:
			// An empty JSON list still ends up here because doInBackground returns true for it;
			// nothing is removed and onResult(null) follows.
			if (data != null && (boolean) data) {
				retriesLeft = maxRetries;
				if (pendingJsons.size() > 0) {
					pendingJsons.remove(0);
				}
				if (pendingJsons.size() > 0) {
					request(itemJsonTaskId, true);
					return;
				}
				Logger.info(logTag, "上传常规检测单元UPLOAD_ITEMS_JSON成功:");
				this.callback.onResult(null);
			} else {

				retryTask(itemJsonTaskId);
			}
			break;
		}

	}

	/**
	 * 上传失败时等待后重试，次数用尽则回调失败
	 */
	private void retryTask(final int taskId) {
		// With retriesLeft at 2, a failing step is run once more 5 seconds later, without holding
		// the calling thread, before onFailure(1); the budget is then full again.
		retriesLeft--;
		if (retriesLeft == 0) {
			retriesLeft = maxRetries;
			Logger.error(logTag, "*********失败********");
			// Exhausted retries report code 1, while the network, photo and onFailure paths report
			// -1.
			this.callback.onError(1);
		}else {
			// The retry runs on the main looper and reads the shared fields as they are when it
			// fires, not as they were when it was scheduled.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					request(taskId, true);
				}
			}, 5000);
		}
	}
}
