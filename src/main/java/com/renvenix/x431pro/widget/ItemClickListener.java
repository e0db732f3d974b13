/*
 * Reports a click by passing the clicked view's integer tag to an OnItemSelectListener. It skips
 * the click when the listener is null or when ClickUtils reports a fast repeat click.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.golo3.util.ClickUtils;

final class ItemClickListener implements View.OnClickListener {
    final OnItemSelectListener listener;
    ItemClickListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
    public final void onClick(View view) {
        // 忽略过快的重复点击
        if(listener != null && !ClickUtils.isFastClick())
            listener.onItemSelected(Integer.parseInt(view.getTag().toString()));
    }
}
