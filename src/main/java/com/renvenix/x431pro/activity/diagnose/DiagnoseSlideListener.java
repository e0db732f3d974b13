/*
 * Keeps DiagnoseActivity's sliding panel, title bar and the shared ChatWindowState flag in step
 * with slide panel callbacks. onSlideStart closes menus and sets panelSliding, onSlide shows or
 * hides the header, footer and extra view by offset, and hideKeyboard clears focus, hides the soft
 * keyboard and resets panelSliding.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431pro.widget.SlidePanelListener;

final class DiagnoseSlideListener implements SlidePanelListener {
    final DiagnoseActivity activity;

    DiagnoseSlideListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onSlideStart() {
        this.activity.closeMenus();
        com.renvenix.im.chat.ChatWindowState.visible = false;
        this.activity.panelSliding = true;
    }

    @Override
    public final void onSlide(float f) {
        // Only an exact offset of 1.0 counts as fully open.
        if (f == 1.0f) {
            this.activity.panelHeader.setVisibility(View.VISIBLE);
            this.activity.panelFooter.setVisibility(View.VISIBLE);
            com.renvenix.im.chat.ChatWindowState.visible = true;
            if (this.activity.titleInitialized != null) {
                this.activity.titleInitialized.setTouchEnabled(false);
            }
        } else if (this.activity.panelHeader.getVisibility() == 0) {
            this.activity.panelHeader.setVisibility(View.GONE);
            this.activity.panelFooter.setVisibility(View.GONE);
            this.activity.panelExtra.setVisibility(View.GONE);
            com.renvenix.im.chat.ChatWindowState.visible = false;
            if (this.activity.titleInitialized != null) {
                this.activity.titleInitialized.setTouchEnabled(true);
            }
        }
    }

    @Override
    public final void hideKeyboard(View view) {
        // With a null view, panelSliding stays true.
        if (view != null) {
            this.activity.clearPanelFocus();
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.activity.panelSliding = false;
        }
    }
}
