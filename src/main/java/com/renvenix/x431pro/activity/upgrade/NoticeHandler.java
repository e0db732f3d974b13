package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;

/**
 * NoticeHandler hides the loading view and stores the remind time when the page has finished
 */
final class NoticeHandler extends Handler {
    
    /**
     * Constructor
     */
    NoticeHandler(UpgradeNoticeDialog dialog) {
        super();
        this.dialog = dialog;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Message 1 is sent on every page finish, so the remind time is reset each time a page
            // loads. isRemind reads the same key when the serial number in the URL matches the
            // manager's.
            dialog.loadingIndicator.setVisibility(View.GONE);
            PreferenceHelper.getInstance(dialog.context).putLong("upgrade_remind_time" + dialog.serialNo, System.currentTimeMillis());
            break;
        }
    }


    /**
     * dialog represents the notice dialog
     */
    final UpgradeNoticeDialog dialog;
}
