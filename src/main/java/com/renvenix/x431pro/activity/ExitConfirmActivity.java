/*
 * Abstract screen base that shows the common fragment layout, titles itself from resizeLeftButtons
 * and sends back presses through an optional exit confirmation. A key listener set through
 * setKeyDownListener sees each key before the back handling. An activity-result listener set
 * through setActivityResultListener receives each result before the superclass does. Leaving
 * finishes a standalone activity; inside MainActivity it returns to lastActivityClass if one is
 * stored, otherwise to the home page.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public abstract class ExitConfirmActivity extends BaseTitleActivity implements KeyListenerSetter, CallbackHostActivity {

    /**
     * Single slot: setting a listener replaces the previous one, and null clears it.
     */
    private ActivityResultListener resultListener =  null;
    /**
     * Same single-slot rule; onKeyDown asks it before any other handling.
     */
    private KeyDownListener keyEventListener = null;
    /**
     * When non-null and the activity is hosted in MainActivity, exiting returns to this class
     * instead of the home page.
     */
    protected Class<? extends BaseTitleActivity> lastActivityClass;


    @Override
    public final void setKeyDownListener(KeyDownListener listener) {
        this.keyEventListener = listener;
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * True makes back show a confirm dialog; false exits at once.
     */
    protected abstract boolean needConfirmExit();

    /**
     * Supplies the screen title, which is also inserted into the exit prompt.
     */
    protected abstract String resizeLeftButtons();

    public final void confirmExit() {
        if (needConfirmExit()) {
            String confirmTitle = resizeLeftButtons();
            // A null title is shown as an empty string inside the prompt.
            String title = confirmTitle != null ? confirmTitle : "";
            ConfirmDialog exitPad = new ConfirmDialog(this, getString(R.string.baseactivity2_exit, title), (byte) 0);
            // Cancel has no listener, so it only closes the dialog and the screen stays.
            exitPad.setNegativeButton(R.string.common_cancel, true, null);
            exitPad.setPositiveButton(R.string.common_confirm, true, new ExitClickListener(this));
            exitPad.show();
        } else {
            exitOrBackToMain();
        }
    }

    public final void exitOrBackToMain() {
        // With no parent or a parent other than MainActivity, the activity simply finishes.
        if (!(getParent() instanceof MainActivity)) {
            finish();
        } else if (this.lastActivityClass != null) {
            ThemeUtils.backToActivity(this, this.lastActivityClass);
        } else {
            ThemeUtils.backToHome(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
        // The registered listener sees the result before the superclass dispatches it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleText(resizeLeftButtons());
    }

    public final void setKeyTriggerTime(long keyTriggerTime) {

    }

    /**
     * A registered key listener can consume any key first. Back pops fragments, then asks to exit.
     * Other keys return false without calling super, which bypasses BaseSwipeActivity's back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = keyEventListener != null && keyEventListener.onKeyDown(keyCode, event);
        if (consume) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
            confirmExit();
            return true;
        }
        return false;
    }
}
