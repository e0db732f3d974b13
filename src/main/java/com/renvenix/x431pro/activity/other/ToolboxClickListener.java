/*
 * Asks the hosting activity, cast to BaseTitleActivity, to open ToolsActivity in the main
 * activity.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;

/**
 * Toolbox tile: shows the toolbox in the tab host.
 */
final class ToolboxClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    ToolboxClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseTitleActivity) fragment.getActivity()).openInMainActivity(ToolsActivity.class);
    }
}
