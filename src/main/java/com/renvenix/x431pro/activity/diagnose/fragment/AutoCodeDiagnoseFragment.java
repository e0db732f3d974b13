/*
 * Identifies the vehicle and then opens its diagnosis software. onActivityCreated reads the VIN,
 * plate, mode and software package ID from DiagnoseManager, then either queries the device for the
 * car, starts AutoSearch, or goes straight to processSoftIds. Results come back through the
 * DiagnoseStateListener callbacks, where the AutoSearch package ID is merged with the work-order
 * one. processSoftIds then asks for a choice among comma-separated IDs, starts diagnosis if the
 * package is downloaded, or downloads it. The fields vin, softId, brand, model, year and the
 * progress flags are shared by all of these steps, and in mode "1" progress goes out through
 * DiagnoseManager.sendState/sendResult instead of dialogs.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.autosearch.util.StringUtils;
import com.renvenix.autosearch.core.model.AutoSearchResult;
import com.renvenix.autosearch.core.model.AutoSearchSoftInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseStateListener;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能识别车型的Fragment
 */
public class AutoCodeDiagnoseFragment extends BaseFragment implements DiagnoseStateListener {
    /**
     * The single page shown in the pager, inflated in onActivityCreated, which also finds every
     * step view in it.
     */
    private View rootView;
    /**
     * Element 2 of getAutoCodeParams; isAutoMode tests it for "1", and startDiagnose gives "2" its
     * own launch branch.
     */
    private String mode;
    private CarPagerAdapter pagerAdapter;
    /**
     * Shows messageLog, possibly followed by one line that is not kept (see appendMessage).
     */
    TextView messageTipText;
    private TextView step1Text;
    private TextView step2Text;
    private ProgressBar progressStep1;
    private ProgressBar progressStep2;
    private ImageView connecterImage;
    private ImageView obdImage;
    private ImageView allowStep1Image;
    int pageIndex;
    String logTag = "XEE";

    /**
     * Of these codes, only stateFour (4), stateFive (5) and typeNone (0) are passed in the shown
     * code, as the first argument of DiagnoseManager.sendState.
     */
    private final int stateNone = 0;

    private final int stateOne = 1;
    private final int stateTwo = 2;

    private final int stateThree = 3;

    private final int stateFour = 4;

    private final int stateFive = 5;

    private final int typeAuto = 1;

    private final int typeNone = 0;

    private final int typeTwo = 2;

    /**
     * Set from the launch parameters, then replaced by whatever AutoSearch reports, which may be
     * empty.
     */
    protected String vin = "";

    protected String plateNumber = "";

    protected String brand = "";

    protected String model = "";

    protected String year = "";

    /**
     * May hold several IDs joined by commas; processSoftIds splits them and asks for one before
     * anything is launched.
     */
    protected String softId = "";

    protected DiagnoseMenuCallback fragmentCallback = null;

    /**
     * 0x21 shifted left by 8 is 8448; the other message codes below are 8449 to 8453, so none of
     * them can collide with the timeout.
     */
    protected final int msgTimeout = 0x0021 << 8;

    /**
     * 30 * 1000 = 30000 ms, the delay used by scheduleAutoSearchTimeout.
     */
    private final int timeoutMillis = 30 * 1000;

    private final int msgSoftSelect = msgTimeout + 1;

    private final int msgDownloadStart = msgTimeout + 2;

    private final int msgDownloadDone = msgTimeout + 3;

    private final int msgUpgrade = msgTimeout + 4;

    private final int msgAutoSearch = msgTimeout + 5;

    /**
     * Becomes true on the first successful connection in mode "1", so the connected state is sent
     * and the delayed start is posted at most once; startDiagnose also reads it to pick its state
     * code.
     */
    private boolean autoSearchStarted = false;

