package com.renvenix.x431pro.activity.mine;

import android.widget.ListView;

import com.renvenix.core.config.PreferencesManager;
import com.renvenix.x431pro.widget.pulltorefresh.OnPullRefreshListener;

final class AITRefreshListener implements OnPullRefreshListener<ListView> {
    final AITEquipmentFragment owner;

    AITRefreshListener(final AITEquipmentFragment aIT) {
        super();
        this.owner = aIT;
    }

    /**
     * user_id is read again on every pull, so a change in the stored user is picked up before the
     * request.
     */
    @Override
    public final void onRefresh() {
        this.owner.userId = PreferencesManager.getInstance(this.owner.mContext).get("user_id");
        this.owner.request(38418);
    }
}
