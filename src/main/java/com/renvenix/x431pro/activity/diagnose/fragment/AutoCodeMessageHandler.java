/*
 * Handles messages about vehicle software download and install on the handler's thread. It updates
 * the fragment's status text and, in auto mode, reports progress or a result through
 * DiagnoseManager. Messages that arrive after the fragment is detached are dropped. Codes 8452 and
 * 8453 expect an Integer percent in obj, while the others carry no data. A successful install
 * (8450) goes straight on to startDiagnose.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The handler for message.
 */
final class AutoCodeMessageHandler extends Handler {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeMessageHandler(AutoCodeDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.fragment.isAdded()) {
            switch (message.what) {
                // Pending auto-mode work is cancelled before onVinReceivedByAutoSearch runs with empty values.
                case 8448:
                    if (MainActivity.isAutoDiagnoseMode()) {
                        DiagnoseManager.getInstance().stopAutoSearch();
                    }
                    this.fragment.onVinReceivedByAutoSearch("", "", "");
                    return;
                case 8449:
                    // The download tip for softId is shown first. The text colour is then set to
                    // red and a fixed failure text is shown. In auto mode, result 7 is also
                    // reported.
                    this.fragment.showMessage(this.fragment.getString(R.string.soft_download_tip, this.fragment.softId));
                    this.fragment.messageTipText.setTextColor(this.fragment.mContext.getResources().getColor(R.color.red_500));
                    this.fragment.showMessage("车型软件下载失败");
                    if (this.fragment.isAutoMode()) {
                        DiagnoseManager.getInstance().sendResult(7, "");
                        return;
                    }
                    return;
                case 8450:
                    if (this.fragment.isAutoMode()) {
                        // The install is reported at 100 of 100 before startDiagnose is called.
                        DiagnoseManager.getInstance().sendProgress(2, 1, "车型软件安装成功", 100, 100);
                    }
                    this.fragment.startDiagnose();
                    this.fragment.showMessage("车型软件安装成功");
                    return;
                case 8451:
                    if (this.fragment.isAutoMode()) {
                        DiagnoseManager.getInstance().sendProgress(1, 1, "车型软件下载成功", 100, 100);
                    }
                    this.fragment.showMessage("车型软件下载成功,开始安装");
                    return;
                case 8452:
                    if (this.fragment.isAutoMode()) {
                        // obj must be an Integer percent. With 42, the report is 42 of 100 and the
                        // text ends in "...42%".
                        DiagnoseManager.getInstance().sendProgress(1, 0, "车型软件下载中", ((Integer) message.obj).intValue(), 100);
                    }
                    this.fragment.showMessage("车型软件下载中 ..." + message.obj + "%");
                    return;
                case 8453:
                    if (this.fragment.isAutoMode()) {
                        DiagnoseManager.getInstance().sendProgress(2, 0, "正在安装车型软件", ((Integer) message.obj).intValue(), 100);
                    }
                    this.fragment.showMessage("正在安装车型软件 ..." + message.obj + "%");
                    return;
                default:
                    return;
            }
        }
    }
}
