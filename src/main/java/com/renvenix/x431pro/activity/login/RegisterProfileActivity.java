/*
 * Hosts the user registration form from its layout, with the title header hidden. Request, success
 * and failure callbacks pass straight to the superclass, and the back key finishes the screen.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;

/**
 * 用户注册页面
 */
public class RegisterProfileActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_profile);
        // The header is hidden after the content view is set, so the form fills the page without
        // the title bar.
        hideHeadLayout();

    }

    @Override
    public void onSuccess(int arg0, Object arg1) {
        super.onSuccess(arg0, arg1);
    }

    @Override
    public Object doInBackground(int arg0) throws RequestException {
        return super.doInBackground(arg0);
    }

    @Override
    public void onFailure(int arg0, int arg1, Object arg2) {
        super.onFailure(arg0, arg1, arg2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed here; every other key event, including back's
        // up event, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
