/*
 * Final registration step. It shows a three- or four-step progress header depending on the stored
 * enable_cars_Wallet preference, and offers update-now and later buttons that both close the page;
 * update-now first broadcasts a show_update intent. The request, success, failure, destroy and
 * configuration overrides only delegate to the superclass.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;

public class RegisterFinishActivity extends BaseTitleActivity {
    Button toUpdateButton, laterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regit_finish);
        if (GDApplication.shouldHideSessionIcons()) {
            hideNewSessionIcons();
        }
        setTitle(R.string.user_guide_register);
        // When the wallet flag is true (the default is false), the four-step header is shown and
        // the three-step one is hidden; otherwise the reverse.
        boolean isEnableWallet = PreferenceHelper.getInstance(activityContext).getBoolean("enable_cars_Wallet", false);
        (findViewById(R.id.progressPanelContainer_3steps)).setVisibility(isEnableWallet ? View.GONE : View.VISIBLE);
        (findViewById(R.id.progressPanelContainer_4steps)).setVisibility(isEnableWallet ? View.VISIBLE : View.GONE);
        toUpdateButton = (Button) findViewById(R.id.button_toupdate);
        laterButton = (Button) findViewById(R.id.button_later);
        // Each button gets its own listener object bound to this activity; onClick below handles
        // the same ids when it is called for them.
        toUpdateButton.setOnClickListener(new UpdateClickListener(this));
        laterButton.setOnClickListener(new LaterClickListener(this));
        callbackListener = new RegisterFinishCallback(this);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's down event closes the page; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
        case R.id.button_toupdate:
            sendBroadcast(new Intent("show_update"));
            // falls through: the page is closed in both cases
        case R.id.button_later:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
