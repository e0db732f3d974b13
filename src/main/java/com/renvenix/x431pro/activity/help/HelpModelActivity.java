/*
 * Hosts one help screen, chosen from the launching intent's action, and routes key presses to
 * registered listeners before its own back handling. The action picks a fragment (FAQ, report
 * pager with a title, training video, or the general help page), or hands off to
 * InfoActivity.startInfo. The choice runs only on a fresh start, because on recreation the
 * fragment manager restores the fragments already added. Fragments register a KeyDownListener
 * through setKeyDownListener to consume keys first.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.activity.repairhelp.TrainingVideoFragment;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;

public class HelpModelActivity extends BaseTitleActivity implements
        KeyListenerSetter {
    /**
     * Set by a fragment through setKeyDownListener; it gets the first chance at every key press.
     */
    private KeyDownListener keyHandler = null;
    private DiagnoseMenuListener diagnoseKeyHandler = null;

    @Override
    public final void setKeyDownListener(KeyDownListener keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        final Intent intent = getIntent();
        final String action = intent.getAction();
        // With a saved state the earlier fragment comes back on its own, and adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            // A null or empty action adds no fragment, leaving the common container empty.
            if (!TextUtils.isEmpty(action)) {
                // This branch adds no fragment here; the other help screens are picked by their
                // action strings.
                if (action.equals("OPERATION_SKILL")) {
                    InfoActivity.startInfo(this);
                } else if (action.equals("NORMAL_ANSWER")) {
                    addFragmentWithBundle(FAQHelpFragment.class.getName(), null);
                } else if (action.equals("REPORT")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowTitle", true);
                    addFragmentWithBundle(ReportPagersFragment.class.getName(), bundle);
                } else if (action.equals("OPERATION_VIDEO")) {
                    addFragmentWithBundle(TrainingVideoFragment.class.getName(), null);
                } else {
                    addFragmentWithBundle(HelpFragment.class.getName(), null);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = true;
        // The default handling runs only when neither listener exists or neither consumed the key.
        if ((keyHandler == null || !keyHandler.onKeyDown(keyCode, event))
                && (diagnoseKeyHandler == null || !diagnoseKeyHandler.onKeyDown(
                        keyCode, event))) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Back first pops a fragment transaction if one is on the stack and closes the
                // activity only when the stack is empty.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    finish();
                }
            } else {
                back = super.onKeyDown(keyCode, event);
            }
        }
        // Stays true for back and for keys a listener consumed, so the system does no further
        // handling.
        return back;
    }

}
