/*
 * Input dialog for PersonInformationFragment. It forwards confirmed text to submitInput only when
 * the text is non-empty. Null or empty input is dropped, and cancelling does nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.widget.dialog.InputDialog;

final class PersonInfoInputCallback extends InputDialog {
    final PersonInformationFragment fragment;

    PersonInfoInputCallback(PersonInformationFragment fragment, Context context, String title, String text) {
        super(context, title, text);
        this.fragment = fragment;
    }

    @Override
    public final void onInputConfirmed(String input) {
        if (!TextUtils.isEmpty(input)) {
            this.fragment.submitInput(input);
        }
    }

    @Override
    public final void onInputCancelled() {
    }
}
