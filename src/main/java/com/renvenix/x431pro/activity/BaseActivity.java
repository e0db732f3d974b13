/*
 * Base activity that sets the theme and screen orientation from stored preferences when it is
 * created, receives request callbacks as a ResponseListener, and pops fragments on Back. onCreate
 * fills context and requestManager, so neither can be used before it runs. Failure callbacks map
 * three negative codes to two toast messages, while success and background work do nothing here.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.ThemeHelper;

public class BaseActivity extends Activity implements ResponseListener {
    protected Context context;
    private RequestManager requestManager;
    private final String tag = BaseActivity.class.getSimpleName();

    @Override
    public Object doInBackground(int i) throws RequestException {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.context = this;
        // Theme and orientation are both requested before super.onCreate is called further down.
        ThemeHelper.applyTheme(this);
        // With screen switching on, the stored "Orientation" is used. 0 means landscape, 1 means
        // portrait, and anything else, including the default 2, means sensor.
        if (PreferenceHelper.getInstance(this).getBoolean("is_screen_switch", false)) {
            if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else if (PreferenceHelper.getInstance(this).getString("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        // Obtained only after super.onCreate, so requestManager stays null until onCreate has run.
        this.requestManager = RequestManager.getInstance(this.context);
    }

    @Override
    public void onSuccess(int i, Object obj) {
    }

    @Override
    public void onFailure(int i, int code, Object obj) {
        // The request id i is ignored. -999 and -200 share the network-error toast, -400 shows the
        // unavailable toast, and any other code is dropped with no message.
        switch (code) {
            case -999:
            case -200:
                ToastUtils.show(this.context, R.string.common_network_error);
                return;
            case -400:
                ToastUtils.show(this.context, R.string.common_network_unavailable);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one fragment while the stack has any, and falls back to default handling when
        // it is empty.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN || getFragmentManager().getBackStackEntryCount() <= 0) {
            return super.onKeyDown(keyCode, event);
        }
        getFragmentManager().popBackStack();
        return true;
    }
}
