/*
 * Shows the feedback prompt text, and each time its checkbox changes it writes the new state to
 * the preferences.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

/**
 * One-time feedback tip. It stores the state of its checkbox preference.
 */
final class FeedbackTipDialog extends TipDialog {
    final OtherFragment fragment;

    FeedbackTipDialog(OtherFragment fragment, Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content);
        this.fragment = fragment;
    }

    @Override
    public final void onTipChecked(int tag, boolean isChecked) {
        // Tag 1 is taken as the checkbox; any other tag is ignored.
        if (tag == 1) {
            // The key "is_show_diaglog_tip" is overwritten on every change, so the last state of
            // the box is the one kept.
            PreferenceHelper.getInstance(fragment.mContext).putBoolean("is_show_diaglog_tip", isChecked);
        }
    }
}
