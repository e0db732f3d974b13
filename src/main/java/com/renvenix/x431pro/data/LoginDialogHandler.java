package com.renvenix.x431pro.data;

import android.content.Intent;

import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegisterActivity;
import com.renvenix.x431pro.widget.dialog.RegisterPromptHelper;

/**
 * Prompt handler that opens registration or login from the host's context; entering as a guest leaves the
 * app running.
 */
final class LoginDialogHandler extends RegisterPromptHelper {
    final LoginHost host;
    
    LoginDialogHandler(LoginHost host) {
        this.host = host;
    }
    
    @Override
    public void onRegister() {
        Intent intent = new Intent(host.context, RegisterActivity.class);
        host.context.startActivity(intent);
    }
    
    @Override
    public void onLogin() {
        Intent intent = new Intent(host.context, LoginActivity.class);
        host.context.startActivity(intent);
    }
    
    /**
     * Entering as a guest has no effect here, unlike the exit variant.
     */
    @Override
    public void onEnterAsGuest() {
        // Nothing to do when the prompt is dismissed.
    }
}
