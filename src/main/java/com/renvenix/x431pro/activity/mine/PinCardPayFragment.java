/*
 * Charges a connector's subscription with a PIN card code. The serial number comes from the
 * arguments or getBundle(), or from preferences when empty. Listeners on the code field and the
 * submit button are set up in onCreateFragmentView. Request 1001 sends the serial and the trimmed
 * code through OrderAction. The outcome goes to PinCardChargeHandler as message 100 with the
 * response, or 101.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.common.model.ProductUpgradeResponse;
import com.renvenix.x431pro.module.order.action.OrderAction;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Charges the subscription with a 24-digit PIN card; the cloud answers with the new expiry or
 * refuses the card.
 */
public class PinCardPayFragment extends BaseFragment {
    private static final int REQUEST_CHARGE = 1001;

    ClearEditText cardCodeEdit;
    ScrollView scrollView;
    View contentView;
    /**
     * Created with the fragment. All request outcomes are routed to it.
     */
    final Handler handler = new PinCardChargeHandler(this);
    private String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_pin_card_pay, container, false);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroll_pin_card);
        cardCodeEdit = (ClearEditText) contentView.findViewById(R.id.edit_card_code);
        cardCodeEdit.setOnEditorActionListener(new PinCardEditorActionListener(this));
        cardCodeEdit.setOnTouchListener(new PinCardScrollTouchListener(this));
        contentView.findViewById(R.id.btn_pin_card_submit).setOnClickListener(new PinCardSubmitClickListener(this));
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_pin_card_pay);
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        serialNo = args == null ? null : args.getString("serialNo");
        // Covers null and "" alike, falling back to the saved serial.
        if (TextUtils.isEmpty(serialNo)) {
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_CHARGE) {
            // Only surrounding spaces are trimmed, so "  AB12  " is sent as "AB12" while spaces
            // inside are kept.
            return new OrderAction(mContext).chargePinCard(serialNo, cardCodeEdit.getText().toString().trim());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // Closes the dialog for any request code before anything else.
        LoadingDialog.dismiss(mContext);
        if (requestCode == REQUEST_CHARGE) {
            ProductUpgradeResponse response = (ProductUpgradeResponse) result;
            if (response == null) {
                // A null response is posted as message 101 with 0 in arg1.
                handler.obtainMessage(101, 0, 0).sendToTarget();
            } else {
                // This form leaves arg1 and arg2 at 0 and puts the response in obj.
                handler.obtainMessage(100, response).sendToTarget();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismiss(mContext);
        // Here arg1 holds the failure state, not a request code as in the other fragments'
        // handlers.
        handler.obtainMessage(101, state, 0, result).sendToTarget();
    }
}
