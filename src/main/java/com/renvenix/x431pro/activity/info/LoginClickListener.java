/*
 * Click handler that creates a fresh LoginManager for the stored context on every click and calls
 * login on it.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginManager;

/**
 * 登录事件
 *
 */
final class LoginClickListener implements View.OnClickListener
{
    final Context context;

    LoginClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        new LoginManager(context).login();
    }
}
