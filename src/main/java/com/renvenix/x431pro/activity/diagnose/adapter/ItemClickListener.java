/*
 * Forwards a tile tap to the adapter's current onItemListener with the holder's layout position,
 * read at click time so a moved tile reports where it now sits.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final CarIconViewHolder holder;
    final CarIconAdapter adapter;

    ItemClickListener(CarIconAdapter adapter, CarIconViewHolder carIconViewHolder) {
        this.adapter = adapter;
        this.holder = carIconViewHolder;
    }

    @Override
    public final void onClick(View v) {
        int adapterPosition = this.holder.getLayoutPosition();
        this.adapter.onItemListener.onItemClick(this.adapter, adapterPosition);
    }
}
