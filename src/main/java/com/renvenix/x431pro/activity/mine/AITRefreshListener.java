/*
 * Handles a pull-to-refresh on the owning fragment's list by reloading the saved user id and
 * having the fragment send request code 38418.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;

final class AITRefreshListener implements PullToRefreshListener<ListView> {
    final AITEquipmentFragment owner;

    AITRefreshListener(final AITEquipmentFragment aIT) {
        super();
        this.owner = aIT;
    }

    @Override
    public final void onRefresh() {
        // The id is read again on each refresh, so the request uses whatever id is saved in
        // preferences at that moment.
        this.owner.userId = PreferenceHelper.getInstance(this.owner.mContext).get("user_id");
        this.owner.request(38418);
    }
}
