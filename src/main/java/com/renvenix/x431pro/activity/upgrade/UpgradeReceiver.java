/*
 * Listens for broadcasts and keeps the fragment's upgrade list in step with the serial number and
 * login state. On a serial-number change or refresh request, it reloads the serial numbers. If any
 * are present, it clears the list and queries the latest software again; if none are present, it
 * resets the serial, upgrade and button state. A logout broadcast does that reset whatever the
 * fragment's state.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeReceiver extends BroadcastReceiver {
    final UpgradeFragment fragment;

    UpgradeReceiver(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equalsIgnoreCase("login_change_serialno")
                || action.equalsIgnoreCase("need_refresh_upgradefragment")) {
            // The serial number is updated and the list reloaded before serialNoList's size is
            // tested below.
            fragment.updateSerialNo();
            fragment.loadSerialNoList();
            if (fragment.serialNoList.size() != 0) {
                // The loading dialog appears only when the fragment is both visible and
                // initialized.
                if (fragment.isVisible()
                        && fragment.isInitialized) {
                    LoadingDialog.show(fragment.mContext,
                            fragment.mContext.getString(R.string.refresh_txt));
                }
                // The requery runs only after the list has been loaded and the fragment
                // initialized. The search text is emptied so the new results are not narrowed by
                // an old query.
                if (fragment.isListLoaded && fragment.isInitialized) {
                    fragment.clearUpgradeList();
                    if (fragment.searchEditText != null) {
                        fragment.searchEditText.setText("");
                    }
                    fragment.queryLatestSofts();
                    Logger.debug(fragment.tag, "BroadcastReceiver: REQ_QUERYLATESTPUBLICSOFTS_CODE");
                }

            } else if (fragment.serialNoList.size() == 0) {
                // Message 7 is sent only when the fragment is visible, no one is logged in, and a
                // stored preference records that fetching the serial number failed.
                if (fragment.isVisible() && !LoginManager.isLogin()
                        && PreferenceHelper.getInstance(fragment.mContext).getBoolean("iSGetSerialNumberFailed", false)) {
                    Message message = fragment.handler.obtainMessage(7, 0, 0);
                    fragment.handler.sendMessage(message);
                }
                // The reset needs the fragment to be initialized. updateListView gets 1 here,
                // while the delayed search rebuild passes 0.
                if (fragment.isInitialized) {
                    fragment.resetSerialNoState();
                    fragment.resetUpgradeState();
                    fragment.resetButtonState();
                    fragment.updateListView(1);
                }
            }
        } else if (action.equalsIgnoreCase("logout")) {
            // Logout resets without checking isInitialized or visibility.
            fragment.resetSerialNoState();
            fragment.resetUpgradeState();
            fragment.resetButtonState();
            fragment.updateListView(1);
        }
    }
}
