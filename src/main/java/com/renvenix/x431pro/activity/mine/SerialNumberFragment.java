/*
 * Shows which connectors (serial numbers) the tablet knows and lets the user switch the current
 * one. refreshView reads the car, heavy-duty, combined and current numbers from the preferences
 * and lists the distinct numbers in the serial-number table. A tap on a list row opens a confirm
 * dialog, and the confirm button calls switchSerialNo. switchSerialNo files the number in its
 * slot, marks the matching table rows as current, reloads the car icons and redraws the screen. A
 * broadcast receiver for "logout" and "login_change_serialno" is registered once the activity
 * exists and is unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The connectors (serial numbers) known to the tablet: the car, heavy-duty and combined slots, and
 * the list to switch the current one. On logout SerialNumberLoginReceiver files the signed-in
 * connector into its slot.
 */
public class SerialNumberFragment extends BaseFragment {
    /** The choice dialog of the serial-number list, while it is open. */
    static final class SerialNumberPopup {
        /**
         * Set by confirmSwitch each time a row is tapped; a new holder replaces the previous one.
         */
        AlertDialog dialog;
    }

    PreferenceHelper configManager;
    SerialNumberDao serialNumberDao;
    SerialNumberPopup serialNumberPopup;
    /**
     * Updated only when a user is logged in and the stored current number is non-empty, so
     * otherwise it keeps its previous value.
     */
    String loginSerialNo = "";
    String carSerialNo = "";
    String heavydutySerialNo = "";
    String carAndHeavydutySerialNo = "";
    private TextView currentView;
    private TextView carView;
    private TextView heavydutyView;
    private ListView listView;
    /**
     * Distinct non-empty serial numbers in table order; a row's position in the list is its index
     * here.
     */
    private final List<String> serialNos = new ArrayList<String>();
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so it hears broadcasts only
     * while the fragment lives.
     */
    private SerialNumberLoginReceiver receiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_myserialno, container, false);
        currentView = (TextView) view.findViewById(R.id.tv_current_serial_no);
        carView = (TextView) view.findViewById(R.id.tv_car_serial_no);
        heavydutyView = (TextView) view.findViewById(R.id.tv_heavyduty_serial_no);
        listView = (ListView) view.findViewById(R.id.lv_serial_no);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_connector);
        configManager = PreferenceHelper.getInstance(mContext);
        serialNumberDao = DbManager.getInstance(mContext).daoSession.serialNumberDao;
        receiver = new SerialNumberLoginReceiver(this);
        IntentFilter filter = new IntentFilter("logout");
        filter.addAction("login_change_serialno");
        mContext.registerReceiver(receiver, filter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes serialNos directly because the ArrayAdapter set in
                // refreshView is built on that same list.
                confirmSwitch(serialNos.get(position));
            }
        });
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(2);
    }

    /** Shows the slots and the list from the preferences and the serial-number table. */
    final void refreshView() {
        carSerialNo = configManager.getString("carSerialNo");
        heavydutySerialNo = configManager.getString("heavydutySerialNo");
        carAndHeavydutySerialNo = configManager.getString("carAndHeavydutySerialNo");
        String current = configManager.getString("serialNo");
        // Both conditions are needed: a stored number alone does not make it the login number.
        if (LoginHelper.isLoggedIn(mContext) && !TextUtils.isEmpty(current)) {
            loginSerialNo = current;
        }
        // The current number is shown whether or not anyone is logged in.
        currentView.setText(current);
        carView.setText(carSerialNo);
        heavydutyView.setText(heavydutySerialNo);
        // Cleared before refilling so that repeated refreshes do not pile up duplicates.
        serialNos.clear();
        List<SerialNumberEntity> entities = serialNumberDao.loadAll();
        for (SerialNumberEntity entity : entities) {
            // Skips empty numbers and numbers already added. For example, table rows "A", "", "A",
            // "B" give the list A, B.
            if (!TextUtils.isEmpty(entity.serialNo) && !serialNos.contains(entity.serialNo)) {
                serialNos.add(entity.serialNo);
            }
        }
        // A new adapter is set on every refresh rather than notifying the old one.
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, serialNos));
    }

    private void confirmSwitch(final String serialNo) {
        serialNumberPopup = new SerialNumberPopup();
        serialNumberPopup.dialog = new AlertDialog.Builder(mContext).setTitle(R.string.mine_tv_connector)
                .setMessage(serialNo)
                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchSerialNo(serialNo);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /** Makes serialNo the current connector: files it in its slot, marks it current, reloads car icons. */
    final void switchSerialNo(String serialNo) {
        Context context = mContext;
        // The combined check comes before the heavy-duty check, so a number that passes both is
        // filed only in the combined slot. A number that passes neither goes to the car slot.
        if (ThemeUtils.isCarAndHeavydutySerialNo(serialNo, context)) {
            configManager.putString("carAndHeavydutySerialNo", serialNo);
        } else if (ThemeUtils.isHeavydutySerialNo(serialNo, context)) {
            configManager.putString("heavydutySerialNo", serialNo);
        } else {
            configManager.putString("carSerialNo", serialNo);
        }
        // The slot and the current number are both written, so refreshView shows the switched
        // number in two places.
        configManager.putString("serialNo", serialNo);
        List<SerialNumberEntity> entities = serialNumberDao.loadAll();
        for (SerialNumberEntity entity : entities) {
            // Exactly the rows whose serialNo equals the new number become current and all others
            // are cleared; duplicate rows of that number are all marked.
            entity.current = serialNo.equals(entity.serialNo);
        }
        // All rows are written back in one transaction, so the current flags change together.
        serialNumberDao.updateInTx(entities);
        CarIconManager.getInstance(context).refresh();
        // refreshView sets texts and an adapter on the views, so it runs only while the fragment
        // has a content view.
        if (mContentView != null) {
            refreshView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }
}
