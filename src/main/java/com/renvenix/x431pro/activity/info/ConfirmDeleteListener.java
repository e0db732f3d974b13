/*
 * Listener for the confirm button that deletes the custom site at the grid position it was created
 * with.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 确认删除监听器.
 *
 */
final class ConfirmDeleteListener implements View.OnClickListener {
    final int position;
    final SiteItemLongClickListener outer;

    ConfirmDeleteListener(SiteItemLongClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View positiveView) {
        // The database row is deleted before loadSites rebuilds siteList from the database, so the
        // reloaded list no longer holds it. The icon is removed at the same index so drawables
        // stays parallel with siteList.
        outer.fragment.siteDao.delete(
                outer.fragment.siteList.get(position));
        outer.fragment.drawables.remove(position);
        outer.fragment.loadSites();
        outer.fragment.adapter.updateData(outer.fragment.siteList,
                outer.fragment.drawables);
        outer.fragment.adapter.notifyDataSetChanged();
    }
}
