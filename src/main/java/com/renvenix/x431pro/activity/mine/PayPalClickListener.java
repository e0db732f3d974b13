/*
 * Starts PayPal payment for one order. On click it asks OrderAction for a payment URL built from
 * the order id and, if one comes back, replaces the owner's screen with PayPalPayFragment, passing
 * the URL under the "URL" key.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.order.action.OrderAction;
import com.renvenix.x431pro.module.order.model.OrderInfo;

final class PayPalClickListener implements View.OnClickListener {
    final OrderInfo order;
    final MyOrderFragment owner;

    PayPalClickListener(final MyOrderFragment myOrderFragment, final OrderInfo o) {
        super();
        this.owner = myOrderFragment;
        this.order = o;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The call is made directly inside onClick, so the click handler does not return until
            // OrderAction answers.
            final String payUrl = new OrderAction(this.owner.mContext).getPayPalUrl(Integer.toString(this.order.getOrderid()));
            // A null or empty URL and an HttpException both end in the same error toast, with no
            // screen change.
            if (TextUtils.isEmpty(payUrl)) {
                ToastUtils.show(this.owner.mContext, R.string.mine_error_paypal);
            }
            else {
                final Bundle bundle = new Bundle();
                bundle.putString("URL", payUrl);
                this.owner.replaceFragment(PayPalPayFragment.class.getName(), bundle, true);
            }
        }
        catch (HttpException e) {
            e.printStackTrace();
            ToastUtils.show(this.owner.mContext, R.string.mine_error_paypal);
        }
    }
}
