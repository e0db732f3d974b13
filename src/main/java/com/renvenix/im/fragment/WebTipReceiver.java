/*
 * Switches DefaultFragment between its default layout and a remote tip layout when a SHOW_WEB_TIP
 * broadcast arrives. When IS_SHOW is true, the tip layout is shown and its text is formatted with
 * the fragment's remoteSerial and a second serial number. Otherwise the default layout comes back,
 * and other actions are ignored.
 */
package com.renvenix.im.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;

final class WebTipReceiver extends BroadcastReceiver {
    final DefaultFragment fragment;

    WebTipReceiver(DefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action must not be null, because equals is called on it.
        if (intent.getAction().equals("SHOW_WEB_TIP")) {
            if (intent.getBooleanExtra("IS_SHOW", false)) {
                this.fragment.remoteTipLayout.setVisibility(View.VISIBLE);
                this.fragment.defaultLayout.setVisibility(View.GONE);
                // A SOFT_SN extra supplies the second serial. Without it, the saved serialNo
                // preference is used, so the format always gets two values.
                if (intent.hasExtra("SOFT_SN")) {
                    this.fragment.tipText.setText(this.fragment.mContext.getResources().getString(R.string.web_remote_info_message_tip, new Object[]{this.fragment.remoteSerial, intent.getStringExtra("SOFT_SN")}));
                    return;
                }
                this.fragment.tipText.setText(this.fragment.mContext.getResources().getString(R.string.web_remote_info_message_tip, new Object[]{this.fragment.remoteSerial, PreferenceHelper.getInstance(this.fragment.mContext).getString("serialNo")}));
                return;
            }
            this.fragment.remoteTipLayout.setVisibility(View.GONE);
            this.fragment.defaultLayout.setVisibility(View.VISIBLE);
        }
    }
}
