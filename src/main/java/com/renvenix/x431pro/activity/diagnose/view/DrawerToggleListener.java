/*
 * Drawer toggle that keeps the drawer manager's button, lock mode and state listeners in step with
 * the drawer. On open it hides the button, unlocks a disabled drawer and notifies listeners. On
 * close it shows the button only when the drawer is both visible and enabled, relocks a disabled
 * drawer and notifies listeners.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.renvenix.x431.europro4.R;

final class DrawerToggleListener extends ActionBarDrawerToggle {
    final DrawerManager drawerManager;

    DrawerToggleListener(DrawerManager manager, Activity activity, DrawerLayout drawerLayout) {
        // The two strings are the toggle's open and close accessibility descriptions.
        super(activity, drawerLayout, R.drawable.btn_drawer_open_black, R.string.drawer_open, R.string.drawer_close);
        this.drawerManager = manager;
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (this.drawerManager.drawerButton != null) {
            this.drawerManager.drawerButton.setVisibility(View.GONE);
        }
        // Unlocking keeps a disabled drawer open after it has been opened in code, since a closed
        // lock mode would close it.
        if (!this.drawerManager.drawerEnabled && this.drawerManager.drawerLayout != null) {
            this.drawerManager.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // The base toggle runs after the button and lock updates and before the listeners, so
        // listeners see the settled state.
        super.onDrawerOpened(view);
        if (this.drawerManager.stateListeners != null) {
            for (DrawerStateListener listener : this.drawerManager.stateListeners) {
                if (listener != null) {
                    listener.onDrawerOpened();
                }
            }
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        // Both flags are checked so that closing a hidden or disabled drawer does not bring the
        // button back.
        if (this.drawerManager.drawerButton != null && this.drawerManager.drawerVisible
                && this.drawerManager.drawerEnabled) {
            this.drawerManager.drawerButton.setVisibility(View.VISIBLE);
        }
        if (!this.drawerManager.drawerEnabled && this.drawerManager.drawerLayout != null) {
            // Restores the closed lock that openDrawer or onDrawerOpened lifted for a disabled
            // drawer.
            this.drawerManager.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        super.onDrawerClosed(view);
        if (this.drawerManager.stateListeners != null) {
            for (DrawerStateListener listener : this.drawerManager.stateListeners) {
                if (listener != null) {
                    listener.onDrawerClosed();
                }
            }
        }
    }
}
