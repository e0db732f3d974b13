/*
 * Background thread that asks the server, through OrderAction, to delete the listener's order by
 * its id.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.order.action.OrderAction;

final class DeleteOrderThread extends Thread {
    final DeleteOrderClickListener listener;

    DeleteOrderThread(final DeleteOrderClickListener deleteOrderClickListener) {
        super();
        this.listener = deleteOrderClickListener;
    }

    @Override
    public final void run() {
        try {
            new OrderAction(this.listener.owner.mContext).deleteOrder(listener.order.getOrderid());
        }
        catch (HttpException e) {
            e.printStackTrace();
        }
    }
}
