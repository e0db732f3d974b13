/*
 * LoginManager subclass that runs the base success handling first. It then calls onResume on the
 * owner's target only when request 502 succeeds with a non-null result; other request ids get just
 * the base handling.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;

import com.renvenix.x431pro.activity.login.LoginManager;

final class ResumeOnSuccessHandler extends LoginManager {
    private final ResumeOwner owner;

    ResumeOnSuccessHandler(ResumeOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        super.onSuccess(requestId, result);
        switch (requestId) {
            case 502:
                if (result != null) {
                    owner.target.onResume();
                }
                break;

            default:
                break;
        }
    }
}
