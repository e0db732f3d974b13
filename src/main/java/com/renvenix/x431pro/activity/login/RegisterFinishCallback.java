package com.renvenix.x431pro.activity.login;

import android.view.View;

import com.renvenix.x431pro.menu.ItemSelectListener;

/**
 * The finish page's title-bar items: each closes the page, as "later" does.
 */
final class RegisterFinishCallback implements ItemSelectListener {
    final RegisterFinishActivity activity;

    RegisterFinishCallback(RegisterFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int index, View view) {
        activity.finish();
    }
}
