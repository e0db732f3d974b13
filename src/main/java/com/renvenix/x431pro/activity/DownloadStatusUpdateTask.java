/*
 * Reports one download's status to the server off the UI thread, then deletes the matching local
 * download-log row when the reply code is 0. doInBackground builds an UpgradeAction from the
 * activity context and uploads the fields of the first DownloadLogInfo passed in. The item is kept
 * in a field so that onPostExecute, back on the UI thread, can find the row by download id. Any
 * other reply code is only logged as an error, so the row stays stored.
 */
package com.renvenix.x431pro.activity;

import android.os.AsyncTask;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.DownloadLogInfo;
import com.renvenix.x431pro.utils.db.UpdateDownloadLog;
import com.renvenix.x431pro.utils.db.UpdateDownloadLogDao;

import org.greenrobot.greendao.query.QueryBuilder;

final class DownloadStatusUpdateTask extends AsyncTask<DownloadLogInfo, Integer, Object> {
	final MainActivity mainActivity;
	
	/**
	 * Set by saveDownloadStatus on the background thread and read in onPostExecute; while it is
	 * null, all result handling is skipped.
	 */
	private DownloadLogInfo downloadItem = null;
	
	DownloadStatusUpdateTask(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	private Object saveDownloadStatus(DownloadLogInfo... downloadInfos) {
		downloadItem = downloadInfos[0];
		UpgradeAction reporter = new UpgradeAction(mainActivity.context);
		BaseResponse response = null;
		try {
			response = reporter.uploadDownloadLog(
					downloadItem.getDownloadId(),
					downloadItem.getState(),
					downloadItem.getDownloadedSize(),
					downloadItem.getDownloadDuration(),
					downloadItem.getCurrentNetworkSpeed(),
					downloadItem.getCurrentConfigArea());
		} catch (Exception e) {
			// An exception leaves response null, so onPostExecute neither logs nor deletes
			// anything and the stored row is kept.
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected final Object doInBackground(DownloadLogInfo... params) {
		return saveDownloadStatus(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		BaseResponse response = (BaseResponse) result;
		
		if(downloadItem != null && response != null) {
			if (response.getCode() == 0) { // Update OK 
				QueryBuilder<UpdateDownloadLog> qb = mainActivity.updateDownloadLogDao.queryBuilder();
				qb.where(UpdateDownloadLogDao.Properties.DownloadId.eq(downloadItem.getDownloadId()));
				UpdateDownloadLog udl = qb.unique();
				if(udl != null) {
					mainActivity.updateDownloadLogDao.delete(udl);
				}
				Logger.debug(mainActivity.tag, 
						"Update download status: " +
						"OK: " + 
						"Code=" + response.getCode() + ", " +
						"Message=" + response.getMessage() + " " +
						downloadItem.toString());
			} else { // Update failed
				Logger.error(mainActivity.tag, 
						"Update download status: " +
						"Failed: " + 
						"Code=" + response.getCode() + ", " +
						"Message=" + response.getMessage() + " " +
						downloadItem.toString());
			}
		}
		super.onPostExecute(result);
	}
}
