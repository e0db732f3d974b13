/*
 * Runs the Wi-Fi printer setup screen. It shows the current Wi-Fi network, refreshed by a
 * receiver, and lets the user choose between the system printer and the launch printer, saved as a
 * boolean preference. Tapping connect starts PrinterDiscoveryThread and then
 * PrinterBroadcastThread, which share this fragment's multicast socket, address, port and
 * searching flag. Results come back through WifiPrintHandler, which stores the printer IP. The
 * test print button runs task 20013, which prints a test page to that IP.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.ui.ErrorCodeToast;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.module.wifiprinter.StartWifiPrinterSet;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.pdf.PdfFileUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.net.MulticastSocket;
import com.renvenix.base.ui.ScreenUtils;

/**
 * <br>Description: Wifi打印设置
 */

public class WifiPrintSettingFragmentForMacto extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Set in onActivityCreated; WifiPrintHandler also writes the found printer IP through it.
     */
    PreferenceHelper preferences;
    /**
     * A WifiPrintHandler created in onActivityCreated, so the search threads' results are handled
     * on the thread that owns the views.
     */
    Handler resultHandler;
    /**
     * Default discovery target, a multicast group address. onActivityCreated may replace it and
     * the port with values from preferences.
     */
    String multicastAddress = "224.0.0.1";
    int multicastPort = 988;
    /**
     * Shared by both search threads and closed in onDestroyView. It stays null if creation fails.
     */
    MulticastSocket multicastSocket = null;
    TextView resultText;
    /**
     * Address used for test printing; WifiPrintHandler replaces it with the address found by a
     * search.
     */
    String printerIp = "ip";
    /**
     * Set to true by the broadcast thread when it starts and cleared by every reported outcome.
     * The broadcast loop runs while it is true, and the discovery thread ignores receive errors
     * while it is false.
     */
    boolean searching = false;
    /**
     * 当前wifi网络
     */
    TextView currentWifiText;
    /**
     * wifi连接
     */
    TextView attachPrintText;
    Button testPrintButton;
    private WifiStateReceiver wifiStateReceiver;
    private LinearLayout defaultPrinterItem;
    private RadioGroup defaultPrinterGroup;
    private LinearLayout launchPrinterSetContainer;

    /**
     * Returns the SSID of the current connection exactly as WifiInfo reports it, with no trimming.
     */
    final String getCurrentWifiName() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 得到wifi连接的状态
        int wifiState = wifiManager.getWifiState();
        return wifiInfo.getSSID();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_print_setting_matco, container, false);
    }

    /**
     * <br>Description: 判断wifi是否连接
     */
    public final boolean isWifiConnected() {
        // Reports whether the Wi-Fi network is connected. onResume and WifiStateReceiver both use
        // this to choose the label text.
        ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo.isConnected();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!ScreenUtils.isDualPane(mContext)) {
            setTitle(R.string.print_launch_set);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        preferences = PreferenceHelper.getInstance(mContext);
        // The printer is looked for where the settings point (the multicast group by default).
        multicastAddress = preferences.getString("wifi_printer_discovery_host", multicastAddress);
        // The port falls back to 988 when no preference is stored.
        multicastPort = preferences.getInt("wifi_printer_discovery_port", multicastPort);
        currentWifiText = (TextView) getActivity().findViewById(R.id.tv_current_wifi);
        resultText = (TextView) getActivity().findViewById(R.id.result);
        // 设置wifi打印机
        getActivity().findViewById(R.id.setprintButton).setOnClickListener(this);
        // wifi连接wifi打印机
        attachPrintText = (TextView) getActivity().findViewById(R.id.attachprintButton);
        attachPrintText.setOnClickListener(this);
        // 打开wifi列表
        getActivity().findViewById(R.id.tv_change_wifi).setOnClickListener(this);
        // 测试打印
        testPrintButton = (Button) getActivity().findViewById(R.id.testprintButton);
        testPrintButton.setOnClickListener(this);
        resultText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The ten-second receive timeout bounds each wait in PrinterDiscoveryThread. If creation
        // throws, only the stack trace is printed and multicastSocket stays null.
        try {
            multicastSocket = new MulticastSocket();
            multicastSocket.setSoTimeout(10 * 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created on the thread running this lifecycle method, which is the thread whose looper
        // the handler uses for the search results.
        resultHandler = new WifiPrintHandler(this);
        //初始化要接收的网络状态广播
        wifiStateReceiver = new WifiStateReceiver(this);
        // Only RSSI_CHANGED_ACTION is registered, so the network label refreshes whenever the
        // signal strength changes. The receiver is unregistered in onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // 开始监听
        getActivity().registerReceiver(wifiStateReceiver, filter);

        launchPrinterSetContainer = (LinearLayout) getActivity().findViewById(R.id.launch_printer_set_container);
        defaultPrinterItem = (LinearLayout) getActivity().findViewById(R.id.item_default_printer);
        defaultPrinterItem.setOnClickListener(this);
        defaultPrinterGroup = (RadioGroup) getActivity().findViewById(R.id.radiogroup_default_printer);
        defaultPrinterGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        // Refreshed on every resume, since the user may have switched networks in system settings
        // through the change-Wi-Fi link.
        if (isWifiConnected()) {
            currentWifiText.setText(getString(R.string.print_launch_set_twostep_wifiname) + getCurrentWifiName());
        } else {
            currentWifiText.setText(getString(R.string.print_launch_set_twostep_wifiname) + getString(R.string.tv_unconnect));
        }
        // The default-printer row is hidden where PrintUtil says the choice is not supported. A
        // change of checked radio here fires onCheckedChanged, which saves the choice and shows or
        // hides the launch printer setup.
        defaultPrinterItem.setVisibility(PrintUtil.supportsDefaultPrinterSetting(mContext) ? View.VISIBLE : View.GONE);
        defaultPrinterGroup.check(PrintUtil.isDefaultPrinterSystem(mContext) ? R.id.radio_system : R.id.radio_launch);

        // Side padding is applied both here and in onConfigurationChanged, since the dimension may
        // differ between configurations.
        if (mContentView != null) {
            int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            mContentView.setPadding(padding, 0, padding, 0);
        }
        // Reports code 18, the number SettingVisibilityCallback uses for wifiPrintSetItem.
        MineSingleton.getInstance().applyState(18);

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!ScreenUtils.isDualPane(mContext)) {
            setTitle(R.string.print_launch_set_title);
        }
        if (mContentView != null) {
            int padding = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            mContentView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        // Task 20013 prints a test page to printerIp. Its Integer result goes to onSuccess and its
        // errors go to onFailure. Every other id is passed to the base class.
        switch (id) {
            case 20013:
                return PdfFileUtils.printTestPage(mContext, printerIp);
            default:
                return super.doInBackground(id);
        }
    }


    // 控件事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_default_printer:
                int checkId = defaultPrinterGroup.getCheckedRadioButtonId();
                // Tapping the row flips the selection between the two radios, and the group's
                // listener then saves the choice.
                defaultPrinterGroup.check(checkId == R.id.radio_system ? R.id.radio_launch : R.id.radio_system);
                break;
            case R.id.setprintButton:
                replaceFragment(StartWifiPrinterSet.class.getName(), 1);
                break;
            case R.id.tv_change_wifi:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.attachprintButton:
                // The connect button stays disabled until WifiPrintHandler reports a result, so
                // the button can start only one search at a time.
                attachPrintText.setEnabled(false);
                attachPrintText.setText(R.string.bluetooth_connecting);
                resultText.setText(getString(R.string.print_launch_set_threestep_connectresult));
                Thread discoveryThread = new PrinterDiscoveryThread(this);
                discoveryThread.start();
                // The discovery thread starts first and gets 200 ms to begin waiting before any
                // probe goes out. This sleep briefly blocks the calling thread.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Thread broadcastThread = new PrinterBroadcastThread(this);
                broadcastThread.start();
                break;
            case R.id.testprintButton:
                // A loading dialog covers the print task until onSuccess or onFailure dismisses
                // it.
                request(20013);
                LoadingDialog.show(mContext, R.string.printing_progress);
            default:
                break;
        }

    }

    @Override
    public void onFailure(int taskId, int requestCode, Object result) {
        switch (taskId) {
            case 20013:
                // A failed test print also disables the test button until a later successful
                // search enables it again.
                LoadingDialog.dismiss(mContext);
                ToastUtils.show(getActivity(), R.string.print_error_fail);
                testPrintButton.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int taskId, Object result) {
        if (mContentView != null) {
            switch (taskId) {
                case 20013:
                    LoadingDialog.dismiss(mContext);
                    // Every code is first shown through ErrorCodeToast. Code 0xFFF additionally
                    // gets a prompt to connect the printer and disables test printing.
                    int resultCode = (Integer) result;
                    ErrorCodeToast.show(getActivity(), resultCode);
                    if (resultCode == 0xFFF) {
                        ToastUtils.showLong(getActivity(), R.string.print_connect_printer);
                        testPrintButton.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Saves whether the system printer is the default, and hides the launch printer setup
        // steps when it is.
        PreferenceHelper.getInstance(mContext).putBoolean("default_printer_is_system", checkedId == R.id.radio_system);
        launchPrinterSetContainer.setVisibility(checkedId == R.id.radio_system ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onActivityCreated. Closing the socket makes any receive
        // or send blocked in the search threads throw.
        getActivity().unregisterReceiver(wifiStateReceiver);
        if (multicastSocket != null) {
            multicastSocket.close();
        }
    }
}
