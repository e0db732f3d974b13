package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.RegisterActivity;

/**
 * 打开注册页面
 */
final class OpenRegisterClickListener implements View.OnClickListener {
    private final CarIconFragmentForAll fragment;

    OpenRegisterClickListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.mContext, RegisterActivity.class);
        // If RegisterActivity is already in the task, the activities above it close and it is reused
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.mContext.startActivity(intent);
    }
}
