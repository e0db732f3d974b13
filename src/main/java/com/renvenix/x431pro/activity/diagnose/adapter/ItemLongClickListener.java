/*
 * Forwards a tile long press to the adapter's onItemListener and returns its answer; returning
 * true consumes the press, so the view's click does not also fire.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final CarIconViewHolder holder;
    final CarIconAdapter adapter;

    ItemLongClickListener(CarIconAdapter adapter, CarIconViewHolder carIconViewHolder) {
        this.adapter = adapter;
        this.holder = carIconViewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int adapterPosition = this.holder.getLayoutPosition();
        return this.adapter.onItemListener.onItemLongClick(this.adapter, adapterPosition);
    }
}
