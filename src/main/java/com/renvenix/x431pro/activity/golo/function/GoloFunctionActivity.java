package com.renvenix.x431pro.activity.golo.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;

/**
 * Entry of the golo functions started from outside the tab host (the remote session starts it
 * with ACTION_SELECT_WEB_REMOTE_SOFT): it brings the main screen to the front, where the web
 * remote diagnosis opens when the technician starts it, and closes.
 */
public class GoloFunctionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class).setAction(getIntent().getAction())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        finish();
    }
}
