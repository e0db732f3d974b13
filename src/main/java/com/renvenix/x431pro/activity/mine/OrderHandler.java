/*
 * Dispatches order-screen results on msg.what and then on msg.arg1. For what 100, a card consume
 * record list (arg1 1002) or an order list (arg1 1003) is stored on the owner fragment, and the
 * owner sorts or refreshes that data and its view.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.module.order.model.OrderListResponse;
import com.renvenix.x431pro.module.user.model.CardConsumeRecordResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class OrderHandler extends Handler {
    final MyOrderFragment owner;

    OrderHandler(final MyOrderFragment myOrderFragment) {
        super();
        this.owner = myOrderFragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            default:
                return;
            case 100:
                if (1001 == msg.arg1) {
                    final Object cardRechargeRecord = msg.obj;
                    return;
                }
                if (1002 == msg.arg1) {
                    final CardConsumeRecordResponse cardConsumeRecord = (CardConsumeRecordResponse)msg.obj;
                    // Only response code 0 replaces the owner's records; any other code leaves the
                    // previous list on screen.
                    if (cardConsumeRecord.getCode() == 0) {
                        this.owner.cardConsumeRecords = cardConsumeRecord.getCardConsumeRecordList();
                        MyOrderFragment.updateCardRecords(this.owner);
                        MyOrderFragment.updateCardRecordView(this.owner);
                    }
                    return;
                }
                if (1003 == msg.arg1) {
                    final OrderListResponse xPortalOrderList = (OrderListResponse)msg.obj;
                    if (xPortalOrderList.getCode() == 0) {
                        this.owner.orderList = xPortalOrderList.getOrderList();
                        MyOrderFragment.updateOrderList(this.owner);
                        MyOrderFragment.updateOrderView(this.owner);
                    }
                    // For the order list, the loading dialog closes whatever the response code is.
                    // The card record branch does not close it.
                    LoadingDialog.dismiss(this.owner.mContext);
                    return;
                }
                return;
            case 101:
                break;
        }
        // Reached only for what 101, where the loading dialog closes just for the order list
        // request (arg1 1003).
        if (1003 == msg.arg1) {
            LoadingDialog.dismiss(this.owner.mContext);
        }
    }
}
