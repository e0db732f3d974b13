/*
 * Makes the LoginHost finish hook close the activity that hosts the given car-icon fragment. The
 * context only goes to the superclass.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.data.LoginHost;

/**
 * 结束所在的Activity
 */
final class ActivityFinishTask extends LoginHost {
    private final CarIconFragmentForAll fragment;

    ActivityFinishTask(CarIconFragmentForAll fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void finishActivity() {
        // The activity is read when the hook fires, so the fragment must still be attached at that
        // point.
        fragment.getActivity().finish();
    }
}