    /**
     * Set by startAutoSearch; it stops onConnectionChanged from posting another start and changes
     * the wording in showIdentifyResult.
     */
    private boolean autoSearchRunning = false;
    private ViewPager viewPager = null;
    /**
     * Read in onActivityCreated so a rebuilt view shows step 1 as done; processSoftIds clears it
     * when no package ID is left.
     */
    boolean vinReady = false;
    /**
     * Only set true on connection when a package ID is already known; the disconnect branch clears
     * it.
     */
    private boolean bluetoothConnected = false;
    private boolean diagnoseStarted = false;
    ConfirmDialog messageDialog;
    /**
     * Registered for the two soft-selection and cancel actions in onActivityCreated and
     * unregistered in onDestroyView, so the registrations must stay paired.
     */
    private final BroadcastReceiver connectReceiver = new AutoCodeBroadcastReceiver(this);
    /**
     * Stays null until onAutoSearchResult runs; refreshCarInfoFromAutoSearch does nothing while it
     * is null.
     */
    private AutoSearchResult autoSearchResult;
    /**
     * Holds the split result of a comma-separated softId; it is a package-visible field so it
     * outlives processSoftIds.
     */
    String[] softIds;

    protected Handler handler = new AutoCodeMessageHandler(this);


    /**
     * Only one selection dialog is kept; showSoftSelectDialog dismisses the previous one before it
     * builds a new one.
     */
    VinSelectDialog softSelectDialog = null;

