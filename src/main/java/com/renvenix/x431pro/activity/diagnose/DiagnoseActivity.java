package com.renvenix.x431pro.activity.diagnose;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.ConnectionManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseStateListener;
import com.renvenix.x431pro.activity.diagnose.command.DiagnoseCommander;
import com.renvenix.x431pro.activity.diagnose.view.RemoteDiagStateHandler;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.AutoCodeDiagnoseFragment;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.module.remotediag.RemoteDiagHelper;
import com.renvenix.x431pro.module.remotediag.model.RemoteDiagInfo;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.soft.SoftPackageManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The diagnosis screen: connects the vehicle interface, binds the diagnostic engine
 * (DiagnoseService) and shows its screens. Messages of its handler: 20505 check that the engine
 * is bound, 20512 connect the chosen interface, 20528 a website query timed out.
 */
public class DiagnoseActivity extends BaseTitleActivity implements DiagnoseMenuCallback, CallbackHostActivity {
    public Context context;
    public Context appContext;
    public DiagnoseController controller;
    /** Where the engine answers; its messages go to DiagnoseUIDataBusiness. */
    public Messenger replyMessenger;
    public Handler handler;

    public RemoteDiagInfo remoteUserInfo;
    public RemoteDiagStateHandler remoteDiagPanel;
    RemoteDiagHelper remoteDiagHelper;

    public View panelHeader;
    public View panelFooter;
    public View panelExtra;
    public boolean panelSliding = false;
    public TitleTouchLayout titleInitialized;
    public TextView techNameView;
    public Fragment chatFragment;

    public Dialog menuDialog;
    public String selectedSerial = "";
    public boolean bluetoothConnecting = false;
    /** The request the engine is waiting for (RequestCode and its data). */
    Bundle pendingRequest;
    /** The screen that takes the keys first, the one told of the state, the one given results. */
    DiagnoseMenuListener menuListener;
    DiagnoseStateListener stateListener;
    ActivityResultListener resultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appContext = getApplicationContext();
        setContentView(R.layout.activity_diagnose);
        panelHeader = findViewById(R.id.diagnose_panel_header);
        panelFooter = findViewById(R.id.diagnose_panel_footer);
        panelExtra = findViewById(R.id.diagnose_panel_extra);
        titleInitialized = (TitleTouchLayout) findViewById(R.id.diagnose_title_layout);
        techNameView = (TextView) findViewById(R.id.tv_tech_name);

