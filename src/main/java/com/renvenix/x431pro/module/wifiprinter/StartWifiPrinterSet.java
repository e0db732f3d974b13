package com.renvenix.x431pro.module.wifiprinter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.wifiprinter.PrintTest;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Step one of the Wi-Fi printer setup (opened from the printer settings): the name of the
 * printer's own network is kept (setting "wifi_printer_ssid"), then the printer test screen joins
 * that network, finds the printer and prints a test page.
 */
public class StartWifiPrinterSet extends BaseFragment implements View.OnClickListener {
    private EditText ssidEdit;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_wifi_printer_set, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings_label_setprintbutton);
        ssidEdit = (EditText) mContentView.findViewById(R.id.start_wifi_printer_ssid);
        ssidEdit.setText(PreferenceHelper.getInstance(mContext).getString("wifi_printer_ssid"));
        mContentView.findViewById(R.id.start_wifi_printer_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.getInstance(mContext).putString("wifi_printer_ssid", ssidEdit.getText().toString().trim());
        startActivity(new Intent(mContext, PrintTest.class));
    }
}
