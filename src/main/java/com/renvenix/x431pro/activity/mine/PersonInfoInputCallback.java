package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.widget.dialog.InputDialog;

final class PersonInfoInputCallback extends InputDialog {
    final PersonInformationFragment fragment;

    PersonInfoInputCallback(PersonInformationFragment fragment, Context context, String str, String str2) {
        super(context, str, str2);
        this.fragment = fragment;
    }

    @Override
    public final void onInputConfirmed(String str) {
        // Null or empty input is ignored, so submitInput only gets non-empty text. Cancel does
        // nothing.
        if (!TextUtils.isEmpty(str)) {
            this.fragment.submitInput(str);
        }
    }

    @Override
    public final void onInputCancelled() {
    }
}
