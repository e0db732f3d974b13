package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.autosearch.core.model.AutoSearchResult;
import com.renvenix.autosearch.core.model.AutoSearchSoftInfo;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.physics.ConnectionManager;
import com.renvenix.socket.model.CarInfo;
import com.renvenix.socket.model.DiagnoseReport;
import com.renvenix.socket.model.VehicleInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseController;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;
import com.renvenix.x431pro.activity.diagnose.callback.PermissionCallback;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.softupdate.SoftDownloadManager;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.module.cloud.model.GpsLocator;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.info.DiagnoseStatus;
import com.renvenix.x431pro.module.remotediag.model.RemoteDiagInfo;
import com.renvenix.x431pro.module.report.ExtraCarListProvider;
import com.renvenix.x431pro.module.report.ReportUploadTask;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

import java.util.ArrayList;

/**
 * The state of the current diagnosis (screen, report, vehicle, plate, soft package being
 * downloaded, flags) and the ways into it: the make picker, the plate scan, the special-function,
 * online-programming and history screens, background diagnosis for the work orders, and the
 * diagnose screen itself. The auto-code (work order) front end hears the diagnosis through the
 * X431_DIAG_STATUS_XIAO_S and X431_REPORT_INFO_FOR_XIAO_S broadcasts.
 */
public class DiagnoseManager implements ResponseListener {
    /** Request code of the diagnosis opened after a plate lookup. */
    public static final int REQUEST_CODE = 4874;
    public static final int LOCAL_DIAGNOSE = 0;
    public static final int DEFAULT_DIAGNOSE_TYPE = LOCAL_DIAGNOSE;
    public static final int PLATE_DETECT = 1;
    /** Screens opened by launchFunction. */
    public static final String SPECIAL_FUNCTION = "com.renvenix.x431pro.activity.diagnose.CarIconActivity";
    public static final String SPECIAL_TOOL = "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset";
    public static final String STARTUP_CHECK = "com.renvenix.x431pro.activity.history.HistoryFragment";
    public static final String BLUETOOTH_CHECK = "com.renvenix.x431pro.activity.diagnose.CarIconFragmentForOnline";
    /** diagnoseMode: the diagnose screen shows itself, or runs unseen (background diagnosis). */
    public static final int DEFAULT_MODE = 0;
    public static final int MODE_SILENT = 1;
    /** Bits of stateFlags. */
    public static final int AUTO_SEARCH_STOP = 1;
    public static final int FLAG_RECORD_INFO = 2;
    public static final int backKeyState = 4;
    /** The "diagnose_flag" of a diagnosis opened from a history record. */
    public static final String FLAG_HISTORY_DIAGNOSE = "HistoryDiag";
    /** The report page of the diagnose screen. */
    public static final String REPORT_FRAME = ReportShowFragment.class.getName();

    private static final int REQ_QUERY_CAR_INFO = 4876;

    /** Passed to the make picker as its "TRADITION_DIAG" argument. */
    public static String traditionDiagValue = "1";

    private static DiagnoseManager instance;

    public Context context;
    /** The diagnose screen while it lives; it registers itself. */
    public DiagnoseActivity diagnoseActivity;

    /** The report of the current diagnosis, uploaded to the cloud when it ends. */
    public DiagnoseReport diagnoseReport;
    public Object cloudReport;
    /** Start of the current diagnosis, in seconds. */
    public long diagStartTime;
    public boolean reportSaved;

    /** The vehicle of the current diagnosis. */
    public VehicleInfo vehicleInfo;
    public CarInfo carInfo;
    public String vehicleBrand = "";
    public String vehicleModel = "";
    public String vehicleYear = "";
    /** Systems the scan has gone through. */
    public ArrayList<BasicSystemStatusBean> scannedSystems = new ArrayList<BasicSystemStatusBean>();
    /** The history record a diagnosis was opened from. */
    public Bundle vehicleBundle;
    /** Vehicles found for a VIN that the user still has to choose from. */
    public Bundle autoSearchResult;
    public String serialNumber = "";

    public RemoteDiagInfo remoteInfo;
    /** Last message sent to and answered by the remote peer, sent again after a reconnect. */
    public String lastRemoteRequest = "";
    public String lastRemoteResponse = "";
    public String productType = "";
    /** Added to the scan position of the progress broadcast (1 when the engine counts from 0). */
    public int progressOffset;

