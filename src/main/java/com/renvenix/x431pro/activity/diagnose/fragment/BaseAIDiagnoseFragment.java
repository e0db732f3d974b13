/*
 * Runs the vehicle-identification step that comes before diagnosis. It waits for an auto search to
 * report a VIN and software IDs, falls back to manual VIN entry, and picks one software package.
 * It downloads that package when needed, then opens the vehicle-info screen or goes straight to
 * diagnosis. Host-activity callbacks (connection, diagnose state, auto search result, activity
 * result) fill shared fields such as vin, softId, model and year, which the static helpers read
 * later. A handler timeout limits the search and is removed once a result, a disconnection or a
 * stop arrives. onAttach must run before onActivityCreated, because registration uses the callback
 * cast in onAttach.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseStateListener;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.cloud.model.VinInfo;
import com.renvenix.x431pro.module.history.dao.VinInfoDao;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.soft.SoftPackageManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.VinInputDialog;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;
import com.renvenix.autosearch.util.StringUtils;
import com.renvenix.autosearch.core.model.AutoSearchResult;
import com.renvenix.autosearch.core.model.AutoSearchSoftInfo;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.socket.model.DiagnoseReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Vin码获取基类
 *
 */
public abstract class BaseAIDiagnoseFragment extends BaseFragment implements
        DiagnoseStateListener, DiagnoseMenuListener, ActivityResultListener {

    //自动搜索超时的Message
    protected final int autoSearchTimeoutMsg = 0x2100;
    private final int msgSoftwareCheck = 0x2101;
    private final int msgDownloadCheck = 0x2102;
    //超时时间10s
    private final int shortTimeoutMs = 10 * 1000;
    //超时时间30s
    private final int longTimeoutMs = 30 * 1000;

    /**
     * Put in the timeout message's obj; removal matches only on the what code, so this tag never
     * affects which messages are dropped.
     */
    private final String autoSearchTimeoutTag = "AUTOSEARCH_TIME_OUT";
    /**
     * Host activity cast in onAttach; onActivityCreated registers this fragment on it as menu and
     * state listener, and onDestroyView sets both listeners back to null.
     */
    protected DiagnoseMenuCallback diagnoseCallback = null;

    ConfirmDialog confirmDialog;

    /**
     * The only request code onActivityResult acts on; results with any other code fall to the
     * default branch and are ignored.
     */
    private final int requestVinCode = 0x1301;
    /**
     * Stays null when the host does not implement CallbackHostActivity, and then no
     * activity-result listener is registered or cleared.
     */
    private CallbackHostActivity goloCallback = null;
    VinInputDialog vinInputDialog;

    /**
     * Vehicle fields filled from the auto search, the cloud lookup or manual entry; an empty
     * string means unknown and is tested with StringUtils.isEmpty.
     */
    protected String vin = "";
    protected String plate = "";
    protected String carBrand = "";
    protected String model = "";
    protected String year = "";
    /**
     * May hold several comma-separated IDs until handleSoftIds filters it, e.g. "A,B" leads to the
     * selection dialog and "A" to the downloaded check.
     */
    protected String softId = "";
    protected String engine = "";
    protected String extraInfo = "";

    /**
     * Updated only by onConnectionChanged; onKeyDown reads it to choose between the toast and the
     * exit dialog.
     */
    protected boolean connected = false;
    protected boolean pendingFlagL = false;
    protected boolean pendingFlagM = false;
    protected boolean pendingFlagN = false;
    protected boolean pendingFlagO = false;
    //Vin码的获取方式
    private String inputType = "8";
    //判断是否已经暂停
    private boolean paused = false;

    /**
     * When true, openVehicleInfo routes to VehiclesInfoCheckFragment with no bundle instead of
     * preparing a new report.
     */
    boolean checkMode = false;

    /**
     * Parsed result of the last auto search; openVehicleInfo reads its per-software list to fill a
     * missing model or year.
     */
    AutoSearchResult autoSearchResult;
    /**
     * Both set in onActivityCreated depending on where the licence plate came from; plateFromCache
     * keeps openVehicleInfo off the automatic-entry path unless enterMode is 9.
     */
    boolean plateFromArguments = false;
    boolean plateFromCache = false;

    /**
     * Receives the delayed auto search timeout message queued by scheduleAutoSearchTimeout.
     */
    protected Handler handler = new BaseAIDiagnoseHandler(this);

    /**
     * Selection dialog for several candidate packages; the previous one is dismissed before a new
     * list replaces it, and onDestroyView dismisses it.
     */
    VinSelectDialog multiSoftDialog = null;

    /**
     * Engine details copied into the saved VinInfo and the vehicle-info bundle by openVehicleInfo;
     * they stay null until assigned.
     */
    String cylinders;
    String displacement;
    String camshaft;

    /**
     * 显示提示对话框
     */
    static void showMessageDialog(BaseAIDiagnoseFragment fragment, String message) {
        // The old dialog is dismissed first, so only one message dialog is on screen at a time.
        if (fragment.confirmDialog != null) {
            fragment.confirmDialog.dismiss();
            fragment.confirmDialog = null;
        }
        fragment.confirmDialog = new ConfirmDialog(fragment.getActivity(),
                fragment.getString(R.string.dialog_title_default), message, true, (byte) 0);
        // The confirm button is bound to a DismissDialogListener holding this fragment.
        fragment.confirmDialog.setPositiveButton(R.string.btn_confirm, false, new DismissDialogListener(fragment));
        fragment.confirmDialog.show();
    }

    /**
     * With a VIN it only closes dialogs after a delay; without one, and only when
     * ThemeUtils.checkSoftUpdate returns false, the search timeout is dropped and diagnosis
     * proceeds with autoResult false.
     */
    void checkVehicleState() {
        if (!StringUtils.isEmpty(vin)) {
            dismissDialogLater();

        } else {
            if (!ThemeUtils.checkSoftUpdate(getActivity(), "", softId)) {
                handler.removeMessages(autoSearchTimeoutMsg);//删除超时msg
                proceedToDiagnosis(false);
            }
        }
    }

    /**
     * 延时关闭弹框
     */
    final void dismissDialogLater() {
        // Dismisses at once, then runs BaseAIRefreshRunnable 500 ms later; the no-argument Handler
        // binds to the calling thread's Looper, so this must be called from a thread that has one.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        //延时0.5秒
        new Handler().postDelayed(new BaseAIRefreshRunnable(this), 500);
    }

    /**
     * 根据软件ID选择软件包，已下载则检查车辆状态，否则下载
     */
    static void handleSoftIds(BaseAIDiagnoseFragment fragment) {
        // Nothing happens while the fragment is not added to an activity; otherwise the
        // AI-diagnosing flag is cleared before the package is chosen.
        if (fragment.isAdded()) {
            DiagnoseManager.getInstance().setAIDiagnosing(false);
            if (StringUtils.isEmpty(fragment.softId)) {
                fragment.setSearchingState(false);
                fragment.dismissDialogLater();
            } else {
                fragment.setSearchingState(true);
                // filterSoftIds may shrink or rewrite the list, and its result alone decides the
                // branch below.
                fragment.softId = DiagnoseManager.getInstance().filterSoftIds(fragment.mContext, fragment.softId);
                if (!StringUtils.isEmpty(fragment.softId) && fragment.softId.contains(",")) {
                    // 多个软件包时弹出选择框
                    String[] softIds = fragment.softId.split(",");
                    DiagnoseItemClickListener selectListener = new DiagnoseItemClickListener(fragment);
                    if (softIds != null) {
                        List<DiagnoseMenuItem> softInfoList = new ArrayList<>();
                        for (String id : softIds) {
                            // Empty entries, as from "A,,B", are skipped, and each ID is
                            // upper-cased before the package lookup.
                            if (!StringUtils.isEmpty(id)) {
                                String upperId = id.toUpperCase();
                                softInfoList.add(SoftPackageManager.getInstance(fragment.mContext).getSoftInfo(upperId));
                            }
                        }
                        if (fragment.multiSoftDialog != null) {
                            fragment.multiSoftDialog.dismiss();
                        }
                        // Not cancelable, so the dialog closes only through the item listener
                        // bound to this fragment.
                        fragment.multiSoftDialog = new VinSelectDialog(fragment.mContext, softInfoList, selectListener);
                        fragment.multiSoftDialog.setCancelable(false);
                        fragment.multiSoftDialog.show();
                    }
                } else if (SoftPackageManager.getInstance(fragment.mContext).getSoftInfo(fragment.softId).downloaded) {
                    fragment.checkVehicleState();
                } else {
                    fragment.downloadSoftPackage();
                }
            }
        }
    }

    /**
     * 显示VIN手动录入对话框
     */

    private void showVinInputDialog() {
        // The old dialog is closed through dismissWithoutCallback before a new one replaces it.
        if (vinInputDialog != null) {
            vinInputDialog.dismissWithoutCallback();
            vinInputDialog = null;
        }
        vinInputDialog = new VinInputListener(this, mContext, getString(R.string.vin_input));
        vinInputDialog.setButtonStyle(2);
        // While paused the dialog is only built; onResume shows it later.
        if (!paused) {
            vinInputDialog.showDialog();
        }
    }

    /**
     * 下载软件包，正在下载同一软件包时不再重复下载
     */
    final void downloadSoftPackage() {
        // A match means DiagnoseManager is already downloading this package, so downloadPending is
        // cleared and only the dialogs close, e.g. "A" while currentSoftId is the download ID of
        // "A".
        if (StringUtils.getDownloadSoftId(softId).equals(DiagnoseManager.getInstance().currentSoftId)) {
            Logger.debug("XEE", "AI正在下载" + softId + "不再新开下载线程");
            DiagnoseManager.getInstance().downloadPending = false;
            dismissDialogLater();
        } else if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
            DiagnoseManager.getInstance().downloadSoft(mContext, StringUtils.getDownloadSoftId(softId), new SoftDownloadListener(this));
        } else {
            dismissDialogLater();
        }
    }

    /**
     * A VIN typed in by hand is looked up in the cloud, like one read by AutoSearch.
     */
    final void onVinEntered() {
        DiagnoseManager.getInstance().queryCarInfo(getActivity(), vin, "", false, new VehicleInfoCallback(this));
    }

    static void requestVehicleStateCheck(BaseAIDiagnoseFragment fragment) {
        fragment.checkVehicleState();
    }

    /**
     * 进入车辆信息界面
     */
    static void openVehicleInfo(BaseAIDiagnoseFragment fragment) {
        // Needs both a package and a VIN; if either is empty, onVinMissing lets the subclass
        // react.
        if (!StringUtils.isEmpty(fragment.softId) && !StringUtils.isEmpty(fragment.vin)) {
            // 用AutoSearch返回的车型和年款补齐缺少的信息
            if (fragment.autoSearchResult != null && fragment.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {
                for (AutoSearchSoftInfo softInfo : fragment.autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                    // Only the first entry whose ID matches softId, ignoring case, is used; the
                    // loop breaks after it.
                    if (softInfo.getSoftID().equalsIgnoreCase(fragment.softId)) {
                        boolean updated = false;
                        // Only empty fields are filled, e.g. model "X" with an empty year updates
                        // just the year, and that is still enough to save the VinInfo.
                        if (StringUtils.isEmpty(fragment.model)) {
                            fragment.model = softInfo.getModel();
                            updated = true;
                        }
                        if (StringUtils.isEmpty(fragment.year)) {
                            fragment.year = softInfo.getYear();
                            updated = true;
                        }
                        if (updated && !StringUtils.isEmpty(fragment.vin)) {
                            VinInfo vinInfo = new VinInfo();
                            vinInfo.setVin(fragment.vin);
                            vinInfo.setPlate(fragment.plate);
                            vinInfo.setPackage_id(fragment.softId);
                            vinInfo.setModel(fragment.model);
                            vinInfo.setYear(fragment.year);
                            vinInfo.setCar_brand(fragment.carBrand);
                            vinInfo.setEngine(fragment.engine);
                            vinInfo.setCylinders(fragment.cylinders);
                            vinInfo.setCamshaft(fragment.camshaft);
                            vinInfo.setDisplacement(fragment.displacement);
                            Logger.debug("XEE",
                                    "\u529b\u6d0b\u6ca1\u6709\u8fd4\u56de\u8f66\u578b\u6216\u5e74\u6b3e \u4f46\u662fAutoSearch\u8fd4\u56de\u4e86\uff0c\u66f4\u65b0\u4e00\u4e0bVIN\u6570\u636e\u5e93\uff1a"
                                    + fragment.vin + " " + fragment.softId + " " + fragment.plate + " " + fragment.carBrand
                                    + " " + fragment.model + " " + fragment.year);
                            VinInfoDao.getInstance(fragment.mContext).save(vinInfo);
                        }
                        break;
                    }
                }
            }
            // && binds tighter than ||, so this reads (autoEnter && !plateFromCache) || enterMode
            // == 9; auto entry on with a cached plate and enterMode 0 therefore takes the else
            // branch.
            if (ThemeUtils.isAutoEnterDiagnose(fragment.mContext) && !fragment.plateFromCache
                    || DiagnoseManager.getInstance().enterMode == 9) {
                // enterMode returns to 0 so the next entry does not reuse this mode, and
                // nextFragmentName is set before any proceed call.
                DiagnoseManager.getInstance().enterMode = 0;
                DiagnoseManager.getInstance().nextFragmentName = VehiclesInfoFragment.class.getName();
                // Diagnosis proceeds only when checkSoftUpdateWithMode returns false.
                if (!ThemeUtils.checkSoftUpdateWithMode(fragment.getActivity(), "", fragment.softId, 9)) {
                    fragment.proceedToDiagnosis(false);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("vin", fragment.vin);
                bundle.putString("plate", fragment.plate);
                bundle.putString("carBrand", fragment.carBrand);
                bundle.putString("market_car_model", fragment.model);
                bundle.putString("year", fragment.year);
                bundle.putString("engine", fragment.engine);
                bundle.putString("displacement", fragment.displacement);
                bundle.putString("cylinders", fragment.cylinders);
                bundle.putString("camshaft", fragment.camshaft);
                bundle.putString("autoCode", fragment.softId);
                // The check screen receives only autoCode, through
                // DiagnoseManager.nextFragmentBundle, and is added with a null bundle.
                if (fragment.checkMode) {
                    DiagnoseManager.getInstance().nextFragmentName = VehiclesInfoCheckFragment.class.getName();
                    DiagnoseManager.getInstance().nextFragmentBundle.putString("autoCode", fragment.softId);
                    fragment.deleteAndAddFragment(VehiclesInfoCheckFragment.class.getName(), null);
                } else {
                    DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
                    String softId = fragment.softId;
                    String carSeries = fragment.carBrand;
                    // Before the vehicle-info screen opens, the previous session's system data is
                    // cleared and the cloud report is marked not ready.
                    DiagnoseProcessInfoUtil.getInstance().clearAllSystemData();
                    CloudReportManager.getInstance(diagnoseManager.context).setReportReady(false);
                    // diagnoseReport is reused when present and only created when null.
                    if (diagnoseManager.diagnoseReport == null) {
                        diagnoseManager.diagnoseReport = new DiagnoseReport();
                    }
                    diagnoseManager.diagnoseReport.setReport_type("CCC");
                    diagnoseManager.diagnoseReport.setPackageId(softId);
                    // 车系优先用品牌，其次用软件对应的车系名，都没有时用软件ID
                    if (StringUtils.isEmpty(carSeries)) {
                        carSeries = ThemeUtils.getCarSeriesName(diagnoseManager.context, softId);
                        if (TextUtils.isEmpty(carSeries)) {
                            carSeries = softId;
                        }
                    }
                    diagnoseManager.diagnoseReport.setCar_series(carSeries);
                    // The report is marked unsaved before initReport prepares it for this session.
                    diagnoseManager.setReportSaved(false);
                    diagnoseManager.initReport();
                    fragment.deleteAndAddFragment(VehiclesInfoFragment.class.getName(), bundle);
                }
            }
        } else {
            fragment.onVinMissing();
        }
    }

    /**
     * Drops the fragment's reference to the VIN input dialog and always returns null.
     */
    static VinInputDialog clearVinInputDialog(BaseAIDiagnoseFragment fragment) {
        fragment.vinInputDialog = null;
        return null;
    }

    /**
     * 刷新布局
     **/
    public abstract void refreshLayout();

    /**
     * vin码输入结果
     **/
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestVinCode: {
                // A non-OK result or missing extras leaves vin as it was; if it is still empty,
                // manual entry opens again.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        vin = bundle.getString("result");
                    }
                }
                if (vinInputDialog != null) {
                    vinInputDialog = null;
                }
                // A non-empty VIN is stored in the history list and in DiagnoseConstants.VIN_CODE
                // before the VIN query starts with loading shown.
                if (StringUtils.isEmpty(vin)) {
                    showVinInputDialog();
                } else {
                    ThemeUtils.saveHistoryItem(mContext, vin, "vin_list");
                    showLoading(true);
                    DiagnoseConstants.VIN_CODE = vin;
                    ThemeUtils.startVinQuery(getActivity(), vin);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onVinReceivedByAutoSearch(String vin, String extraInfo, String softIds) {
        Logger.debug("AIDiag", "getVinByAutoSearch vin:" + vin + " softid:" + softIds);
        // The timeout is cancelled first, so it cannot fire after a VIN has arrived.
        handler.removeMessages(autoSearchTimeoutMsg);
        BaseAIDiagnoseFragment.this.vin = vin;
        softId = softIds;
        this.extraInfo = extraInfo;
        // An empty VIN opens manual entry with loading hidden; otherwise the cloud query runs with
        // loading shown.
        if (StringUtils.isEmpty(BaseAIDiagnoseFragment.this.vin)) {
            showVinInputDialog();//弹出输入vin码框
            showLoading(false);
        } else {
            showLoading(true);
            DiagnoseManager.getInstance().queryCarInfo(getActivity(),
                    BaseAIDiagnoseFragment.this.vin, "", false, new VehicleInfoCallback(this));
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        // Skipped only when already connected and told connected again; false to true just sets
        // the flag, and any false drops the timeout and proceeds with autoResult true.
        // updateConnectedState runs in both cases.
        if (!BaseAIDiagnoseFragment.this.connected || !connected) {
            if (connected) {//当前未连接状态下，收到已经连接
                BaseAIDiagnoseFragment.this.connected = true;
            } else {
                BaseAIDiagnoseFragment.this.connected = false;
                handler.removeMessages(autoSearchTimeoutMsg);
                proceedToDiagnosis(true);
            }
            updateConnectedState(BaseAIDiagnoseFragment.this.connected);
        }
    }

    public abstract void updateConnectedState(boolean connected);

    public final long getRefreshInterval() {
        return 0;
    }

    @Override
    public final void onAutoSearchResult(String autoResult) {
        // Keeps the parsed result for openVehicleInfo, then reuses the VIN path with empty extra
        // info.
        autoSearchResult = StringUtils.parseAutoSearchResult(autoResult);
        DiagnoseConstants.VIN_CODE = autoSearchResult.getVin();
        onVinReceivedByAutoSearch(autoSearchResult.getVin(), "", autoSearchResult.getSoftIds());
    }

    /**
     * 诊断状态改变回调
     */
    @Override
    public final void onDiagnoseStateChanged(boolean isWorking) {
        if (isWorking) {
            // While diagnosis works (the device searches), the searching state is shown and the
            // search gets its time. When it stops, the timeout is dropped and diagnosis proceeds
            // as an auto result.
            setSearchingState(true);
            // Each call queues another timeout message; removeMessages(autoSearchTimeoutMsg) drops
            // all queued ones together.
            scheduleAutoSearchTimeout();
        } else {
            setSearchingState(false);
            handler.removeMessages(autoSearchTimeoutMsg);
            proceedToDiagnosis(true);
        }
    }

    /**
     * 设置加载图标显示状态
     **/
    public abstract void showLoading(boolean b);

    public abstract void onVinMissing();

    /**
     * 设置搜索状态
     **/
    public abstract void setSearchingState(boolean b);

    public abstract void proceedToDiagnosis(boolean autoResult);

    @Override
    public final void scheduleAutoSearchTimeout() {
        // 自动搜索超时
        Message msg = new Message();
        msg.what = autoSearchTimeoutMsg;
        msg.obj = autoSearchTimeoutTag;
        // Example: inputType "8" gives 30000 ms, any other value gives 10000 ms.
        int autoSearchTimeout = "8".equals(inputType) ? longTimeoutMs : shortTimeoutMs;
        handler.sendMessageDelayed(msg, autoSearchTimeout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The AI-diagnosing flag set here is cleared in handleSoftIds and onDestroyView.
        DiagnoseManager.getInstance().setAIDiagnosing(true);
        diagnoseCallback.setMenuListener((DiagnoseMenuListener) this);
        diagnoseCallback.setStateListener((DiagnoseStateListener) this);
        // Title precedence: auto-detect mode, then the max-VIN edition, then the default
        // identification title.
        if (ThemeUtils.isAutoDetectMode(mContext)) {
            setTitle(R.string.auto_detect);
        } else if (GDApplication.isMaxVinEdition()) {
            setTitle(R.string.max_vin);
        } else {//识别车型
            setTitle(R.string.intelligent_identification_vehicles);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});//只有一个home按钮
        setBottomMenuVisibility(false);

        DiagnoseManager.getInstance().reset();
        // A plate from the arguments wins over the cached one; the cached plate is emptied after
        // copying, so it is used only once.
        if (getBundle() != null && getBundle().containsKey("license_plate")) {
            DiagnoseConstants.LICENSEPLATE = getBundle().getString("license_plate");
            Logger.debug("XEE", "车牌:" + DiagnoseConstants.LICENSEPLATE);
            plateFromArguments = true;
        } else if (!StringUtils.isEmpty(DiagnoseManager.getInstance().licensePlate)) {
            DiagnoseConstants.LICENSEPLATE = DiagnoseManager.getInstance().licensePlate;
            DiagnoseManager.getInstance().licensePlate = "";
            Logger.debug("XEE", "进入智能诊断 车牌是:" + DiagnoseConstants.LICENSEPLATE);
            plateFromCache = true;
        }
        // inputType here is either the default or the input_type argument read in onAttach.
        ThemeUtils.setVinInputType(getActivity(), inputType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement DiagnoseMenuCallback; otherwise attachment fails with a
        // ClassCastException carrying the activity's name.
        try {
            diagnoseCallback = (DiagnoseMenuCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            // A failed cast here is only logged, and goloCallback stays null.
            goloCallback = (CallbackHostActivity) activity;
            if (goloCallback != null)
                goloCallback.setActivityResultListener(BaseAIDiagnoseFragment.this);
        } catch (Exception e) {
            Logger.error("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e.toString());
        }
        if (getArguments() != null && getArguments().getString("input_type") != null) {
            this.inputType = getArguments().getString("input_type");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subclasses rebuild their layout for the new configuration.
        refreshLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the AI flag, closes every dialog, unregisters all listeners and resets enterMode,
        // so no callback reaches a torn-down view.
        DiagnoseManager.getInstance().setAIDiagnosing(false);
        if (vinInputDialog != null) {
            vinInputDialog.dismissWithoutCallback();
        }
        if (multiSoftDialog != null)
            multiSoftDialog.dismiss();
        if (confirmDialog != null)
            confirmDialog.dismiss();
        if (diagnoseCallback != null) {
            diagnoseCallback.setMenuListener((DiagnoseMenuListener) null);
            diagnoseCallback.setStateListener((DiagnoseStateListener) null);
        }
        if (goloCallback != null)
            goloCallback.setActivityResultListener(null);
        DiagnoseManager.getInstance().enterMode = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//防退出
        // Back-key presses are always consumed: without any connection only a toast appears,
        // otherwise an exit dialog whose yes button is bound to StopAutoSearchListener; other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!MainActivity.isDeviceConnected() && !connected) {
                ToastUtils.show(getActivity(), R.string.connecting_device_tip);
            } else {
                confirmDialog = new ConfirmDialog(getActivity(), R.string.dialog_diagnose_exit, (byte) 0);
                confirmDialog.setButtonStyle(2);
                confirmDialog.setNegativeButton(R.string.no, false, new DismissDialogListener(this));
                confirmDialog.setPositiveButton(R.string.yes, true, new StopAutoSearchListener(this));
                confirmDialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The input dialog is hidden without callbacks but kept, and paused stops
        // showVinInputDialog from showing new ones until onResume.
        if (vinInputDialog != null && vinInputDialog.isShowing()) {
            vinInputDialog.dismissWithoutCallback();
        }
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout();
        if (vinInputDialog != null) {
            vinInputDialog.showDialog();
        }
        paused = false;
    }
}
