/*
 * On a click, a diagnosis that is running, or a remote one, reopens DiagnoseActivity. Otherwise
 * LoginHelper.checkLogin decides whether to go on, and if it does, the chat screen opens.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * The remote diagnosis tile: back into a running or remote diagnosis, else, once logged in, the
 * chat screen where remote diagnosis is asked for.
 */
final class SmallEcologyRemoteDiagListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyRemoteDiagListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = fragment.getActivity();
        // Either flag is enough, and this path makes no login check.
        if (MainActivity.isDiagnoseRunning() || MainActivity.isRemoteDiagnose()) {
            ThemeUtils.startActivity(activity, DiagnoseActivity.class, (Intent) null);
        } else if (LoginHelper.checkLogin(activity, 1)) {
            // Inside MainActivity's container, the parent shows the chat screen by class name as
            // one of its own pages. Otherwise it starts as a new activity.
            if (activity.getParent() instanceof MainActivity) {
                ((MainActivity) activity.getParent()).showActivity(IMActivity.class.getName());
            } else {
                ThemeUtils.startActivity(activity, IMActivity.class, (Intent) null);
            }
        }
    }
}
