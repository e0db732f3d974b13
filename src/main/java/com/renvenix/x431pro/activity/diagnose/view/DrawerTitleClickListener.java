package com.renvenix.x431pro.activity.diagnose.view;

import android.view.View;

/**
 * A tap on the over-limit hint of the drawer puts the hint away.
 */
final class DrawerTitleClickListener implements View.OnClickListener {
    final DataStreamDrawerFragment fragment;

    DrawerTitleClickListener(DataStreamDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
    }
}
