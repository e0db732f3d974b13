/*
 * Adapts the menu's item-select callback to FindPasswordActivity, so any selection, whatever its
 * id or view, starts retrievePassword.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.menu.ItemSelectListener;

/**
 * 找回密码监听
 *
 */
final class RetrieveClickListener implements ItemSelectListener {
    final FindPasswordActivity activity;

    RetrieveClickListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void onItemSelect(int id, View view) {
        activity.retrievePassword();
    }
}
