/*
 * Passes a tap on the drawer button to its DrawerManager, whose openDrawer does the work; the
 * listener keeps no other state.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.view.View;

/**
 * The drawer button opens the data stream drawer.
 */
final class DrawerButtonClickListener implements View.OnClickListener {
    final DrawerManager drawerManager;

    DrawerButtonClickListener(DrawerManager drawerManager) {
        this.drawerManager = drawerManager;
    }

    @Override
    public void onClick(View v) {
        drawerManager.openDrawer();
    }
}
