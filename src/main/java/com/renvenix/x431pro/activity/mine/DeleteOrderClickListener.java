/*
 * Deletes one order when its delete control is clicked. The server call runs on a background
 * DeleteOrderThread.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.x431pro.module.order.model.OrderInfo;

final class DeleteOrderClickListener implements View.OnClickListener {
    final OrderInfo order;
    final View view;
    final LinearLayout layout;
    final MyOrderFragment owner;

    DeleteOrderClickListener(final MyOrderFragment owner, final OrderInfo order, LinearLayout layout, final View v) {
        super();
        this.owner = owner;
        this.order = order;
        this.layout = layout;
        this.view = v;
    }

    @Override
    public final void onClick(final View v) {
        new DeleteOrderThread(DeleteOrderClickListener.this).start();
        // The row and the list entry are removed at once, without waiting for the thread's result.
        layout.removeView(view);
        this.owner.orderList.remove(this.order);
    }
}
