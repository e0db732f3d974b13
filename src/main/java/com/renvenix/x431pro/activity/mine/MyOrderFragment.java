/*
 * Shows two pages for one connector: its orders and its PIN card uses. Both pages are plain
 * LinearLayouts built in code and placed in a ViewPager. onActivityCreated reads the serial
 * number, shows one loading dialog and starts both requests. Each result is posted to OrderHandler
 * as message 100 (result in obj) or 101 (null result or failure), with the request code in arg1.
 * The static update methods sort the shared lists in place and rebuild the rows of each page from
 * them.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.order.action.OrderAction;
import com.renvenix.x431pro.module.order.model.OrderInfo;
import com.renvenix.x431pro.module.user.model.CardConsumeRecord;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The orders of the chosen connector (pay unpaid ones through PayPal, delete them) and the uses of
 * PIN cards on it, on two pages.
 */
public class MyOrderFragment extends BaseFragment {
    /** Request ids; OrderHandler reads them back from arg1. */
    private static final int REQUEST_CARD_RECORDS = 1002;
    private static final int REQUEST_ORDERS = 1003;

    /**
     * Package-visible, so the static helpers and other classes in the package can fill and read
     * it.
     */
    List<OrderInfo> orderList = new ArrayList<OrderInfo>();
    List<CardConsumeRecord> cardConsumeRecords = new ArrayList<CardConsumeRecord>();
    final Handler handler = new OrderHandler(this);
    private String serialNo;
    private LinearLayout orderLayout;
    private LinearLayout cardRecordLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.order_pager);
        // Page order matters: the orders layout is first and the card layout second, matching the
        // two titles passed to the adapter.
        orderLayout = new LinearLayout(getActivity());
        orderLayout.setOrientation(LinearLayout.VERTICAL);
        cardRecordLayout = new LinearLayout(getActivity());
        cardRecordLayout.setOrientation(LinearLayout.VERTICAL);
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(orderLayout);
        pages.add(cardRecordLayout);
        viewPager.setAdapter(new TitleArrayAdapter(this, pages, getString(R.string.mine_my_order),
                getString(R.string.mine_card_status)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_my_order);
        // Stays null when no arguments were given, and is then passed as null to OrderAction.
        serialNo = getArguments() == null ? null : getArguments().getString("serialNo");
        // One dialog covers both requests started next.
        LoadingDialog.show(mContext);
        request(REQUEST_ORDERS);
        request(REQUEST_CARD_RECORDS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports state 8 to MineSingleton on each resume.
        MineSingleton.getInstance().applyState(8);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case REQUEST_ORDERS:
                return new OrderAction(mContext).getOrderList(serialNo);
            case REQUEST_CARD_RECORDS:
                return new OrderAction(mContext).getCardConsumeRecords(serialNo);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // A null result is reported as message 101 with 0 in arg2, the same message a failure
        // uses. A non-null result goes out as 100 with the result in obj.
        if (result != null) {
            handler.obtainMessage(100, requestCode, 0, result).sendToTarget();
        } else {
            handler.obtainMessage(101, requestCode, 0).sendToTarget();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Here arg2 carries the failure state and obj carries the result.
        handler.obtainMessage(101, requestCode, state, result).sendToTarget();
    }

    /** Newest order first. */
    static void updateOrderList(MyOrderFragment fragment) {
        // Replaces a null list with an empty one so that the sort here and the loop in
        // updateOrderView do not throw.
        if (fragment.orderList == null) {
            fragment.orderList = new ArrayList<OrderInfo>();
        }
        // Sorts in place only. updateOrderView must run afterwards for the new order to show.
        Collections.sort(fragment.orderList, new OrderTimeComparator(fragment));
    }

    /** One row an order: name, price, time; unpaid orders get pay and delete buttons. */
    static void updateOrderView(MyOrderFragment fragment) {
        // With no activity there is no context to inflate rows, so nothing is drawn.
        if (fragment.getActivity() == null) {
            return;
        }
        // Clearing first stops repeated calls from adding duplicate rows.
        fragment.orderLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        for (OrderInfo order : fragment.orderList) {
            View row = inflater.inflate(R.layout.item_order_without_payment, fragment.orderLayout, false);
            ((TextView) row.findViewById(R.id.tv_order_name)).setText(order.getOrdername());
            ((TextView) row.findViewById(R.id.tv_order_price)).setText(order.getCurrency() + " " + order.getPrice());
            ((TextView) row.findViewById(R.id.tv_order_time)).setText(order.getOrdertime());
            Button payButton = (Button) row.findViewById(R.id.btn_order_pay);
            Button deleteButton = (Button) row.findViewById(R.id.btn_order_delete);
            // Status 0 counts as unpaid. Any other status hides both buttons, although their
            // listeners are still set.
            boolean unpaid = order.getStatus() == 0;
            payButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(unpaid ? View.VISIBLE : View.GONE);
            payButton.setOnClickListener(new PayPalClickListener(fragment, order));
            // The listener receives both the row and its parent layout.
            deleteButton.setOnClickListener(new DeleteOrderClickListener(fragment, order, fragment.orderLayout, row));
            fragment.orderLayout.addView(row);
        }
    }

    /** Newest use first. */
    static void updateCardRecords(MyOrderFragment fragment) {
        // Same null guard as for orders, keeping updateCardRecordView from looping over null.
        if (fragment.cardConsumeRecords == null) {
            fragment.cardConsumeRecords = new ArrayList<CardConsumeRecord>();
        }
        // In-place sort; updateCardRecordView has to be called again to show it.
        Collections.sort(fragment.cardConsumeRecords, new UpdateDateComparator(fragment));
    }

    /**
     * Each record becomes one plain TextView that shows only its update date. Rows are rebuilt
     * from scratch each call.
     */
    static void updateCardRecordView(MyOrderFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.cardRecordLayout.removeAllViews();
        for (CardConsumeRecord record : fragment.cardConsumeRecords) {
            TextView row = new TextView(fragment.getActivity());
            row.setText(record.getUpdateDate());
            fragment.cardRecordLayout.addView(row);
        }
    }
}
