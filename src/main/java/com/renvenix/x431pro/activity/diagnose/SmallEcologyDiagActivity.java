/*
 * Hosts the small-ecology diagnosis screen. onCreate sets the diagnose title and a common layout,
 * and adds SmallEcologyDiagFragment. Activity results go to whichever listener a hosted fragment
 * has registered through setActivityResultListener, and to default handling when no listener is
 * set.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;

/**
 * 小生态诊断入口页
 */
public class SmallEcologyDiagActivity extends BaseTitleActivity implements CallbackHostActivity {

    /**
     * Set by a hosted fragment and set back to null by it. While it is null, results fall through
     * to the superclass.
     */
    private ActivityResultListener resultListener = null;

    public final void onIdleTime(long idleTime) {
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("JDOE", "small onActivityResult onActivityResultListenter is null=" + resultListener);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleWithLayout(Integer.valueOf(R.string.tab_menu_diagnose), R.layout.layout_common_fragment, new int[0]);
        // Skipped when the activity is recreated from saved state, because the framework restores
        // the existing fragment and adding another would duplicate it.
        if (savedInstanceState == null) {
            addFragmentWithBundle(SmallEcologyDiagFragment.class.getName(), null);
        }
    }
}
