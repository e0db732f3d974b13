package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.autosearch.util.StringUtils;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 智能识别车型
 * The AI identification screen: shows the interface's connection, the search for the VIN and
 * the vehicle found, and moves the identification on (software choice, vehicle info) once the
 * vehicle lookup has answered. Without a result the make picker (CarIconActivity) opens.
 */
public class AIDiagnoseFragment extends BaseAIDiagnoseFragment {
    private TextView connectStateText;
    private TextView searchStateText;
    private TextView vehicleText;
    private ProgressBar loadingBar;
    /** The vehicle lookup of the current VIN has answered. */
    private boolean identified = false;
    /** The software of the vehicle has been chosen (handleSoftIds ran). */
    private boolean softChecked = false;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_diagnose, container, false);
        connectStateText = (TextView) view.findViewById(R.id.tv_ai_connect_state);
        searchStateText = (TextView) view.findViewById(R.id.tv_ai_search_state);
        vehicleText = (TextView) view.findViewById(R.id.tv_ai_vehicle);
        loadingBar = (ProgressBar) view.findViewById(R.id.progress_ai_loading);
        return view;
    }

    @Override
    void checkVehicleState() {
        // Every way a lookup ends (answer, failure, VIN dialog closed, software chosen) comes here.
        identified = true;
        super.checkVehicleState();
    }

    @Override
    public void refreshLayout() {
        if (!isAdded() || vehicleText == null) {
            return;
        }
        updateConnectedState(connected);
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(vin)) {
            text.append(getString(R.string.vin_code)).append(" ").append(vin);
        }
        for (String part : new String[]{carBrand, model, year}) {
            if (!StringUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        vehicleText.setText(text.toString());
        if (identified && !StringUtils.isEmpty(vin)) {
            if (!softChecked) {
                softChecked = true;
                handleSoftIds(this);
            } else {
                openVehicleInfo(this);
            }
        }
    }

    @Override
    public void updateConnectedState(boolean connected) {
        if (connectStateText != null) {
            connectStateText.setText(connected ? R.string.ai_device_connected : R.string.connecting_device_tip);
        }
    }

    @Override
    public void showLoading(boolean b) {
        if (b) {
            // A new lookup starts: its answer decides the software again.
            identified = false;
            softChecked = false;
        }
        if (loadingBar != null) {
            loadingBar.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVinMissing() {
        showLoading(false);
        setSearchingState(false);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // No vehicle software for the VIN: the make is picked by hand.
        confirmDialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default),
                getString(R.string.ai_vehicle_not_identified), false, (byte) 0);
        confirmDialog.setPositiveButton(R.string.btn_confirm, false, new CarIconClickListener(this, confirmDialog));
        confirmDialog.show();
    }

    @Override
    public void setSearchingState(boolean b) {
        if (searchStateText != null) {
            searchStateText.setText(b ? R.string.identify_now : R.string.ai_search_stopped);
        }
    }

    @Override
    public void proceedToDiagnosis(boolean autoResult) {
        showLoading(false);
        setSearchingState(false);
        if (isAdded()) {
            if (autoResult) {
                // The search ended by itself (stopped or disconnected) rather than by the user.
                ToastUtils.show(getActivity(), R.string.ai_search_stopped);
            }
            handler.post(new StartCarIconRunnable(this));
        }
    }
}
