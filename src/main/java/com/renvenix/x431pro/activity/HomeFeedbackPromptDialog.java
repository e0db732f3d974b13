/*
 * Tip dialog shown before feedback, built from the feedback prompt title and content strings. When
 * the tip tagged 1 changes, its checked state is stored as is_show_diaglog_tip, which openFeedback
 * reads to decide whether to show this dialog again. Other tags are ignored.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class HomeFeedbackPromptDialog extends TipDialog {
    final HomeActionHelper helper;

    HomeFeedbackPromptDialog(HomeActionHelper helper, Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content);
        this.helper = helper;
    }

    @Override
    public final void onTipChecked(int tag, boolean isChecked) {
        if (tag == 1) {
            PreferenceHelper.getInstance(this.helper.activity).putBoolean("is_show_diaglog_tip", isChecked);
        }
    }
}
