/*
 * Handler for P_DFScanActivity. Message 0 shows an out-of-storage toast, dismisses the progress
 * dialog and finishes the activity; every other code is ignored.
 */
package com.renvenix.x431pro.activity.info;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;

/**
 * 扫描处理的Handler
 */
final class ScanMessageHandler extends Handler {
		final P_DFScanActivity activity;

		ScanMessageHandler(P_DFScanActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ToastUtils.show(activity.context, R.string.sd_no_storage_space);
					activity.progressDialog.dismiss();
					activity.finish();
					break;

				default:
					break;
			}
		}
	}