    /** Type of the diagnosis under way (LOCAL_DIAGNOSE or PLATE_DETECT); -1 when none. */
    public int diagnoseType = -1;
    public int diagnoseMode = DEFAULT_MODE;
    /** The scan progress goes out as a broadcast (background diagnosis). */
    public boolean broadcastMode;
    public int stateFlags;
    public int enterMode;
    public String licensePlate = "";
    public String currentFragmentName = "";
    public String nextFragmentName = "";
    public Bundle nextFragmentBundle = new Bundle();
    /** Where the diagnosis goes back to when it ends. */
    public String returnFragment = "";
    public boolean directDiagnose;
    public boolean deviceConnected;
    public boolean forceNewDiagnose;
    /** The history lists must be read again. */
    public boolean needRefresh;
    public boolean aiDiagnosing;
    /** Version choice of the special-function grid, read by the diagnose screen. */
    public Bundle selectedBundle;
    /** Vehicle returned by a plate lookup, and the one it replaces. */
    public Bundle carInfoBundle;
    public Bundle pendingBundle;
    public boolean hasMarketCarModel;
    public boolean hasCarYear;

    public WaitDialog waitDialog;
    public boolean waitDialogDisabled;
    public DownloadProgressDialog progressView;
    /** The soft package being downloaded; "" when none. */
    public String currentSoftId = "";
    public boolean downloadPending;
    public String softName = "";
    public boolean stopRequested;
    public boolean retryRequested;
    public DownloadCallback secondaryListener;
    public boolean useSecondaryListener;

    /** The VIN query under way. */
    private String queryVin;
    private String queryPlate = "";
    private Callback queryListener;

    private DiagnoseManager() {
        context = GDApplication.getContext();
    }

    public static synchronized DiagnoseManager getInstance() {
        if (instance == null) {
            instance = new DiagnoseManager();
        }
        return instance;
    }

    // ---- state ----

    /** True while the diagnose screen lives, shown or in the background. */
    public boolean isDiagnosing() {
        return diagnoseActivity != null;
    }

    /** The engine's state of the diagnosis under way, or null. */
    public DiagnoseStatus getCurrentDiagnose() {
        return diagnoseActivity == null ? null : diagnoseActivity.getDiagnoseService();
    }

    /** True when a diagnosis of this type is under way, so it is resumed rather than started. */
    public boolean isTypeActive(int type) {
        return diagnoseType == type && isDiagnosing();
    }

    public boolean isMode(int mode) {
        return diagnoseMode == mode;
    }

    public boolean isBroadcastMode() {
        return broadcastMode;
    }

    public boolean hasFlag(int flag) {
        return (stateFlags & flag) != 0;
    }

    /** The diagnosis was opened with this "diagnose_flag". */
    public boolean isCurrentFlag(String flag) {
        return diagnoseActivity != null && flag.equals(diagnoseActivity.getIntent().getStringExtra("diagnose_flag"));
    }

    /** The diagnose screen shows the page of this tag. */
    public boolean isFrameOpen(String frame) {
        return diagnoseActivity != null && diagnoseActivity.getFragmentManager().findFragmentByTag(frame) != null;
    }

    /** Leaves the page shown on top of the diagnose screen. */
    public void closeFrame() {
        if (diagnoseActivity != null) {
            diagnoseActivity.getFragmentManager().popBackStack();
        }
    }

