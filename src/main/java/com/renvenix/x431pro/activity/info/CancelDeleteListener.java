/*
 * Listener for the cancel button of the delete confirmation dialog; a click does nothing, so the
 * site and its icon stay in place.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 取消删除监听器.
 *
 */
final class CancelDeleteListener implements View.OnClickListener {
    final SiteItemLongClickListener outer;

    CancelDeleteListener(SiteItemLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        //Do nothing
    }
}
