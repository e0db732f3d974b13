/*
 * Turns numbered messages from the upgrade screen into user feedback. Codes 0 to 4 show a toast;
 * codes 0, 1 and 2 close the loading dialog first, while 3 and 4 leave it open. Codes 100 to 102
 * each open one of three PDF files, 123 issues request 2099, and any other code is ignored.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DownloadStatusHandler extends Handler {
    final UpgradeFragmentForPro fragment;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so messages are handled on that thread.
     */
    DownloadStatusHandler(UpgradeFragmentForPro fragment) {
		super();
		this.fragment = fragment;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 下载超时
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.timeout);
                break;
            case 1:// 获得数据失败
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.get_data_fail);
                break;
            case 2:
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.down_state_8);
                break;
            case 3:// 下载文件为空失败
                ToastUtils.show(this.fragment.mContext, R.string.onlineprograming_tip_filenull_downfail);
                break;
            case 4:
                ToastUtils.show(this.fragment.mContext, R.string.down_state_3);
                break;
            case 100:
            {
                // freeLoginRegiste runs before each PDF opens; the first argument to
                // openPdfSearch, 0, 1 or 2, pairs with updatePdfPath, introPdfPath and
                // attentionPdfPath in turn.
                this.fragment.freeLoginRegiste();
                this.fragment.upgradeManager.openPdfSearch(0, this.fragment.updatePdfPath);
            }
            break;
            case 101:
            {
                this.fragment.freeLoginRegiste();
                this.fragment.upgradeManager.openPdfSearch(1, this.fragment.introPdfPath);
            }
            break;
            case 102:
            {
                this.fragment.freeLoginRegiste();
                this.fragment.upgradeManager.openPdfSearch(2, this.fragment.attentionPdfPath);
            }

                break;
            case 123:
            {
                // Request 2099 logs in the serial number the page shows (fragment.serialNo).
                this.fragment.request(2099);
            }

                break;

        }
    }
}