    public void removeFragment(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public void setAIDiagnosing(boolean running) {
        aiDiagnosing = running;
    }

    static void applyMarketCarModel(DiagnoseManager manager) {
        manager.hasMarketCarModel = true;
    }

    static void applyCarYear(DiagnoseManager manager) {
        manager.hasCarYear = true;
    }

    static void resetDownloadState(DiagnoseManager manager) {
        manager.stopRequested = false;
        manager.retryRequested = false;
        manager.downloadPending = false;
        manager.useSecondaryListener = false;
        manager.secondaryListener = null;
    }

    /** Forgets the vehicle, the report and the flags of the last diagnosis. */
    public void reset() {
        diagnoseReport = null;
        cloudReport = null;
        reportSaved = false;
        vehicleInfo = null;
        carInfo = null;
        vehicleBundle = null;
        autoSearchResult = null;
        scannedSystems.clear();
        licensePlate = "";
        diagnoseType = -1;
        diagnoseMode = DEFAULT_MODE;
        broadcastMode = false;
        stateFlags = 0;
        enterMode = 0;
        nextFragmentName = "";
        nextFragmentBundle = new Bundle();
        directDiagnose = false;
        forceNewDiagnose = false;
    }

    /** Forgets the remote session of the last diagnosis. */
    public void clearSession() {
        remoteInfo = null;
        lastRemoteRequest = "";
        lastRemoteResponse = "";
    }

    /** The VIN, plate, model and year of the last vehicle ("" when unknown). */
    public String[] getLastVehicleInfo() {
        if (vehicleInfo != null) {
            return new String[]{vehicleInfo.getVin(), vehicleInfo.getPlate(), vehicleInfo.getModel(), vehicleInfo.getYear()};
        }
        return new String[]{DiagnoseConstants.VIN_CODE == null ? "" : DiagnoseConstants.VIN_CODE,
                DiagnoseConstants.LICENSEPLATE == null ? "" : DiagnoseConstants.LICENSEPLATE, vehicleModel, vehicleYear};
    }

    /** VIN, plate, mode ("1" auto) and soft ID that the work order sent with the diagnosis. */
    public String[] getAutoCodeParams() {
        Bundle extras = diagnoseActivity == null ? null : diagnoseActivity.getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        return new String[]{extras.getString("vin_from_icarzoo", ""), extras.getString("plate_from_icarzoo", ""),
                extras.getString("DiagnosticType", ""), extras.getString("package_id", "")};
    }

    /** Soft IDs (comma-separated) as the package folders name them: trimmed, upper case. */
    public String convertSoftId(Context ctx, String softIds) {
        if (TextUtils.isEmpty(softIds)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : softIds.split(",")) {
            if (!TextUtils.isEmpty(id.trim())) {
                sb.append(sb.length() == 0 ? "" : ",").append(id.trim().toUpperCase());
            }
        }
        return sb.toString();
    }

    /** The model and year the vehicle search found for a soft ID go to the vehicle and report. */
    public void refreshDiagnoseMenu(AutoSearchResult result, String softId) {
        for (AutoSearchSoftInfo info : result.getAutoSearchSoftInfoArrayList()) {
            if (info.getSoftID().equalsIgnoreCase(softId)) {
                vehicleModel = info.getModel();
                vehicleYear = info.getYear();
                if (diagnoseReport != null) {
                    diagnoseReport.setModel(vehicleModel);
                    diagnoseReport.setYear(vehicleYear);
                }
                return;
            }
        }
    }

    /** Of several soft IDs (comma-separated), those installed; all of them when none is. */
    public String filterSoftIds(Context ctx, String softIds) {
        String serialNo = PreferenceHelper.getInstance(ctx).getString("carSerialNo");
        StringBuilder sb = new StringBuilder();
        for (String id : softIds.split(",")) {
            if (CarIconManager.getInstance(ctx).existsCarIcon(serialNo, id.trim())) {
                sb.append(sb.length() == 0 ? "" : ",").append(id.trim());
            }
        }
        return sb.length() == 0 ? softIds : sb.toString();
    }

    // ---- the auto-code front end ----

    /** The identification ended: code 0 with the report, else the failure code and message. */
    public void sendResult(int code, String message) {
        Intent intent = new Intent("X431_REPORT_INFO_FOR_XIAO_S");
        intent.putExtra("result", "{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "\\\"") + "\"}");
        context.sendBroadcast(intent);
    }

    /** type 0 connect, 1 update, 2 install, 3 choose soft, 4 VIN, 5 diagnosis, 6 report upload. */
    public void sendState(int type, int status, String message) {
        sendProgress(type, status, message, 0, 0);
    }

