/*
 * Handler for the AI diagnose fragment that reacts to three message codes: an auto-search status
 * string, a download tip and a delayed dialog dismissal. Every message is ignored once the
 * fragment is no longer added.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

final class BaseAIDiagnoseHandler extends Handler {

    final BaseAIDiagnoseFragment fragment;

    BaseAIDiagnoseHandler(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!this.fragment.isAdded())
            return;
        switch (message.what) {
            // Only the timeout string is acted on. If the manager already carries the stop flag,
            // nothing happens. Otherwise the search is stopped when a connection exists, and the
            // fragment continues with the VIN it already holds and two empty strings.
            case 8448:
                String msg = message.obj.toString();
                if (!"AUTOSEARCH_TIME_OUT".equals(msg))
                    break;
                boolean autoSearchStop = DiagnoseManager.getInstance().hasFlag(DiagnoseManager.AUTO_SEARCH_STOP);
                if (autoSearchStop)
                    break;
                if (MainActivity.isDiagnoseConnected())
                    DiagnoseManager.getInstance().stopAutoSearch();
                this.fragment.onVinReceivedByAutoSearch(this.fragment.vin, "", "");
                break;
            case 8449:
                // The tip text is formatted with the fragment's current soft id.
                BaseAIDiagnoseFragment.showMessageDialog(this.fragment, this.fragment.getString(R.string.soft_download_tip, this.fragment.softId));
                break;
            case 8450:
                this.fragment.dismissDialogLater();
                break;
        }
    }
}
