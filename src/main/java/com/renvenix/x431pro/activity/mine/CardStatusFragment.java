/*
 * Shows the subscription of the connector stored under "serialNo". onActivityCreated reads that
 * number, displays it and starts REQUEST_STATUS. doInBackground asks OrderAction for that number's
 * product upgrade info, and onSuccess writes its free end time into the expiry line. The pay
 * button passes the same number to PayTypeFragment in a bundle. onResume reports 9 to
 * MineSingleton, the value MineNewsListener maps to the card status row.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.common.model.ProductUpgradeInfo;
import com.renvenix.x431pro.module.common.model.ProductUpgradeResponse;
import com.renvenix.x431pro.module.order.action.OrderAction;

/**
 * The subscription of the current connector: its serial number and when it ends; the pay button
 * opens PayTypeFragment.
 */
public class CardStatusFragment extends BaseFragment {
    private static final int REQUEST_STATUS = 3401;
    private TextView serialView;
    private TextView expiryView;
    private String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_status, container, false);
        serialView = (TextView) view.findViewById(R.id.tv_card_serial_no);
        expiryView = (TextView) view.findViewById(R.id.tv_card_expiration);
        view.findViewById(R.id.btn_card_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("serialNo", serialNo);
                addFragment(PayTypeFragment.class.getName(), bundle);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_card_status);
        // The number is read once each time the view is created. The request and the pay button
        // both use this stored copy.
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        serialView.setText(getString(R.string.mine_sn, serialNo));
        request(REQUEST_STATUS);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(9);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_STATUS) {
            return new OrderAction(mContext).getProductUpgrade(serialNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        ProductUpgradeResponse response = (ProductUpgradeResponse) result;
        ProductUpgradeInfo info = response == null ? null : response.getProductUpgradeInfo();
        // The expiry line is written only while mContentView is set and the response carries info.
        // Otherwise the line keeps its layout text.
        if (mContentView != null && info != null) {
            expiryView.setText(getString(R.string.mine_expiration_date, info.getFreeEndTime()));
        }
    }
}
