/*
 * Reacts to app and system broadcasts for the upgrade fragment, matching on the action name. A
 * refresh action reloads local data, then refreshes when records exist or clears the lists when
 * none do. Logout clears the lists, a serial change reloads and refreshes while visible, and
 * screen off or the home key call freeLoginRegiste.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeBroadcastReceiver extends BroadcastReceiver {
    final UpgradeFragmentForPro fragment;

    UpgradeBroadcastReceiver(UpgradeFragmentForPro fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The custom actions are compared ignoring case; the system dialog action is compared
        // exactly.
        String action = intent.getAction();
        if (action.equalsIgnoreCase("need_refresh_upgradefragment")) {
            this.fragment.reloadLocalData();
            // localSoftRecords is checked after reloadLocalData, so the branch follows the freshly
            // loaded records.
            if (this.fragment.localSoftRecords.size() != 0) {
                // The dialog needs the fragment to be visible, while the refresh needs isResumed.
                // Both also require needRefresh.
                if (this.fragment.isVisible() && this.fragment.needRefresh) {
                    LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                }
                if (this.fragment.isResumed && this.fragment.needRefresh) {
                    if (this.fragment.searchEditText != null) {
                        this.fragment.searchEditText.setText("");
                    }
                    this.fragment.requestUpgradeRefresh();
                    Logger.debug(this.fragment.TAG, "BroadcastReceiver: REQ_QUERYLATESTPUBLICSOFTS_CODE");
                }
            } else if (this.fragment.localSoftRecords.size() == 0) {
                // Message 7 is sent only while the fragment is visible, no one is logged in, and
                // the stored iSGetSerialNumberFailed flag is true.
                if (this.fragment.isVisible() && !LoginManager.isLoggedIn() && PreferenceHelper.getInstance(this.fragment.mContext).getBoolean("iSGetSerialNumberFailed", false)) {
                    this.fragment.handler.sendMessage(this.fragment.handler.obtainMessage(7, 0, 0));
                }
                // With needRefresh, the lists are emptied and the count message is sent with 1.
                if (this.fragment.needRefresh) {
                    this.fragment.clearSoftLists();
                    this.fragment.sendUpgradeCountMessage(1);
                }
            }
        } else if (action.equalsIgnoreCase("logout")) {
            // Logout always clears the lists and sends count 1, whatever needRefresh or visibility
            // is.
            this.fragment.clearSoftLists();
            this.fragment.sendUpgradeCountMessage(1);
        } else if (action.equalsIgnoreCase("login_change_serialno")) {
            // An empty serialNo triggers a reload even while the fragment is hidden. When visible
            // with needRefresh, it reloads again and refreshes.
            if ("".equals(this.fragment.serialNo)) {
                this.fragment.reloadLocalData();
            }
            if (this.fragment.isVisible() && this.fragment.needRefresh) {
                if (this.fragment.searchEditText != null) {
                    this.fragment.searchEditText.setText("");
                }
                this.fragment.reloadLocalData();
                LoadingDialog.show(this.fragment.mContext, this.fragment.mContext.getString(R.string.refresh_txt));
                this.fragment.requestUpgradeRefresh();
            }
        } else if (action.equalsIgnoreCase("android.intent.action.SCREEN_OFF")) {
            this.fragment.freeLoginRegiste();
        } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            String reason = intent.getStringExtra("reason");
            // reason is checked for null first. Only the homekey reason counts, and not when
            // isKeepLoginOnHomeKey is true.
            if (reason != null && reason.equals("homekey") && !GDApplication.isKeepLoginOnHomeKey()) {
                this.fragment.freeLoginRegiste();
            }
        }
    }
}
