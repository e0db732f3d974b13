package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Asks whether to leave the app. Confirm closes every screen of the app when needFinishActivity
 * is set, and otherwise only the screen that showed it (with its tab host); cancel just closes
 * the dialog.
 */
public class ExitDialog implements View.OnClickListener {
    private final Activity activity;
    private boolean needFinishActivity;
    /** The dialog on screen, null before the first showDialog. */
    public ConfirmDialog dialog;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public ExitDialog(HomeActionHelper helper) {
        this(helper.activity);
    }

    public void showDialog(Context context, int title, int content, boolean needFinishActivity) {
        this.needFinishActivity = needFinishActivity;
        dialog = new ConfirmDialog(context, title, content, true);
        dialog.setPositiveButton(R.string.common_confirm, true, this);
        dialog.setNegativeButton(R.string.common_cancel, true, null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (needFinishActivity) {
            ActivityStack.finishAll();
        }
        Activity host = activity.getParent() != null ? activity.getParent() : activity;
        host.finish();
    }
}