        handler = new DiagnoseMainHandler(this);
        controller = new DiagnoseController(this);
        controller.uiDataBusiness = new DiagnoseUIDataBusiness(controller.dataListener);
        replyMessenger = new Messenger(new EngineReplyHandler(controller.uiDataBusiness));
        remoteDiagPanel = new DiagnoseHandler(this, this);
        DiagnoseManager.getInstance().diagnoseActivity = this;
        registerReceiver(remoteLaunchReceiver, new IntentFilter("LaunchRemoteDiag"));
        registerReceiver(webRemoteLaunchReceiver, new IntentFilter("LaunchWebRemoteDiag"));
        registerReceiver(vinCarsReceiver, new IntentFilter("VIN_CAR_ARRAY"));
        if (getIntent().hasExtra("auto_search_mode")) {
            // opened for the vehicle search (home's Ai diag): the AI identification shows it
            addFragment(new AIDiagnoseFragment(), null, false);
        }
        startFromIntent(getIntent());
    }

    /** Starts what the intent names, whether it opens the screen or reaches it while it runs. */
    private void startFromIntent(Intent intent) {
        Bundle select = intent.getBundleExtra("select_version");
        if (select != null) {
            startDiagnose(select.getString("serialNum"), select.getString("softpackageid"));
        } else if (intent.hasExtra("softPackageId")) {
            // a package of the current serial number (ThemeUtils.openDiagnose, DiagnoseManager); a
            // caller without a VIN ("") leaves the one found so far
            if (!TextUtils.isEmpty(intent.getStringExtra("vin"))) {
                DiagnoseConstants.VIN_CODE = intent.getStringExtra("vin");
            }
            startDiagnose(PreferenceHelper.getInstance(this).getString("serialNo"),
                    intent.getStringExtra("softPackageId"));
        } else if (intent.hasExtra("DiagnosticType")) {
            // a work order's diagnosis (X431_DIAG_FROM_ICARZOO): identified by auto code
            addFragment(new AutoCodeDiagnoseFragment(), null, false);
        } else if (intent.hasExtra("auto_search_mode")) {
            startAutoSearch();
        }
    }

    /** The device's vehicle search (ThemeUtils.startAutoSearch) runs as the AUTOSEARCH package. */
    private void startAutoSearch() {
        startDiagnose(PreferenceHelper.getInstance(this).getString("serialNo"), "AUTOSEARCH");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        startFromIntent(intent);
    }

    /**
     * Starts a local diagnosis of an installed vehicle package: a package without its
     * LICENSE.DAT is not installed, and is refused.
     */
    void startDiagnose(String serialNo, String softPackageId) {
        CarSoftInfo car = CarIconManager.getInstance(this).buildCarInfo(serialNo, softPackageId);
        if (car == null) {
            ToastUtils.show(this, R.string.diagnose_soft_not_installed);
            return;
        }
        DiagnoseConstants.DIAGNOSE_LIB_PATH = car.getLib_path();
        selectedSerial = serialNo;
        controller.getStatus().setDiagnoseStatue(0); // not started: the engine loads it once bound
        controller.getStatus().setSerialNum(serialNo);
        controller.getStatus().setSoftPackageid(softPackageId);
        controller.getStatus().setCarSoftName(car.getCarName());
        controller.getStatus().setSoftVersion(car.getVersion());
        // the report of this diagnosis starts now; it is saved when the diagnosis ends
        DiagnoseManager.getInstance().initReport();
        DiagnoseManager.getInstance().diagnoseReport.setPackageId(softPackageId);
        DiagnoseManager.getInstance().setReportSaved(false);
        handler.sendEmptyMessage(20512);
    }

    /**
     * The remote session the screen was opened for (MainActivityActionReceiver sends it once the
     * screen is up): the other side, and the helper that knows its version and dialogs.
     */
    final BroadcastReceiver remoteLaunchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            remoteUserInfo = intent.getParcelableExtra("RemoteDiagInfo");
            remoteDiagHelper = new RemoteDiagHelper(remoteUserInfo);
            DiagnoseManager.getInstance().remoteInfo = remoteUserInfo;
            setStatus(1);
        }
    };

    /** The web remote session's package (MainActivityActionReceiver, once the screen is up). */
    final BroadcastReceiver webRemoteLaunchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            startDiagnose(PreferenceHelper.getInstance(ctx).getString("serialNo"),
                    intent.getStringExtra("package_id"));
        }
    };

    /**
     * Several cars fit a VIN (the make picker's VIN input and scanner send them): they are
     * offered, and the one chosen is diagnosed with the VIN.
     */
    final BroadcastReceiver vinCarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            List<DiagnoseMenuItem> cars = new ArrayList<DiagnoseMenuItem>();
            for (String id : intent.getStringArrayExtra("VinArray")) {
                cars.add(SoftPackageManager.getInstance(ctx).getSoftInfo(id.trim().toUpperCase(Locale.US)));
            }
            DiagnoseConstants.VIN_CODE = intent.getStringExtra("cur_vin_code");
            menuDialog = new VinSelectDialog(context, cars, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuDialog.dismiss();
                    startDiagnose(PreferenceHelper.getInstance(context).getString("serialNo"),
                            ((DiagnoseMenuItem) parent.getItemAtPosition(position)).softPackageId);
                }
            });
            menuDialog.show();
        }
    };

    /**
     * A command of the remote session that the peer sent over IM (RemoteDiagRequest's JSON): its
     * type is the peer's state, which the panel takes.
     */
    public void onRemoteCommand(String command) {
        try {
            remoteDiagPanel.handleMessage(new JSONObject(command).optInt("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends a message to the engine; false while it is not bound. */
    public boolean sendToService(Message msg) {
        if (controller.serviceMessenger == null) {
            return false;
        }
        try {
            controller.serviceMessenger.send(msg);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Asks the engine to load a vehicle package in a language. */
    public void loadDiagnoseLib(String libPath, String language) {
        LoadingDialog.show(context, getString(R.string.please_wait), true);
        Message msg = Message.obtain(null, DiagnoseConstants.MSG_LOAD_LIB);
        msg.replyTo = replyMessenger;
        Bundle data = new Bundle();
        data.putString("libPath", libPath);
        data.putString("language", language);
        data.putString("serialNo", selectedSerial);
        msg.setData(data);
        sendToService(msg);
    }

    public DiagnoseStatus getDiagnoseService() {
        return controller.getStatus();
    }

    public void setStatus(int status) {
        controller.getStatus().setDiagnoseStatue(status);
    }

    public RemoteDiagHelper getRemoteDiagHelper() {
        return remoteDiagHelper;
    }

    /** A screen that wants the engine's fresh data registers here (null to leave). */
    @Override
    public void registerListener(DiagnoseListener listener) {
        DiagnoseCommander commander = ((DiagnoseDataListenerImpl) controller.dataListener).diagnoseCommander;
        commander.setListener(listener);
        controller.diagnoseCommander = listener == null ? null : commander;
    }

    @Override
    public void setMenuListener(DiagnoseMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void removeMenuListener() {
        menuListener = null;
    }

    @Override
    public void setStateListener(DiagnoseStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setActivityResultListener(ActivityResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void sendCommand(String type, String cmd, int eventId) {
        controller.sendTypedMessage(type, cmd, eventId, replyMessenger);
    }

    @Override
    public void sendFeedback(String type, String cmd, int eventId) {
        controller.sendTypedMessage(type, cmd, eventId, replyMessenger);
    }

    @Override
    public void sendCommand(String type, byte[] cmd) {
        controller.sendByteCommand(type, cmd);
    }

    /** A screen's result (e.g. a data-stream record) goes to the engine with its type and cmd. */
    @Override
    public void sendDiagnoseReport(String type, String cmd, String result, String reportType) {
        Message msg = Message.obtain(null, DiagnoseConstants.MSG_SEND_STRING);
        msg.replyTo = replyMessenger;
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("cmd", cmd);
        data.putString("result", result);
        data.putString("report_type", reportType);
        msg.setData(data);
        sendToService(msg);
    }

    @Override
    public void resetState() {
        controller.dismissDialogs();
    }

    /** 0: the screen is left; its data stops and the engine goes back. */
    @Override
    public void setState(int state) {
        if (state == 0) {
            registerListener(null);
            controller.sendCommand(DiagnoseConstants.UI_TYPE_CONTINUE, DiagnoseConstants.CMD_BACK);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (menuListener != null && menuListener.onKeyDown(keyCode, event)) {
            return true;
        }
        Fragment shown = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (shown instanceof BaseFragment && ((BaseFragment) shown).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Runs a request the engine needs (website, online algorithm, code library ...). */
    public void startRequest(Bundle bundle) {
        pendingRequest = bundle;
        applyRequest(bundle.getInt("RequestCode"), true);
    }

    /**
     * No cloud service for the engine's online requests (website 60004/60005, code library
     * 600015, algorithm 600016, list lookup 60009) is in the app, so the request ends without a
     * result, and the engine gets the answer it gets when the step is skipped.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        answerPendingRequest(requestCode);
    }

    @Override
    public void onFailure(int requestCode, int state, Object error) {
        super.onFailure(requestCode, state, error);
        answerPendingRequest(requestCode);
    }

    private void answerPendingRequest(int requestCode) {
        Bundle request = pendingRequest;
        if (request == null || request.getInt("RequestCode") != requestCode) {
            return;
        }
        pendingRequest = null;
        handler.removeMessages(20528);
        LoadingDialog.dismiss(context);
        if (requestCode == 600015) {
            DiagnoseController.dispatchOnlineCodeData(controller, request.getString("data_type"),
                    (ArrayList) request.getSerializable("data"));
        } else if (requestCode == 60009) {
            controller.sendByteCommand("93", new byte[]{-1});
        } else {
            controller.sendByteCommand("82", new byte[]{});
        }
    }

    /** Online steps need a login; without one the callback hears cancel after the login screen. */
    public void showLogin(Context ctx, ChoiceCallback callback) {
        if ("1".equals(PreferenceHelper.getInstance(ctx).getString("login_state"))) {
            callback.onConfirm();
        } else {
            new DiagnoseLoginCallback(ctx, callback).showLogin(0);
        }
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction()
                .replace(R.id.layout_fragment_contanier, fragment, tag == null ? fragment.getClass().getName() : tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragmentByName(String className, Bundle bundle) {
        addFragment(Fragment.instantiate(this, className, bundle), className, true);
    }

    /** Moves to the page of a request (60004 website, 60005 website with arguments). */
    public void switchToPage(int page, boolean wait) {
        if (wait) {
            LoadingDialog.show(context, getString(R.string.please_wait), true);
        }
        handler.sendEmptyMessageDelayed(20528, 300000L);
    }

    /** The engine cleared the codes: the fault-code screen shows the codes left. */
    public void clearFaultCodes(ArrayList<BasicFaultCodeBean> left) {
        controller.dataListener.onDiagnoseFaultCodeDataCallback(DiagnoseConstants.UI_TYPE_ONLINE_CODELIB_CLEAR,
                left == null ? new ArrayList<BasicFaultCodeBean>() : left);
    }

    public void stopDiagnose() {
        Message msg = Message.obtain(null, DiagnoseConstants.MSG_STOP);
        msg.replyTo = replyMessenger;
        sendToService(msg);
        controller.dismissDialogs();
    }

    /** Back to the first screen of the diagnosis. */
    public void showDiagnoseView(Bundle bundle) {
        controller.dismissDialogs();
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void stopDiagnoseService() {
        stopDiagnose();
        if (controller.serviceConnection != null) {
            getApplicationContext().unbindService(controller.serviceConnection);
            controller.serviceConnection = null;
            controller.serviceMessenger = null;
        }
    }

    /** Leaves the diagnosis; the report is saved on the way out. */
    public void exitDiagnose(Bundle bundle) {
        DiagnoseManager.getInstance().saveReport(true);
        DiagnoseController.resetStatus();
        finish();
    }

    public void exitRemoteDiagnose(int reason) {
        onRemoteDiagStopped();
        stopDiagnoseService();
        exitDiagnose(null);
    }

    @Override
    public void onRemoteStateChanged(int state) {
        if (state == 4) {
            onRemoteDiagStopped();
        }
    }

    public void onRemoteDiagStopped() {
        LoadingDialog.dismiss(context);
        if (techNameView != null) {
            techNameView.setText("");
        }
    }

    /** Connects the interface of a serial number, then binds the engine. */
    public void doConnect(String serialNo, String address) {
        selectedSerial = serialNo;
        ConnectionManager.getInstance().connect(activityContext, false, null);
        boolean connected = ConnectionManager.getInstance().isConnected();
        if (stateListener != null) {
            stateListener.onConnectionChanged(connected);
        }
        if (connected) {
            controller.bindDiagnoseService(0);
        } else {
            ToastUtils.show(this, R.string.connect_fail);
        }
    }

    /** Keeps the interface already connected and binds the engine. */
    public void connectAnyway(String serialNo, String address) {
        if (ConnectionManager.getInstance().isConnected()) {
            controller.bindDiagnoseService(0);
        } else {
            doConnect(serialNo, address);
        }
    }

    public void clearConnection() {
        ConnectionManager.getInstance().disconnect();
    }

    /** The side panel starts to slide: open menus close. */
    void closeMenus() {
        if (rightPopMenu != null) {
            rightPopMenu.dismiss();
        }
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    /** The panel's keyboard goes away with the focus of its views. */
    void clearPanelFocus() {
        if (panelExtra != null) {
            panelExtra.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(remoteLaunchReceiver);
        unregisterReceiver(webRemoteLaunchReceiver);
        unregisterReceiver(vinCarsReceiver);
        if (controller.serviceConnection != null) {
            getApplicationContext().unbindService(controller.serviceConnection);
            controller.serviceConnection = null;
        }
        if (DiagnoseManager.getInstance().diagnoseActivity == this) {
            DiagnoseManager.getInstance().diagnoseActivity = null;
            DiagnoseConstants.VIN_CODE = ""; // the next diagnosis gets its own
        }
        super.onDestroy();
    }

    /** The engine's answers, on the main thread. */
    static final class EngineReplyHandler extends Handler {
        final DiagnoseUIDataBusiness business;

        EngineReplyHandler(DiagnoseUIDataBusiness business) {
            super(Looper.getMainLooper());
            this.business = business;
        }

        @Override
        public void handleMessage(Message msg) {
            business.handleMessage(msg);
        }
    }
}