    public void sendProgress(int type, int status, String message, int current, int total) {
        Intent intent = new Intent("X431_DIAG_STATUS_XIAO_S");
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("current_point", current);
        intent.putExtra("total_count", total);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    /** Answers the front end's location request with the last known location. */
    public void reportLocation(Context ctx) {
        String[] location = GpsLocator.getInstance(ctx).getLocation();
        Intent intent = new Intent("gps_result_to_icarzoo");
        intent.putExtra("lat", location[0]);
        intent.putExtra("lon", location[1]);
        intent.putExtra("gps_type", location[2]);
        ctx.sendBroadcast(intent);
    }

    // ---- report ----

    /** Starts the report of a new diagnosis. */
    public void initReport() {
        if (diagnoseReport == null) {
            diagnoseReport = new DiagnoseReport();
        }
        diagStartTime = System.currentTimeMillis() / 1000;
        diagnoseReport.setDiag_start_time(diagStartTime);
        diagnoseReport.setPlate(DiagnoseConstants.LICENSEPLATE);
        diagnoseReport.setUpdata(false);
    }

    public void setReportSaved(boolean saved) {
        reportSaved = saved;
    }

    /** Ends the report; with upload it goes to the cloud, once. */
    public void saveReport(boolean upload) {
        if (diagnoseReport == null) {
            return;
        }
        diagnoseReport.setDiag_end_time(System.currentTimeMillis() / 1000);
        if (upload && !reportSaved) {
            diagnoseReport.setDiag_start_time(diagStartTime);
            diagnoseReport.setUpdata(true);
            cloudReport = GpsLocator.getInstance(context).upload(diagnoseReport, null);
            ThemeUtils.setReportResult(context, cloudReport);
            uploadToReportService();
            reportSaved = true;
        }
    }

    /**
     * The diagnosis (its vehicle, VIN and the codes of its systems) to the report service, when the
     * setting asks for it; a report it does not take is kept for ReportSyncTask.
     */
    private void uploadToReportService() {
        DiagnoseStatus status = DiagnoseController.status;
        if (status == null) {
            return;
        }
        ExtraCarListProvider provider = ExtraCarListProvider.getInstance();
        provider.vin = DiagnoseConstants.VIN_CODE;
        for (BasicSystemStatusBean system : DiagnoseProcessInfoUtil.getInstance().getArSysData()) {
            if (system.getSystemFaultCodeBean() != null && !system.getSystemFaultCodeBean().isEmpty()) {
                provider.addFaultCodes(system.getSystemFaultCodeBean(), system.getSystemName(),
                        status.getCarSoftName() + " > " + system.getSystemName());
            }
        }
        CarSoftInfo car = new CarSoftInfo();
        car.setCarName(status.getCarSoftName());
        car.setSerialNum(status.getSerialNum());
        new Thread(new ReportUploadTask(context, car, DiagnoseInfo.getInstance().getFuncItems(), null)).start();
    }

    // ---- ways into the diagnosis ----

    /**
     * Mode 0 opens the AI identification (the device's vehicle search) at once; mode 1 first scans
     * the licence plate, whose result comes back to the activity under requestCode. Without a
     * serial number one is chosen first.
     */
    public int startDiagnose(Activity activity, int mode, int requestCode) {
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            new SerialNumberDialog(this, activity, activity.getString(R.string.dialog_title_default),
                    activity.getString(R.string.select_serial_number), false, serialNo,
                    new ReconnectAction(this, activity, mode, requestCode)).show();
            return 160;
        }
        if (mode == 1 && StringUtils.startScanner(activity, requestCode, 1)) {
            diagnoseType = PLATE_DETECT;
            return 160;
        }
        diagnoseType = LOCAL_DIAGNOSE;
        ThemeUtils.startAutoSearch(activity, "8");
        return 160;
    }

    public void startDiagnose(Activity activity, int type) {
        open(activity, type);
    }

    /** Opens the make picker for a diagnosis of the given type. */
    public void open(Activity activity, int type) {
        diagnoseType = type;
        Intent intent = new Intent(activity, CarIconActivity.class);
        if (carInfoBundle != null) {
            intent.putExtras(carInfoBundle);
        }
        activity.startActivity(intent);
    }

