package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A report dialog of the readiness screen closed: the screen takes the engine's data again.
 */
final class DialogDismissReceiver extends BroadcastReceiver {
    final IMReadinessFragment fragment;

    DialogDismissReceiver(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.dataUpdateEnabled = true;
    }
}
