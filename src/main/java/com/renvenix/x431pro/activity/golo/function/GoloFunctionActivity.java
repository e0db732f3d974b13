package com.renvenix.x431pro.activity.golo.function;

import android.os.Bundle;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;

/**
 * Entry of the golo functions started from outside the tab host (the remote session starts it
 * with ACTION_SELECT_WEB_REMOTE_SOFT): the car grid in mode 2, whose tap hands the vehicle
 * software to the web remote session and closes.
 */
public class GoloFunctionActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECT_MODEL", 2);
        replaceFragmentWithBundle(CarIconFragmentForReset.class.getName(), bundle);
    }
}
