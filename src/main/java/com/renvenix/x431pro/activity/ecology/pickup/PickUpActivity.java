/*
 * Hosts the vehicle pick-up flow. On first creation it shows ScanVinPlateFragment, passing along
 * the launching intent's extras. Fragments register themselves through setKeyDownListener and
 * setActivityResultListener. Key presses and activity results reaching this activity are then
 * forwarded to those listeners, which is how scanner results started from the fragment get back to
 * it.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.pickup.fragment.ScanVinPlateFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;

/**
 * 接车的入口
 */
public class PickUpActivity extends BaseTitleActivity implements KeyListenerSetter, CallbackHostActivity {
    /**
     * Set by ScanVinPlateFragment in onActivityCreated and cleared in its onDestroyView; null
     * means results are not forwarded.
     */
    private ActivityResultListener activityResultHandler = null;
    /**
     * The registered key handler gets first chance at every key press.
     */
    private KeyDownListener keyHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_common_fragment);
        // Landscape is forced only when the application reports landscape mode; otherwise the
        // default orientation applies.
        if (GDApplication.isLandscapeMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Bundle bundle = null;

        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the activity was started without extras, and the fragment then
            // receives a null bundle.
            bundle = intent.getExtras();
        }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            addFragmentWithBundle(ScanVinPlateFragment.class.getName(), bundle);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the handler returns true, the key is consumed; otherwise the normal activity handling
        // runs.
        if (keyHandler != null) {
            if (keyHandler.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setKeyDownListener(KeyDownListener listener) {
        this.keyHandler = listener;
    }

    /**
     * Accepts a timeout but ignores it.
     */
    public void setTimeout(long time) {
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultHandler = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment starts scanners through getActivity().startActivityForResult, so results
        // arrive here and reach it only through this forwarding.
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
