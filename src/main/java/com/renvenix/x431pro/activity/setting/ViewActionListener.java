/*
 * Menu listener that calls startImageSelection on SendDiagnosticLogActivity1 for every selected
 * item, ignoring the item id and the view it receives.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431pro.menu.ItemSelectListener;

/**
 * 菜单项选择监听
 */
final class ViewActionListener implements ItemSelectListener {
    private final SendDiagnosticLogActivity1 activity;

    ViewActionListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int eid, View view) {
        activity.startImageSelection();
    }
}