    public void openForResult(Activity activity, int requestCode) {
        diagnoseType = LOCAL_DIAGNOSE;
        Intent intent = new Intent(activity, CarIconActivity.class);
        if (carInfoBundle != null) {
            intent.putExtras(carInfoBundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Shows one of the function screens (SPECIAL_FUNCTION ...) in the tab host. */
    public void launchFunction(Activity activity, String screen) {
        if (activity.getParent() instanceof MainActivity) {
            ((MainActivity) activity.getParent()).showFragment(screen);
        } else if (SPECIAL_FUNCTION.equals(screen)) {
            open(activity, LOCAL_DIAGNOSE);
        }
    }

    /**
     * Diagnosis for a work order, the diagnose screen unseen; its scan progress goes out as a
     * broadcast when asked. The callback goes on once a serial number is set.
     */
    public void startBackgroundDiagnose(Context ctx, boolean broadcast, DiagnoseReadyCallback callback) {
        diagnoseMode = MODE_SILENT;
        broadcastMode = broadcast;
        String serialNo = PreferenceHelper.getInstance(ctx).getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            new SerialNumberDialog(this, ctx, ctx.getString(R.string.dialog_title_default),
                    ctx.getString(R.string.select_serial_number), false, serialNo, callback).show();
        } else {
            callback.onReady();
        }
    }

    /** Connects the vehicle interface; the callback goes on once it is connected. */
    public void connectDevice(boolean reconnect, DiagnoseReadyCallback callback) {
        ConnectionManager.getInstance().connect(context, reconnect, null);
        deviceConnected = ConnectionManager.getInstance().isConnected();
        if (deviceConnected && callback != null) {
            callback.onReady();
        }
    }

    /** Stops the engine's vehicle identification; the AI screen then takes the VIN it has. */
    public void stopAutoSearch() {
        stateFlags |= AUTO_SEARCH_STOP;
        if (diagnoseActivity != null) {
            diagnoseActivity.stopDiagnose();
        }
    }

    public void setSelectedBundle(Bundle bundle) {
        selectedBundle = bundle;
    }

    /** Runs the callback when the camera is allowed, else asks for the camera. */
    public void checkPermission(Context ctx, boolean required, PermissionCallback callback) {
        if (ThemeUtils.hasCameraPermission(ctx)) {
            callback.onVinScanPermitted();
        } else if (ctx instanceof Activity) {
            ((Activity) ctx).requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 4875);
        }
    }

    /** The serial number chosen for the diagnosis. */
    public void saveSerial(Context ctx, String serialNo) {
        serialNumber = serialNo;
        PreferenceHelper.getInstance(ctx).putString("serialNo", serialNo);
    }

    /** Opens the diagnose screen for the current report's package. */
    public void startDiagnoseFlow() {
        Intent intent = new Intent(context, DiagnoseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (diagnoseReport != null && !TextUtils.isEmpty(diagnoseReport.getPackageId())) {
            intent.putExtra("softPackageId", diagnoseReport.getPackageId());
        }
        if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
            intent.putExtra("plate", DiagnoseConstants.LICENSEPLATE);
        }
        context.startActivity(intent);
    }

    // ---- vehicle query ----

    /**
     * Looks the vehicle of a VIN up in the cloud; the callback gets the vehicle (autoCode,
     * carBrand, market_car_model, year, plate, engine ...). With goDiagnose the report takes the
     * vehicle and the diagnosis starts.
     */
    public void queryCarInfo(Context ctx, String vin, String plate, boolean goDiagnose, DiagnoseCallback callback) {
        waitDialog = new WaitDialog(this, ctx, null);
        waitDialog.setMessage(ctx.getString(R.string.identify_now));
        waitDialog.show();
        queryPlate = plate;
        queryByVin(ctx, vin, new DiagnoseCarInfoListener(this, goDiagnose ? new CarInfoReceiver(this) : callback));
    }

    /** Looks the vehicle of a VIN up in the cloud, answering the callback with its bundle. */
    public void queryByVin(Context ctx, String vin, Callback callback) {
        queryVin = vin;
        queryListener = callback;
        RequestManager.getInstance(ctx).request(REQ_QUERY_CAR_INFO, true, this);
    }

    /** Car info of the vehicle under diagnosis. */
    public void requestCarInfo(boolean goDiagnose, DiagnoseCallback callback) {
        queryCarInfo(diagnoseActivity != null ? diagnoseActivity : context, DiagnoseConstants.VIN_CODE,
                DiagnoseConstants.LICENSEPLATE, goDiagnose, callback);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String plate = queryPlate;
        queryPlate = "";
        return new CloudReportManager(context).queryCarInfo(queryVin, plate);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result instanceof Bundle) {
            queryListener.onResult((Bundle) result);
        } else {
            queryListener.onError(-1);
        }
    }

    @Override
    public void onFailure(int requestCode, int code, Object result) {
        queryListener.onError(code);
    }

    // ---- soft package download ----

    /**
     * Downloads and installs a soft package of the stored serial number, telling the callback.
     * The progress dialog follows the download's state; the callers show their own progress, so
     * it is shown only by whoever wants it, and closing it ends the wait for the package.
     */
    public void downloadSoft(Context ctx, String softId, DownloadCallback callback) {
        stopRequested = false;
        retryRequested = false;
        downloadPending = true;
        currentSoftId = softId;
        progressView = new DownloadProgressDialog(ctx) {
            @Override
            public void onFinished(boolean success) {
                downloadPending = false;
            }
        };
        secondaryListener = callback;
        useSecondaryListener = true;
        SoftDownloadManager.getInstance(ctx).startDownload(ThemeUtils.getSerialNo(ctx), softId,
                new UpgradeStateListener(this, callback));
    }
}
