/*
 * Loads a connector's price and expiry and offers two ways to pay. The serial number comes from
 * the bundle, or from preferences when the bundle's value is empty. Price (1001) and expiry (1002)
 * are requested on start. The PayPal button's listener and request 1003 fetch the payment URL.
 * Every result is posted to PayTypeHandler as message 100 or 101, with the request code in arg1.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.order.action.OrderAction;
import com.renvenix.x431pro.module.pay.model.SoftPriceInfo;

/**
 * Paying the subscription of a connector: its price and expiry, then PayPal or a PIN card.
 * Payment itself happens on the PayPal page or the cloud; this page never marks anything paid.
 */
public class PayTypeFragment extends BaseFragment {
    /** Request ids; PayTypeHandler reads them back from arg1. */
    private static final int REQUEST_PRICE = 1001;
    private static final int REQUEST_EXPIRY = 1002;
    private static final int REQUEST_PAYPAL = 1003;

    TextView softwareNameView;
    TextView feeView;
    TextView expirationDateView;
    /**
     * Set by request 1003 and also returned as its result, so it stays readable after the request
     * ends.
     */
    String payPalUrl;
    private String serialNo;
    final Handler handler = new PayTypeHandler(this);

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_type, container, false);
        softwareNameView = (TextView) view.findViewById(R.id.tv_software_name);
        feeView = (TextView) view.findViewById(R.id.tv_pay_fee);
        expirationDateView = (TextView) view.findViewById(R.id.tv_expiration_date);
        view.findViewById(R.id.btn_pay_paypal).setOnClickListener(new PayTypeRefreshClickListener(this));
        view.findViewById(R.id.btn_pay_pin_card).setOnClickListener(new PinCardClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_pay_type);
        // An empty array means the bottom bar is set up with no menu items.
        initBottomView(new String[0]);
        Bundle bundle = getBundle();
        serialNo = bundle == null ? null : bundle.getString("serialNo");
        // TextUtils.isEmpty covers both null and "", and either one falls back to the saved
        // serial.
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        }
        request(REQUEST_PRICE);
        request(REQUEST_EXPIRY);
    }

    /**
     * Prefers BaseFragment's bundle and falls back to the fragment arguments. onActivityCreated
     * reads the serial through this method.
     */
    @Override
    public Bundle getBundle() {
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        return bundle;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        OrderAction action = new OrderAction(mContext);
        switch (requestCode) {
            case REQUEST_PRICE:
                return action.getSoftPrice(serialNo);
            case REQUEST_EXPIRY:
                return action.getProductUpgrade(serialNo);
            case REQUEST_PAYPAL:
                // Stored on the fragment before being returned.
                payPalUrl = action.getPayPalUrl(serialNo);
                return payPalUrl;
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode == REQUEST_PRICE) {
            SoftPriceInfo.Response response = (SoftPriceInfo.Response) result;
            // A non-zero code becomes message 101 with the server code in arg2 and the message in
            // obj. For example, code 0 with data D posts 100 carrying D.
            if (response != null && response.getCode() != 0) {
                handler.obtainMessage(101, requestCode, response.getCode(), response.getMessage()).sendToTarget();
                return;
            }
            // A null response carries on as message 100 with a null obj.
            result = response == null ? null : response.getData();
        }
        // Expiry and PayPal results are passed through unchanged.
        handler.obtainMessage(100, requestCode, 0, result).sendToTarget();
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Failures carry the state in arg2 and the result in obj.
        handler.obtainMessage(101, requestCode, state, result).sendToTarget();
    }
}