    /**
     * Lines kept across calls of appendMessage with append set to true; lines shown without append
     * are not stored here.
     */
    private String messageLog = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement DiagnoseMenuCallback, because onActivityCreated and
            // onDestroyView register and clear the state listener through it.
            fragmentCallback = (DiagnoseMenuCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        DrawerManager.getInstance().initDrawer(getActivity());
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager frame is inflated here; the step page is built later in onActivityCreated
        // and given to the pager as its only page.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The auto-detect product check takes priority, and the themed-version title is used only
        // when it fails.
        if (ThemeUtils.isAutoDetectProduct(mContext)) {
            setTitle(R.string.auto_detect);
        } else {
            if (GDApplication.isThemedVersion()) {
                setTitle(R.string.max_vin);
            } else {
                setTitle(R.string.intelligent_identification_vehicles);
            }
        }
        setBottomMenuVisibility(false);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The AI-diagnosing flag stays on until startDiagnose clears it (outside the small-S auto
        // case) or the view is destroyed.
        DiagnoseManager.getInstance().setAIDiagnosing(true);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because CarPagerAdapter, not this method, adds the view to the
        // pager.
        rootView = inflater.inflate(R.layout.fragment_auto_code_diagnose, null);
        connecterImage = (ImageView) rootView.findViewById(R.id.image_connecter);
        obdImage = (ImageView) rootView.findViewById(R.id.image_obd);
        allowStep1Image = (ImageView) rootView.findViewById(R.id.image_allow_step1);
        progressStep1 = (ProgressBar) rootView.findViewById(R.id.progressbar_step1);
        progressStep2 = (ProgressBar) rootView.findViewById(R.id.progressbar_step2);
        step1Text = (TextView) rootView.findViewById(R.id.tv_step1);
        step2Text = (TextView) rootView.findViewById(R.id.tv_step2);
        messageTipText = (TextView) rootView.findViewById(R.id.tv_message_tip);
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(rootView);
        pagerAdapter = new CarPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        if (GDApplication.isThemedVersion()) {
            obdImage.setImageResource(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_decode_vin));
            progressStep1.setIndeterminateDrawable(mContext.getResources().getDrawable(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
            progressStep2.setIndeterminateDrawable(mContext.getResources().getDrawable(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_progress)));
        }
        // The flags outlive the view, so a rebuilt view repeats the earlier result: for example,
        // with bluetoothConnected true, step 1 shows success with its arrow and step 2 shows
        // success.
        if (vinReady || bluetoothConnected) {
            updateStep1Result(true, diagnoseStarted || bluetoothConnected);
        }
        if (bluetoothConnected) {
            updateStep2Result(bluetoothConnected);
        }
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("X431_SELECT_DIAG_SOFT");
        myIntentFilter.addAction("X431_CANCEL_DIAGNOSE");
        mContext.registerReceiver(connectReceiver, myIntentFilter);
        // This must run after onAttach has set fragmentCallback; from here on, VIN, AutoSearch and
        // connection events reach this fragment.
        fragmentCallback.setStateListener(this);
        // Index 0 is the VIN, 1 the plate, 2 the mode and 3 the package ID, so the array needs at
        // least four entries.
        String[] data = DiagnoseManager.getInstance().getAutoCodeParams();
        DiagnoseConstants.VIN_CODE = data[0];
        vin = data[0];
        DiagnoseConstants.LICENSEPLATE = data[1];
        plateNumber = DiagnoseConstants.LICENSEPLATE;
        mode = data[2];
        softId = data[3];
        softId = DiagnoseManager.getInstance().convertSoftId(mContext, softId);

        // The plate line is always added to the log, even when the plate is empty; the VIN line
        // below is added only when a VIN was passed in.
        appendMessage(getResources().getString(R.string.diagnose_report_plate_number) + DiagnoseConstants.LICENSEPLATE, true);

        if (!StringUtils.isEmpty(vin)) {
            appendMessage(getResources().getString(R.string.Historical_records_vin_txt) + DiagnoseConstants.VIN_CODE, true);
        }
        // With neither a VIN nor a package ID there is nothing to identify, so result code 1 is
        // reported and no search or query starts.
        if (StringUtils.isEmpty(vin) && StringUtils.isEmpty(softId)) {
            DiagnoseManager.getInstance().sendResult(1, "");
        } else {
            if (isAutoMode()) {
                DiagnoseManager.getInstance().sendState(stateFour, 0, "正在识别车型");
            }
            appendMessage(mContext.getString(R.string.identify_now), false);
            if (ThemeUtils.isSmallSProject(mContext)) {
                CheckInitData orderBean = WorkOrderManager.getInstance().orderBean;

                // A package ID from the launch parameters means the work order already names the
                // car, so its brand, model and year become the starting values.
                if (!StringUtils.isEmpty(softId)) {
                    // 直接使用从工单得到的车辆信息
                    brand = orderBean.getCar_brand();
                    model = orderBean.getCar_model();
                    year = orderBean.getYear();

                    // Prefixing "" turns a missing serial number into the text "null", so
                    // startsWith cannot throw. A serial not starting with "98454" and an empty VIN
                    // send the flow to AutoSearch; every other case processes the known package ID
                    // directly.
                    if (!("" + PreferenceHelper.getInstance(mContext).getString("serialNo")).startsWith("98454") && StringUtils.isEmpty(vin)) {
                        Logger.debug("AutoCode", "vin为空，无论前台后台均去AUTOSEARCH读取VIN");
                        startAutoSearch();
                    } else {
                        Logger.debug("AutoCode", "已经传递有packageID:" + softId + " 就不走力洋查询了 vin:" + vin);
                        processSoftIds();
                    }
                } else {
                    // 外部车辆信息是空的，尝试自动识别车型
                    readVinFromDevice();
                }
            } else {
                // Outside the small-S project, identification always goes through the device
                // query, whatever the parameters held.
                readVinFromDevice();
            }
        }
    }


    @Override
    public final void onDiagnoseStateChanged(boolean state) {
    }

    @Override
    public final void onVinReceivedByAutoSearch(String vin, String softIds, String autoSearchProgramVersion) {
        // AutoSearch识别出来的软件包版本
        Logger.debug("AutoCode", "getVinByAutoSearch vin:" + vin + " softid:" + autoSearchProgramVersion);
        // A VIN arriving here cancels the 30-second timeout posted by scheduleAutoSearchTimeout. Without
        // this line a late timeout would still fire after a successful read.
        handler.removeMessages(msgTimeout);
        // The reported VIN replaces the current one, even if it is empty.
        this.vin = vin;
        DiagnoseConstants.VIN_CODE = vin;
        autoSearchProgramVersion = DiagnoseManager.getInstance().convertSoftId(mContext, autoSearchProgramVersion);
        // Merge rule, for example: work-order ID "ABC" with AutoSearch "XABCY" keeps "ABC",
        // because the upper-cased text contains it. AutoSearch "DEF" replaces it, and brand, model
        // and year are cleared because they described the work-order car.
        if (StringUtils.isEmpty(softId)) {
            // 工单的softpackgeid为空，直接得到autosearch读取的软件
            softId = autoSearchProgramVersion;
        } else {
            // 工单的softpackgeid不为空
            if (StringUtils.isEmpty(autoSearchProgramVersion) || autoSearchProgramVersion.toUpperCase().contains(softId.toUpperCase())) {
                // autosearch的软件为空或者autosearch的packageid包含了工单的packageid 则使用工单的softpackgeid
            } else {
                // 工单的packageid和autosearch的softpackgeid不匹配的话使用autosearch读取来的packageid
                Logger.info("AutoCode", "autoSearch读取来软件包ID与工单的软件包ID不匹配 改用autoSearch读取这个值： softid:" + autoSearchProgramVersion + "  工单softid:" + softId);
                softId = autoSearchProgramVersion;
                // 车型品牌 车型 年份的值需清空
                brand = "";
                model = "";
                year = "";
            }
        }
        // In the small-S project a non-empty VIN goes to the work-order VIN query, whose answer
        // comes to AutoCodeSoftwareCallback; otherwise the VIN counts as ready at once and the
        // package IDs are processed here.
        if (ThemeUtils.isSmallSProject(mContext) && !StringUtils.isEmpty(this.vin)) {
            Logger.info("AutoCode", "小S项目，开始力洋查询AUTOSEARCH读取出来的VIN:" + this.vin);
            appendMessage(getResources().getString(R.string.Historical_records_vin_txt) + this.vin, true);
            WorkOrderManager.getInstance().queryVin(mContext, this.vin, softId, new AutoCodeSoftwareCallback(this));
        } else {
            vinReady = true;
            // AUTOSEARCH 读取 VIN回来，发送到前端app
            sendVinInfo();
            processSoftIds();
        }
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        Logger.debug("XEE", "蓝牙连接返回:" + connected);
        // The no-argument Handler binds to the calling thread's Looper, so this callback has to
        // arrive on a thread that has one; the start is posted 1000 ms later and skipped if a
        // search is already running.
        if (connected) {
            if (!autoSearchStarted && isAutoMode()) {
                DiagnoseManager.getInstance().sendState(typeNone, 1, "设备连接成功");
                autoSearchStarted = true;
                if (!autoSearchRunning) {
                    new Handler().postDelayed(new AutoCodeStartRunnable(this), 1000L);
                }
            }
            // Step 2 is marked as a success only when a package ID is known; a connection without
            // one changes neither bluetoothConnected nor step 2.
            if (!StringUtils.isEmpty(softId)) {
                bluetoothConnected = true;
                appendMessage("设备连接成功,开始启动诊断...", false);
                updateStep2Result(connected);
            }
        } else {
            // A lost connection marks step 2 as failed and reports result code 4, whatever state
            // identification is in.
            bluetoothConnected = false;
            appendMessage("设备连接失败", false);
            updateStep2Result(connected);
            DiagnoseManager.getInstance().sendResult(4, "");
        }
    }

    @Override
    public final void scheduleAutoSearchTimeout() {
        // Each call posts another timeout, but the single removeMessages call in
        // onVinReceivedByAutoSearch clears all pending ones.
        Message message = new Message();
        message.what = msgTimeout;
        handler.sendMessageDelayed(message, timeoutMillis);
    }

    public final void showMessage(String message) {
        appendMessage(message, false);
    }

    @Override
    public final void onAutoSearchResult(String json) {
        // Keeping the parsed result is what lets refreshCarInfoFromAutoSearch later fill in the
        // model, year and brand for the chosen package.
        autoSearchResult = StringUtils.parseAutoSearchResult(json);
        DiagnoseConstants.VIN_CODE = autoSearchResult.getVin();
        // The soft IDs go in the third parameter, which onVinReceivedByAutoSearch reads as the AutoSearch package
        // ID. The second parameter is not read there.
        onVinReceivedByAutoSearch(autoSearchResult.getVin(), "", autoSearchResult.getSoftIds());
    }

    void showMessageDialog(String message) {
        // In mode "1" no dialog is shown at all; otherwise any open message dialog is dismissed
        // and replaced, so at most one is visible.
        if (!isAutoMode()) {
            if (messageDialog != null) {
                messageDialog.dismiss();
                messageDialog = null;
            }
            messageDialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), message, true, (byte) 0);
            messageDialog.setPositiveButton(R.string.btn_confirm, false, new AutoCodeDismissListener(this));
            messageDialog.show();
        }
    }

    private void updateStep1Result(boolean result, boolean step1) {
        // The step 1 spinner is hidden on both outcomes. Failure turns the text red, while success
        // does not reset the color.
        progressStep1.setVisibility(View.INVISIBLE);
        if (!result) {
            step1Text.setText(R.string.failed);
            step1Text.setTextColor(mContext.getResources().getColor(R.color.red_500));
        } else {
            step1Text.setText(R.string.success);
            // The second flag additionally draws the arrow for the current orientation and theme
            // and reveals the step 2 spinner and text; processSoftIds passes false, so only
            // startDiagnose and the connected cases move the display to step 2.
            if (step1) {
                if (StringUtils.isLandscape(mContext)) {
                    if (GDApplication.isThemedVersion()) {
                        allowStep1Image.setImageResource(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_h));
                    } else {
                        allowStep1Image.setImageResource(R.drawable.vin_scan_allow_normal_h);
                    }
                } else {
                    if (GDApplication.isThemedVersion()) {
                        allowStep1Image.setImageResource(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_allow_normal_v));
                    } else {
                        allowStep1Image.setImageResource(R.drawable.vin_scan_allow_normal_v);
                    }
                }
                progressStep2.setVisibility(View.VISIBLE);
                step2Text.setVisibility(View.VISIBLE);
                if (GDApplication.isThemedVersion()) {
                    connecterImage.setImageResource(ThemeUtils.getAttrResId(mContext, R.attr.vin_scan_connect_vin));
                } else {
                    connecterImage.setImageResource(R.drawable.vin_scan_step1_normal);
                }
            }
        }
    }

    private void updateStep2Result(boolean result) {
        // The step 2 spinner is always hidden, and only failure recolors the text.
        progressStep2.setVisibility(View.INVISIBLE);
        if (result) {
            step2Text.setText(R.string.success);
        } else {
            step2Text.setText(R.string.failed);
            step2Text.setTextColor(mContext.getResources().getColor(R.color.red_500));
        }
    }

    private void appendMessage(String message, boolean append) {
        messageTipText.setVisibility(View.VISIBLE);
        // Example: with log "A\n", a call with ("B", false) shows "A\nB\n" but stores nothing, and
        // a following call with ("C", true) shows "A\nC\n", which drops B.
        if (append) {
            messageLog = messageLog + message + "\n";
            messageTipText.setText(messageLog);
        } else {
            messageTipText.setText(messageLog + message + "\n");
        }
    }


    private void showSoftSelectDialog(String[] softIds, AdapterView.OnItemClickListener clickListener) {
        if (softIds != null) {
            List<DiagnoseMenuItem> choiceList = new ArrayList<>();
            // The loop variable hides the softId field, so upper-casing here never changes the
            // field; empty entries are skipped.
            for (String softId : softIds) {
                if (!StringUtils.isEmpty(softId)) {
                    softId = softId.toUpperCase(Locale.US);
                    choiceList.add(CarIconManager.getInstance(mContext).findCarIcon(softId));
                }
            }
            // The new dialog cannot be cancelled, so the user has to pick an item, which goes to
            // the supplied listener.
            if (softSelectDialog != null) {
                softSelectDialog.dismiss();
            }
            softSelectDialog = new VinSelectDialog(mContext, choiceList, clickListener);
            softSelectDialog.setCancelable(false);
            softSelectDialog.show();
        }
    }

    final void startAutoSearch() {
        // Set before anything else so a pending onConnectionChanged does not schedule a second
        // start. showIdentifyResult also reads it.
        autoSearchRunning = true;
        appendMessage("开启AutoSearch识别车辆...", true);
        if (isAutoMode()) {
            DiagnoseManager.getInstance().sendState(typeNone, 0, "开始连接设备");
        }
        // Without a VIN the search is started with the argument "8"; with one it searches by that
        // VIN.
        if (StringUtils.isEmpty(vin)) {
            ThemeUtils.startAutoSearch(getActivity(), "8");
        } else {
            ThemeUtils.startAutoSearchByVin(getActivity(), vin);
        }
        // the search gets its time to report the VIN in (AutoCodeMessageHandler 8448)
        scheduleAutoSearchTimeout();
    }

    final void startDiagnose() {
        // Step 1 is shown complete with the arrow, so the display moves on to step 2 as soon as
        // diagnosis starts.
        updateStep1Result(true, true);
        diagnoseStarted = true;
        // The AI flag is kept only in the small-S project in mode "1"; every other case clears it
        // here.
        if (!(ThemeUtils.isSmallSProject(mContext) && isAutoMode())) {
            DiagnoseManager.getInstance().setAIDiagnosing(false);
        }
        if (isAutoMode()) {
            // The state code sent depends on whether a connection already started AutoSearch:
            // stateFive if it did, typeNone if it did not.
            if (autoSearchStarted) {
                DiagnoseManager.getInstance().sendState(stateFive, 0, "启动诊断，请稍等");
            } else {
                DiagnoseManager.getInstance().sendState(typeNone, 0, "开始连接设备");
            }
        }

        if (isAutoMode()) {
            // In mode "1" the package opens with the argument "5"; if the open call returns false,
            // result code 2 is reported.
            if (!ThemeUtils.openDiagnose(getActivity(), softId, "5")) {
                Logger.debug("XEE", "no:" + softId);
                DiagnoseManager.getInstance().sendResult(2, "");
            }
        } else if ("2".equalsIgnoreCase(mode)) {
            // Calls for which isFastClick(3000L, 4373) reports true do nothing, so a second start
            // in quick succession does not open a second diagnosis.
            if (!StringUtils.isFastClick(3000L, 4373)) {
                // In the small-S project, a work order with a package ID but no VIN opens through
                // the work-order path; all other cases open by package ID.
                if (ThemeUtils.isSmallSProject(mContext) && StringUtils.isEmpty(vin) && !StringUtils.isEmpty(softId)) {
                    if (!ThemeUtils.openWorkOrderDiagnose(getActivity(), softId)) {
                        Logger.info("AutoCode", "没有下载:" + softId);
                        DiagnoseManager.getInstance().sendResult(2, "");
                    }
                } else {
                    if (!ThemeUtils.openDiagnoseBySoftId(getActivity(), "", softId)) {
                        Logger.info("XEE", "no:" + softId);
                        DiagnoseManager.getInstance().sendResult(2, "");
                    }
                }
            }
        } else if (!NetworkUtils.isFastClick(3000L)) {
            if (!ThemeUtils.openDiagnoseBySoftId(getActivity(), "", softId)) {
                Logger.info("XEE", "no:" + softId);
                DiagnoseManager.getInstance().sendResult(2, "");
            }
        }
    }

    final void downloadSoftware() {
        if (isAutoMode()) {
            // The progress message is sent with -1 and 100 as its last two arguments before the
            // download is checked.
            DiagnoseManager.getInstance().sendProgress(1, 0, "车型软件未下载，开始下载,请稍等", -1, 100);
        }
        // The download needs both a network and a logged-in user; without either, result code 7 is
        // reported and no download starts. The stored ID is first reduced with getDownloadSoftId.
        if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
            DiagnoseManager.getInstance().downloadSoft(mContext, StringUtils.getDownloadSoftId(softId), new AutoCodeUpgradeListener(this));
        } else {
            DiagnoseManager.getInstance().sendResult(7, "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes what onActivityCreated set up: the AI flag, the listener registration and
        // the broadcast receiver.
        DiagnoseManager.getInstance().setAIDiagnosing(false);
        if (fragmentCallback != null) {
            fragmentCallback.setStateListener((DiagnoseStateListener) null);
        }
        mContext.unregisterReceiver(connectReceiver);
    }

    final void processSoftIds() {
        // An empty ID at this point means identification failed, so step 1 fails, vinReady is
        // cleared and result code 1 is sent.
        if (StringUtils.isEmpty(softId)) {
            updateStep1Result(false, false);
            vinReady = false;
            DiagnoseManager.getInstance().sendResult(1, "");
        } else {
            // Success is shown without the arrow; the arrow appears only once startDiagnose runs.
            updateStep1Result(true, false);
            if (softId.contains(",")) {
                // 多个软件包ID时需要选择其中一个
                softIds = softId.split(",");
                // Mode "1" outside the small-S project sends the local names joined by commas with
                // state code 3, for example IDs "A,B" give "nameA,nameB". Otherwise a selection
                // dialog asks the user to choose.
                if (isAutoMode() && !ThemeUtils.isSmallSProject(mContext)) {
                    String choiceSoftNames = "";
                    if (softIds != null && softIds.length > 0) {
                        for (int i = 0; i < softIds.length; i++) {
                            if (i == softIds.length - 1) {
                                choiceSoftNames += CarIconManager.getInstance(mContext).findCarIcon(softIds[i]).getLocalName(mContext);
                            } else {
                                choiceSoftNames += (CarIconManager.getInstance(mContext).findCarIcon(softIds[i]).getLocalName(mContext) + ",");
                            }
                        }
                    }
                    DiagnoseManager.getInstance().sendState(3, 0, choiceSoftNames);
                } else {
                    showSoftSelectDialog(softIds, new AutoCodeItemClickListener(this));
                }
            } else {
                // The order matters: the car details are filled from AutoSearch before
                // showIdentifyResult prints them.
                refreshCarInfoFromAutoSearch();
                showIdentifyResult();
                // A package already downloaded starts diagnosis at once; otherwise it is
                // downloaded first, and the result goes to AutoCodeUpgradeListener.
                if (CarIconManager.getInstance(mContext).findCarIcon(softId).downloaded) {
                    startDiagnose();
                } else {
                    downloadSoftware();
                }
            }
        }
    }

    final void showIdentifyResult() {
        // Only non-empty fields are added to the suffix; for example, a brand and a year with no
        // model give the brand part followed by the year part.
        String message = "";
        if (!StringUtils.isEmpty(brand)) {
            message += (" 品牌:" + brand);
        }
        if (!StringUtils.isEmpty(model)) {
            message += (" 车型:" + model);
        }
        if (!StringUtils.isEmpty(year)) {
            message += (" 年款:" + year);
        }
        // The prefix depends on the case: an AutoSearch run with no details gives the success
        // prefix with the ID only, no VIN gives the ID and suffix without the prefix, and
        // otherwise the prefix, ID and suffix are all shown.
        if (autoSearchRunning && StringUtils.isEmpty(message)) {
            appendMessage("识别成功 ID:" + softId, true);
        } else {
            if (StringUtils.isEmpty(vin)) {
                appendMessage("ID:" + softId + message, true);
            } else {
                appendMessage("识别成功 ID:" + softId + message, true);
            }
        }
    }

    final void refreshCarInfoFromAutoSearch() {
        // autoSearchResult 只有收到autoSearch指令返回的结果后才有值
        if (autoSearchResult != null) {
            ArrayList<AutoSearchSoftInfo> softInfoList = autoSearchResult.getAutoSearchSoftInfoArrayList();
            if (softInfoList.size() > 0) {
                boolean refreshCarInfo = false;
                for (AutoSearchSoftInfo softInfo : softInfoList) {
                    // Only the first entry whose ID matches softId, ignoring case, is used, and it
                    // fills only fields that are still empty, so work-order values are never
                    // overwritten.
                    if (softInfo.getSoftID().equalsIgnoreCase(softId)) {
                        if (StringUtils.isEmpty(model)) {
                            // 如果车型为空的，刷新车型从AutoSearch返回来的查看
                            model = softInfo.getModel();
                            refreshCarInfo = true;
                        }
                        if (StringUtils.isEmpty(year)) {
                            // 如果年份为空的，刷新年份从AutoSearch返回来的查看
                            year = softInfo.getYear();
                            refreshCarInfo = true;
                        }
                        if (StringUtils.isEmpty(brand)) {
                            // 如果品牌为空的，根据软件包ID查找品牌名称，找不到则使用软件包ID
                            CarIconManager carIconManager = CarIconManager.getInstance(mContext);
                            // The brand falls back to the package ID itself; a downloaded menu
                            // item replaces it with its localized name when the language is "zh"
                            // and with its plain name otherwise.
                            String brandName = softId;
                            DiagnoseMenuItem menuItem = carIconManager.findFirstCarIcon(PreferenceHelper.getInstance(carIconManager.context).getString("serialNo"), brandName);
                            if (menuItem != null && menuItem.downloaded) {
                                if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    brandName = menuItem.getLocalName(carIconManager.context);
                                } else {
                                    brandName = menuItem.name;
                                }
                            }
                            brand = brandName;
                        }
                        break;
                    }
                }
                // Only filling the model or the year sets this flag; a brand filled on its own
                // does not trigger the menu refresh or the work-order sync.
                if (refreshCarInfo) {
                    Logger.debug("AutoCode", "说明力洋没有返回车型或年款，但是AUTOSEARCH返回了车型年款，则采用autosearch返回的车型:" + model + " 年款:" + year + " 品牌:" + brand);
                    DiagnoseManager.getInstance().refreshDiagnoseMenu(autoSearchResult, softId);
                    if (ThemeUtils.isSmallSProject(mContext)) {
                        // 将识别出来的车辆信息同步到工单
                        WorkOrderManager workOrderManager = WorkOrderManager.getInstance();
                        boolean orderChanged = false;
                        // Each work-order field is replaced only by a non-empty value that differs
                        // from it, and refreshCarInfo runs once at the end only if something
                        // changed.
                        if (!StringUtils.isEmpty(model) && !workOrderManager.orderBean.getCar_model().equals(model)) {
                            Logger.info("AutoCode", "refreshWordOrderCarInfo，将工单的Car_model:" + workOrderManager.orderBean.getCar_model() + " 改为autosearch返回的：" + model);
                            workOrderManager.orderBean.setCar_model(model);
                            orderChanged = true;
                        }
                        if (!StringUtils.isEmpty(brand) && !workOrderManager.orderBean.getCar_brand().equals(brand)) {
                            Logger.info("AutoCode", "refreshWordOrderCarInfo，将工单的carBrand:" + workOrderManager.orderBean.getCar_brand() + " 改为车型数据库返回的：" + brand);
                            workOrderManager.orderBean.setCar_brand(brand);
                            orderChanged = true;
                        }
                        if (!StringUtils.isEmpty(year) && !workOrderManager.orderBean.getYear().equals(year)) {
                            Logger.info("AutoCode", "refreshWordOrderCarInfo，将工单的year:" + workOrderManager.orderBean.getYear() + " 改为autosearch返回的：" + year);
                            workOrderManager.orderBean.setYear(year);
                            orderChanged = true;
                        }
                        if (orderChanged) {
                            workOrderManager.refreshCarInfo();
                        }
                    }
                }
            }
        }
    }

    /**
     * The work order's VIN query has answered: the VIN counts as read and goes to the front end.
     */
    final void updateCarInfo() {
        vinReady = true;
        sendVinInfo();
    }

    final void sendVinInfo() {
        // The JSON is sent only in mode "1", with state code 4 and second argument 1; in other
        // modes the method does nothing.
        if (isAutoMode()) {
            try {
                JSONObject json = new JSONObject();
                json.put("vin", vin);
                // 品牌为空时使用软件包ID替代
                json.put("brand", StringUtils.isEmpty(brand) ? softId : brand);
                json.put("model", model);
                json.put("year", year);
                json.put("plate", plateNumber);
                DiagnoseManager.getInstance().sendState(4, 1, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final boolean isAutoMode() {
        // Calling equalsIgnoreCase on the literal means a null mode simply returns false.
        return "1".equalsIgnoreCase(mode);
    }

    private void readVinFromDevice() {
        // The VIN comes from the global that onActivityCreated set from the launch parameters, and
        // the answer goes to AutoCodeCallback.
        DiagnoseManager.getInstance().queryCarInfo(getActivity(), DiagnoseConstants.VIN_CODE, "", false, new AutoCodeCallback(this));
    }


}
