/*
 * Submit-button click listener that runs the same submitPassword path used for the keyboard Done
 * action in PasswordEditorActionListener.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

final class PasswordSubmitClickListener implements View.OnClickListener {
    final ModifyPasswordFragment owner;

    PasswordSubmitClickListener(final ModifyPasswordFragment modify) {
        super();
        this.owner = modify;
    }

    @Override
    public final void onClick(View v) {
        ModifyPasswordFragment.submitPassword(this.owner);
    }
}
