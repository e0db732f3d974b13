/*
 * Editor-action listener for an InputDialog. When the keyboard's done action fires, it calls
 * submitInput on the dialog and reports the event as consumed; other action codes pass through.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {
    final InputDialog dialog;

    EnterKeyListener(InputDialog actionInputDialog) {
        this.dialog = actionInputDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            this.dialog.submitInput();
            return true;
        }
        // Returning false leaves any other action code to the framework's default handling.
        return false;
    }
}
