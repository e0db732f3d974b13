/*
 * Drives the history-records page. It tracks which diagnostic-device serial number is current and
 * runs a select/delete edit mode on the shared bottom menu. When AIT is enabled, it also runs a
 * second tab that lists cloud reports for an AIT serial, fetched page by page. Subclasses supply
 * the content view, the data loading and the edit-mode hooks. Work is posted by task id through
 * request; doInBackground does the work, and onSuccess or onFailure update the views, the vehicle
 * list, the report list and the paging state. The expected call order is the constructor,
 * setFragment, initView, setupPage (which registers the update receiver), and finally onStop to
 * unregister it.
 */
package com.renvenix.x431pro.activity.history;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;
import com.renvenix.x431pro.activity.history.adapter.RecordListAdapter;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.ait.model.AitSerialItem;
import com.renvenix.x431pro.module.ait.model.AitSerialResponse;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史数据记录
 */
public abstract class HistoryRecordsBase extends BaseHistoryModule implements View.OnClickListener, HistoryItemListener {
    /**
     * Ids for local history tasks. They share one switch in doInBackground and onSuccess with the
     * AIT ids (20740, 20742, 20743), so every id must differ from every other.
     */
    protected final int taskRefreshDb = 10010;
    protected final int taskClearCache = 10011;
    protected final int taskLoadDevices = 10012;
    protected final int taskQueryLocal = 10013;
    protected final int taskQueryAll = 10014;
    protected View rootView;
    protected TextView deviceNumTxt;
    protected TextView aitDeviceNumTxt;
    protected TextView serialNoTxt;
    protected TextView aitSerialNoTxt;
    protected LinearLayout noRecordTip;
    private SerialNumberDao serialDao;
    /**
     * setupPage starts a delayed load when this list is empty after prepareData.
     */
    protected List<String> serialList = new ArrayList<String>();
    /**
     * Stored serials kept only when each matches one of the three saved device serial preferences.
     * It is null until refreshSerialList first runs, which is why the spinner click calls that
     * method before reading it.
     */
    protected List<SerialNumberEntity> dbDevices;
    /**
     * Replaced as a whole by the taskQueryLocal and taskQueryAll work. Its select state is read by
     * hasSelection, and its size decides whether "select" stays enabled in exitEditMode.
     */
    protected List<VehicleInfo> vehicleList = new ArrayList<VehicleInfo>();
    protected LinearLayout bottomLayout;
    protected View pendingView = null;
    protected String serialNo;
    protected String currentVin;
    /**
     * 当前页面索引
     */
    protected int pageIndex = 0;
    /**
     * -1 until selectVehicle stores the tapped position.
     */
    protected int selectedIndex = -1;
    protected BaseFragment fragment;

    protected boolean loading = false;
    protected HashMap<String, Integer> countMap = new HashMap<String, Integer>();
    CancelListener listener = new CancelListener(this);
    protected boolean editMode = false;
    protected Activity activity;
    private PreferenceHelper prefs;
    /**************AIT增加的**************/
    protected LinearLayout aitTabLayout;
    private TextView historyTab;
    private TextView aitTab;
    private int redColor;
    private int blackColor;
    /**
     * Stays -1 unless AIT is enabled, in which case initView sets it to the history tab's id. Tab
     * clicks only act when the tapped id differs from this value.
     */
    protected int currentTabId = -1;

    protected LinearLayout historyContainer;
    protected LinearLayout aitContainer;
    protected LinearLayout noAitRecordTip;
    /**
     * Reports shown by recordAdapter. This field is reassigned to response lists, so every change
     * is followed by recordAdapter.setRecords to hand the adapter the current list.
     */
    List<CloudReport> cloudReports = new ArrayList<>();
    private List<CloudSystemInfo> systemList = new ArrayList<>();//AIT报告中各系统的详细数据

    PullToRefreshListView aitListView;
    private RecordListAdapter recordAdapter;

    private CloudReportManager cloudManager;

    /**
     * One-based page for the next taskLoadCloud, recomputed from the list size. For example, 13
     * reports with a page size of 6 give 13 / 6 + 1 = 3.
     */
    int page = 1;
    private final int pageSize = 6;//默认显示条数
    String aitSerialNo;//当前选中的ait序列号

    private final int taskLoadCloud = 20740;//上拉加载更多
    private final int taskReloadCloud = 20742;//下拉刷新
    private final int taskAitSn = 20743;//获取AIT序列号

    /**
     * Kept in step with aitSerialItems: both are rebuilt together when taskAitSn succeeds, and the
     * spinner lists these strings.
     */
    List<String> aitSerialNos = new ArrayList<>();
    List<AitSerialItem> aitSerialItems = new ArrayList<>();

    private String userId = "";//当前用户ID

    /**
     * @param context {@link Context}
     */
    public HistoryRecordsBase(Context context) {
        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here.
        super(context);
        this.context = context;
        this.activity = (Activity) this.context;
        serialDao = DbManager.getInstance(this.context).daoSession.serialNumberDao;
    }

    public abstract View createContentView();

    private void postUiUpdate() {
        // Passes a SerialCountUpdater to the activity's UI thread, so the view work runs there
        // whichever thread calls this.
        activity.runOnUiThread(new SerialCountUpdater(this));
    }

    private void postAitUiUpdate() {
        activity.runOnUiThread(new FilterCountUpdater(this));
    }

    /**
     * 查询是否有选中的item
     */
    final boolean hasSelection() {
        // A select state of 1 marks a chosen vehicle. The scan stops at the first match, and an
        // empty list gives false.
        boolean hasSelection = false;
        for (int j = 0; j < vehicleList.size(); j++) {
            if (vehicleList.get(j).getSelectState() == 1) {
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }

    /**
     * 组装记录列表头部带的序列号数量数据
     */
    protected final SpannableStringBuilder buildDeviceNumText(String count) {
        // The count is put into the format string; the builder carries no spans.
        String text = context.getString(R.string.Historical_device_num_txt, count);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        return spannable;
    }

    /**
     * 设置页面所属activity
     *
     * @param activity 页面所属activity
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置页面所属fragment
     *
     * @param fragment {@link BaseFragment}
     */
    public final void setFragment(BaseFragment fragment) {
        // Also points activity and context at the fragment's activity. If the fragment is not
        // attached, getActivity returns null and both become null. Most later methods call into
        // this fragment, so it must be set before them.
        this.fragment = fragment;
        activity = this.fragment.getActivity();
        context = activity;
    }

    /**
     * 查看车辆信息
     *
     * @param record {@link VehicleInfo}
     */
    public final void showVehicleInfo(VehicleInfo record) {
        if (record != null) {
            ThemeUtils.showVehicleInfo(activity, record, false);
        }
    }

    /**
     * 打开车辆记录
     *
     * @param vehicle      {@link VehicleInfo}
     * @param needDiagnose 是否直接进入诊断
     */
    public final void openVehicleRecord(VehicleInfo vehicle, boolean needDiagnose) {
        // A null record is ignored. The record travels under the "VehicleInfo" key either to
        // diagnosis or to the record view.
        if (vehicle != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("VehicleInfo", vehicle);
            // Direct diagnosis resets DiagnoseManager and clears its session before handing over
            // the vehicle bundle; the diagnosis starts on the record's package (vehicleUID) and VIN.
            if (needDiagnose) {
                DiagnoseManager.getInstance().reset();
                DiagnoseManager.getInstance().clearSession();
                DiagnoseManager.getInstance().vehicleBundle = bundle;
                ThemeUtils.startActivity(activity, DiagnoseActivity.class,
                        new Intent().putExtra("diagnose_flag", DiagnoseManager.FLAG_HISTORY_DIAGNOSE)
                                .putExtra("softPackageId", vehicle.getVehicleUID()).putExtra("vin", vehicle.getVIN()));
            } else {
                // The return target is only set when the current diagnose flag is not history
                // diagnosis.
                if (!DiagnoseManager.getInstance().isCurrentFlag(DiagnoseManager.FLAG_HISTORY_DIAGNOSE)) {
                    DiagnoseManager.getInstance().returnFragment = HistoricalRecordsFragment.class.getName();
                }
                DiagnoseManager.getInstance().vehicleBundle = bundle;
                fragment.deleteAndAddFragment(HistoricalRecordsFragment.class.getName(), bundle, true);
            }
        }
    }

    /**
     * The same listener is handed to the fragment's bottom menu in setupPage and called directly
     * by onBottomMenuClick.
     */
    private ItemActionListener bottomMenuListener = new BottomMenuClickListener(this);

    public final void onBottomMenuClick(int button, View v) {
        bottomMenuListener.onItemAction(button, v);
    }

    protected final void resetSelection() {
        // Leaves edit mode and disables "select", then clears the cache in the background. When
        // taskClearCache succeeds, onSuccess dismisses the loading dialog and leaves edit mode
        // again.
        exitEditMode();
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.common_select), false);
        request(taskClearCache, false);
    }

    public final void openVehicleInfoAt(int position) {
        VehicleInfo info = vehicleList.get(position);
        if (info != null) {
            ThemeUtils.showVehicleInfo(activity, info, false);
        }
    }

    protected final void refreshIfUserChanged() {
        // Only runs with AIT enabled. It sends 1 to workOrderCallback (openCloudReport sends 0).
        // It refetches AIT serials when the saved user id differs case-insensitively from the one
        // last seen, or when the "is_need_refresh_ait_sn" flag is set. For example, a remembered
        // "" against a saved "u1" triggers the fetch and stores "u1".
        if (ThemeUtils.isAitEnabled(context)) {
            if (workOrderCallback != null) {
                workOrderCallback.onItemSelected(1);
            }
            boolean needRefresh = false;
            if (prefs == null)
                prefs = PreferenceHelper.getInstance(context);
            String newUserId = PreferenceHelper.getInstance(context).getString("user_id");
            if (!userId.equalsIgnoreCase(newUserId)) {
                needRefresh = true;
            }
            if (prefs.getBoolean("is_need_refresh_ait_sn", false) || needRefresh) {
                Logger.debug("haizhi", "mCurrenUserID:" + userId + " new:" + newUserId + " isChange:" + needRefresh);
                prefs.putBoolean("is_need_refresh_ait_sn", false);
                userId = newUserId;
                request(taskAitSn, true);
            }
        }
    }

    /**
     * 更新下方菜单
     */
    public final void updateBottomMenu() {
        // There are three outcomes. A selectable subclass enters edit mode. Otherwise, a selection
        // enables delete and cancel, shows cancel, restores the "select" label and unchecks it.
        // With no selection, the method also leaves edit mode.
        boolean hasSelection = hasSelection();
        if (isSelectable()) {
            enterEditMode();
        } else if (hasSelection) {
            fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), hasSelection);
            fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.cancel), hasSelection);

            fragment.resetBottomRightVisibilityByText(bottomLayout, context.getString(R.string.cancel), true);
            fragment.resetBottomRightViewTextByStrId(
                    bottomLayout,
                    context.getString(R.string.common_unselect),
                    context.getString(R.string.common_select));
            fragment.setBottomRightCheckByText(bottomLayout, context.getString(R.string.common_select), false);
            editMode = false;
        }
        if (!hasSelection) {
            exitEditMode();
        }
    }

    /**
     * 选择车辆
     *
     * @param position adapter中索引
     */
    public final void selectVehicle(int position) {
        // A position at or beyond the list size is ignored; otherwise the record opens without
        // starting diagnosis.
        if (position >= vehicleList.size()) {
            return;
        }
        selectedIndex = position;
        openVehicleRecord(vehicleList.get(position), false);
    }

    public final void openCloudReport(int position) {//查看云报告
        // The report's URL and VIN go under the "urlkey" and "vehicle_vin" keys of the report
        // fragment's bundle.
        Bundle b = new Bundle();
        b.putString("urlkey", cloudReports.get(position).getReport_url());
        b.putString("vehicle_vin", cloudReports.get(position).getVin());
        fragment.deleteAndAddFragment(WebRemoteDiagReportFragment.class.getName(), b, true);
        if (workOrderCallback != null) {
            workOrderCallback.onItemSelected(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_spinner_serialNo:
                // Rebuilding the list first makes dbDevices non-null and current before it is
                // read.
                refreshSerialList();
                if (dbDevices.size() > 0) {
                    List<String> listSerialNo = new ArrayList<>();
                    for (int i = 0, size = dbDevices.size(); i < size; i++) {
                        listSerialNo.add(dbDevices.get(i).serialNo);
                    }
                    SpinnerPopup sp = new SpinnerPopup(context);
                    sp.listWidth = serialNoTxt.getWidth();
                    // The click listener gets the same list the popup shows, so a tapped position
                    // maps to its serial.
                    sp.itemClickListener = new DateItemClickListener(this, listSerialNo);
                    sp.showWithMode(serialNoTxt, listSerialNo, 1);
                }
                break;
            case R.id.tv_spinner_ait_serialNo: {
                // The popup only opens when at least one AIT serial was fetched.
                if (aitSerialNos.size() > 0) {
                    SpinnerPopup sp = new SpinnerPopup(context);
                    sp.listWidth = aitSerialNoTxt.getWidth();
                    sp.itemClickListener = new FilterItemClickListener(this);
                    sp.showWithMode(aitSerialNoTxt, aitSerialNos, 1);
                }
                break;
            }
            case R.id.btn_history_tab:
            case R.id.btn_ait_tab: {
                // Tapping the active tab does nothing. Otherwise, visibility and colour are
                // swapped between the two tabs.
                if (view.getId() != currentTabId) {
                    currentTabId = view.getId();
                    historyContainer.setVisibility(currentTabId == R.id.btn_history_tab ? View.VISIBLE : View.GONE);
                    aitContainer.setVisibility(currentTabId == R.id.btn_ait_tab ? View.VISIBLE : View.GONE);
                    historyTab.setTextColor(currentTabId == R.id.btn_history_tab ? redColor : blackColor);
                    aitTab.setTextColor(currentTabId == R.id.btn_ait_tab ? redColor : blackColor);
                    //如果不是历史记录界面，底部栏隐藏
                    bottomLayout.setVisibility(currentTabId == R.id.btn_history_tab ? View.VISIBLE : View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 页面初始化设置
     */
    public final View initView() {
        // The AIT views are looked up only when AIT is enabled; without it, those fields stay null
        // and the AIT branches elsewhere are skipped by the same check.
        rootView = createContentView();
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        deviceNumTxt = (TextView) rootView.findViewById(R.id.tv_device_num);
        deviceNumTxt.setText(buildDeviceNumText("0"));

        serialNoTxt = (TextView) rootView.findViewById(R.id.tv_spinner_serialNo);
        noRecordTip = (LinearLayout) rootView.findViewById(R.id.view_no_record_tip);
        noAitRecordTip = (LinearLayout) rootView.findViewById(R.id.view_no_ait_record_tip);

        if (ThemeUtils.isAitEnabled(context)) {
            aitDeviceNumTxt = (TextView) rootView.findViewById(R.id.tv_device_ait_num);
            aitSerialNoTxt = (TextView) rootView.findViewById(R.id.tv_spinner_ait_serialNo);

            aitDeviceNumTxt.setText(buildDeviceNumText("0"));

            aitTabLayout = (LinearLayout) rootView.findViewById(R.id.history_ait_tab_layout);

            aitTabLayout.setVisibility(View.VISIBLE);

            historyTab = (TextView) rootView.findViewById(R.id.btn_history_tab);
            historyTab.setOnClickListener(this);
            aitTab = (TextView) rootView.findViewById(R.id.btn_ait_tab);
            aitTab.setOnClickListener(this);

            // The history tab starts as the active one.
            currentTabId = historyTab.getId();

            historyContainer = (LinearLayout) rootView.findViewById(R.id.view_history_container);
            aitContainer = (LinearLayout) rootView.findViewById(R.id.view_ait_container);

            aitListView = (PullToRefreshListView) rootView.findViewById(R.id.view_ait_container_list_view);

        }
        return rootView;
    }

    /**
     * 根据当前页面变量设置界面
     */
    public final void setupPage() {
        // The home button is only added when the home menu is not hidden. The bottom menu gets
        // "select", "delete" and "cancel", with the last two disabled until something is selected.
        if (!ThemeUtils.isHomeMenuHidden(context))
            fragment.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        fragment.resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener
                , R.string.common_select, R.string.btn_del, R.string.cancel);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), false);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.cancel), false);

        // This receiver is registered for "softs_updated" here and unregistered in onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("softs_updated");
        context.registerReceiver(refreshReceiver, filter);
        prepareData();
        // With no serials, or with the shared refresh flag set, a delayed load thread starts and
        // the flag is cleared. When offline, the method returns here, skipping refreshSerialList
        // and all AIT setup.
        if (serialList.size() == 0 || DiagnoseManager.getInstance().needRefresh) {
            if (NetworkUtils.isOffline()) {
                return;
            }
            pendingSerial = "";
            DelayedLoadThread loadThread = new DelayedLoadThread(this);
            loadThread.start();
            DiagnoseManager.getInstance().needRefresh = false;
        }
        refreshSerialList();

        // Colours are read before the AIT branch because the tab text colours below depend on
        // them.
        blackColor = context.getResources().getColor(R.color.black);
        redColor = context.getResources().getColor(R.color.red_500);
        if (ThemeUtils.isAitEnabled(context)) {
            historyTab.setTextColor(currentTabId == R.id.btn_history_tab ? redColor : blackColor);
            aitTab.setTextColor(currentTabId == R.id.btn_ait_tab ? redColor : blackColor);
            recordAdapter = new RecordListAdapter(context);
            recordAdapter.activity = this;

            aitListView.setAdapter(recordAdapter);
            // Pull-from-end is set before the records are attached; the mode is widened to both
            // directions once the load is requested.
            aitListView.setMode(PullToRefreshMode.PULL_FROM_END);
            recordAdapter.setRecords(cloudReports);

            // With an AIT serial already known, the reports are only reloaded when the list is
            // empty. Otherwise, the serials are fetched first; taskAitSn then picks the first
            // serial and reloads. The user id is captured so refreshIfUserChanged can later detect
            // a new account.
            if (!TextUtils.isEmpty(aitSerialNo)) {
                Logger.debug("XEE", "m_AitSN:" + aitSerialNo + " size:" + cloudReports.size());
                if (cloudReports.size() == 0) {
                    request(taskReloadCloud, true);
                }
                postAitUiUpdate();
            } else {
                Logger.debug("XEE", "\u83b7\u53d6AIT\u5e8f\u5217\u53f7...");
                if (cloudManager == null)
                    cloudManager = new CloudReportManager(context);
                if (prefs == null)
                    prefs = PreferenceHelper.getInstance(context);
                prefs.putBoolean("is_need_refresh_ait_sn", false);
                userId = PreferenceHelper.getInstance(context).getString("user_id");
                request(taskAitSn, true);
            }
            aitListView.setMode(PullToRefreshMode.BOTH);
            aitListView.setOnRefreshListener(new PullRefreshListener(this));
        }
    }

    /**
     * A list of dbDevices to display.
     */
    protected final void refreshSerialList() {
        // Picks the current serial from the preferences in the order "serialNo", "carSerialNo",
        // "heavydutySerialNo", "carAndHeavydutySerialNo". If the first is empty, the first
        // non-empty one is written back to "serialNo". For example, an empty "serialNo", "A" for
        // car and "B" for heavy duty gives "A".
        if (serialDao == null) {
            serialDao = DbManager.getInstance(context).daoSession.serialNumberDao;
        }
        if (prefs == null)
            prefs = PreferenceHelper.getInstance(context);
        String tempSerial = prefs.getString("serialNo");
        String carSerialNo = prefs.getString("carSerialNo");
        String heavyDutySerialNo = prefs.getString("heavydutySerialNo");
        String carAndHeavySerialNo = prefs.getString("carAndHeavydutySerialNo");

        if (TextUtils.isEmpty(tempSerial)) {
            if (!TextUtils.isEmpty(carSerialNo)) {
                tempSerial = carSerialNo;
            } else if (!TextUtils.isEmpty(heavyDutySerialNo)) {
                tempSerial = heavyDutySerialNo;
            } else if (!TextUtils.isEmpty(carAndHeavySerialNo)) {
                tempSerial = carAndHeavySerialNo;
            }
            prefs.putString("serialNo", tempSerial);
        }

        // A new or empty serial updates the selector text and, when online, runs the subclass
        // hooks. An unchanged serial (compared without case) only reloads the local database if
        // the shared refresh flag is set.
        if (TextUtils.isEmpty(tempSerial) || !tempSerial.equalsIgnoreCase(serialNo)) {
            serialNo = tempSerial;
            serialNoTxt.setText(serialNo);//设置车系选择器的文本
            if (!NetworkUtils.isOffline()) {
                onSerialChanged();
                reloadAfterSerialChange();
            }
        } else {
            if (DiagnoseManager.getInstance().needRefresh) {
                pendingSerial = "";
                request(taskRefreshDb, false);
                DiagnoseManager.getInstance().needRefresh = false;
            }
        }
        serialNo = tempSerial;
        // The current serial joins the table where it is missing (made current without sign-in).
        if (!TextUtils.isEmpty(tempSerial)) serialDao.insert(tempSerial);
        List<SerialNumberEntity> entities = serialDao.loadAll();
        dbDevices = new ArrayList<>();
        // An entity is kept only if ThemeUtils accepts it as a car, heavy-duty or combined serial
        // and it equals one of those three stored preferences. A value set only under "serialNo"
        // therefore never appears here.
        for (SerialNumberEntity entity : entities) {
            if (ThemeUtils.isCarSerialNo(entity.serialNo, context) || ThemeUtils.isHeavydutySerialNo(entity.serialNo, context) || ThemeUtils.isCarAndHeavydutySerialNo(entity.serialNo, context)) {
                if (entity.serialNo.equals(carSerialNo) || entity.serialNo.equals(heavyDutySerialNo) || entity.serialNo.equals(carAndHeavySerialNo))
                    dbDevices.add(entity);
            }
        }
        // With no matching device, the current serial is cleared even though the preference keeps
        // its value.
        if (dbDevices.size() == 0) serialNo = "";
        postUiUpdate();
    }

    /**
     * 开启选择模式
     */
    public final void enterEditMode() {
        // The subclass hook runs first. Then delete, cancel and select are enabled, "select" is
        // checked and relabelled "unselect", and cancel is hidden.
        onEnterEditMode();
        editMode = true;
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), true);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.cancel), true);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.common_select), true);
        fragment.setBottomRightCheckByText(bottomLayout, context.getString(R.string.common_select), true);
        fragment.resetBottomRightViewTextByStrId(bottomLayout, context.getString(R.string.common_select), context.getString(R.string.common_unselect));

        fragment.resetBottomRightVisibilityByText(bottomLayout, context.getString(R.string.cancel), false);
        editMode = true;
    }

    /**
     * 退出选择模式
     */
    public final void exitEditMode() {
        // After the subclass hook, delete and cancel are disabled, cancel is shown again, and the
        // label goes back to "select". "Select" stays enabled only while there are vehicles to
        // choose.
        onLeaveEditMode();
        editMode = false;

        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), false);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.cancel), false);

        fragment.resetBottomRightVisibilityByText(bottomLayout, context.getString(R.string.cancel), true);
        fragment.setBottomRightCheckByText(bottomLayout, context.getString(R.string.common_unselect), false);
        fragment.resetBottomRightViewTextByStrId(bottomLayout, context.getString(R.string.common_unselect), context.getString(R.string.common_select));
        if (vehicleList.size() > 0) {
            fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.common_select), true);
        } else {
            fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.common_select), false);
        }
    }

    /**
     * 重置选择模式
     */
    public final void resetEditMode() {
        // Like exitEditMode, except it leaves the enabled state of "select" alone and unchecks it
        // under its "select" label as well.
        onResetEditState();
        editMode = false;
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), false);
        fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.cancel), false);

        fragment.resetBottomRightVisibilityByText(bottomLayout, context.getString(R.string.cancel), true);
        fragment.setBottomRightCheckByText(bottomLayout, context.getString(R.string.common_unselect), false);
        fragment.resetBottomRightViewTextByStrId(bottomLayout, context.getString(R.string.common_unselect), context.getString(R.string.common_select));

        fragment.setBottomRightCheckByText(bottomLayout, context.getString(R.string.common_select), false);
    }

    public final boolean hasLocalRecord(int id) {
        // Looks up the record id in HistoryDataManager with the flag true.
        return HistoryDataManager.getInstance(context).isRecordExist(id, true);
    }

    public abstract void prepareData();

    //---------------------------------由子类覆写方法-------------------------------//
    public void onSerialChanged() {
    }

    /**
     * Called right after onSerialChanged when the current serial changes while online.
     */
    public abstract void reloadAfterSerialChange();

    public abstract void onEnterEditMode();

    public abstract void onLeaveEditMode();

    public abstract void onResetEditState();

    /**
     * True makes updateBottomMenu enter edit mode no matter whether anything is selected.
     */
    public abstract boolean isSelectable();

    public abstract void onRefreshComplete();

    /**
     * Run by taskLoadDevices in the background; the returned value is ignored there.
     */
    public abstract boolean loadDevices();

    /**
     * Run by taskRefreshDb in the background; an exception makes the task return false.
     */
    public abstract void loadLocalData();

    /**
     * Run by taskClearCache after Glide's disk cache is cleared.
     */
    public abstract void clearLocalCache();

    /**
     * Called at the start of onSuccess for every task id. It only runs when the root view exists
     * and the fragment is added.
     */
    public abstract void onTaskDone(int completedTask);

    /******************************序列号刷新******************************/
    private final BroadcastReceiver refreshReceiver = new SoftsUpdatedReceiver(this);//软件更新广播监听
    /**
     * Reset to "" before the delayed load starts.
     */
    protected String pendingSerial;

    public final void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Catching it lets onStop run even when setupPage never registered the receiver.
        try {
            context.unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------下面是AIT相关请求方法-------------------------------//
    public ItemSelectListener workOrderCallback = null;

    /******************正常历史记录请求逻辑处理******************/
    @Override
    public Object doInBackground(int id) throws RequestException {
        // Local tasks call the subclass hooks and return true, or false when a hook throws. The
        // two query tasks replace vehicleList and then fall through to the base class. The cloud
        // tasks return the server response for onSuccess to cast.
        switch (id) {
            case taskRefreshDb:
                try {
                    loadLocalData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case taskClearCache:
                try {
                    Glide.get(context).clearDiskCache();//清空缓存
                    clearLocalCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case taskLoadDevices:
                try {
                    loadDevices();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case taskQueryLocal:
                // The local query filters on currentVin with mode 1. The full query passes an
                // empty VIN with mode 2.
                vehicleList = HistoryDataManager.getInstance(context).queryVehicleInfos(currentVin,
                        serialNo, false, 1);
                break;
            case taskQueryAll:
                vehicleList = HistoryDataManager.getInstance(context).queryVehicleInfos("",
                        serialNo, false, 2);
                break;
            /****************************AIT Start****************************/
            case taskLoadCloud:
                // Loading more asks for page `page`. Reloading resets page to 1 first and always
                // asks for the first page.
                return new CloudReportManager(context).getReportList("", "", "", aitSerialNo, "", page, pageSize);
            case taskReloadCloud:
                page = 1;
                return new CloudReportManager(context).getReportList("", "", "", aitSerialNo, "", 1, pageSize);
            case taskAitSn:
                // cloudManager is created in setupPage before it requests taskAitSn.
                return cloudManager.getAitSerialNumbers(userId);
            /****************************AIT End****************************/
            default:
                break;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onFailure(int id, int error, Object Msg) {
        // Cloud report failures dismiss the loading dialog, stop the pull indicator and show a
        // toast. A serial-fetch failure only stops the indicator. Every failure is then passed to
        // the base class.
        switch (id) {
            case taskLoadCloud:
            case taskReloadCloud:
                LoadingDialog.dismiss(context);
                Logger.debug("XEE", "\u67e5\u8be2AIT\u62a5\u544a\u5931\u8d25");
                aitListView.onRefreshComplete();
                ToastUtils.show(context, R.string.get_data_fail_2);
                break;
            case taskAitSn:
                aitListView.onRefreshComplete();

                break;
            default:
                break;
        }
        super.onFailure(id, error, Msg);
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Results arriving after the view is gone are dropped. If the fragment is detached, the
        // shared refresh flag is set so that the next setupPage or refreshSerialList reloads.
        if (rootView == null) {
            return;
        }
        if (!fragment.isAdded()) {
            DiagnoseManager.getInstance().needRefresh = true;
            return;
        }
        onTaskDone(id);
        switch (id) {
            case taskRefreshDb:
                fragment.resetBottomRightEnableByText(bottomLayout, context.getString(R.string.btn_del), false);
                fragment.resetBottomRightViewTextByStrId(bottomLayout, context.getString(R.string.common_unselect), context.getString(R.string.common_select));
                break;
            case taskClearCache:
            case taskQueryLocal:
            case taskQueryAll:
                LoadingDialog.dismiss(context);
                exitEditMode();
                break;
            case taskLoadDevices:
                // In the custom edition or offline mode, loaded devices lead to a local database
                // refresh; otherwise the cache is cleared instead.
                if (ThemeUtils.isCustomEdition() || GDApplication.isOfflineMode()) {
                    request(taskRefreshDb, false);
                } else {
                    request(taskClearCache, false);
                }
                exitEditMode();
                break;
            /****************************AIT Start****************************/
            case taskLoadCloud:
                LoadingDialog.dismiss(context);
                if (!fragment.isAdded())
                    return;
                aitListView.onRefreshComplete();
                CloudReportResponse response = (CloudReportResponse) result;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    //获取数据
                    List<CloudReport> list = response.getData();
                    if (list != null) {
                        // An empty list simply takes the response list. Otherwise, the first
                        // incoming report with a rec_date below the last local one is appended,
                        // along with every report after it. For example, with a last local value
                        // of 500, an incoming 520, 510, 490, 495 appends 490 and 495. rec_date
                        // must parse as an int.
                        if (cloudReports.size() == 0) {
                            cloudReports = list;
                        } else {
                            //从第一条早于本地最后一条记录日期的数据开始追加
                            boolean needNest = false;//是否需要嵌套
                            int date = Integer.valueOf(cloudReports.get(cloudReports.size() - 1).getRec_date());
                            for (int i = 0; i < list.size(); i++) {
                                if (needNest) {
                                    cloudReports.add(list.get(i));
                                } else {
                                    int requestDate = Integer.valueOf(list.get(i).getRec_date());
                                    if (requestDate < date) {
                                        cloudReports.add(list.get(i));
                                        needNest = true;
                                    }
                                }
                            }
                        }
                    }
                    // Paging continues from the merged size.
                    page = cloudReports.size() / pageSize + 1;
                    recordAdapter.setRecords(cloudReports);
                    noAitRecordTip.setVisibility(View.GONE);
                    if (response.getSystem_list() != null) {
                        systemList = response.getSystem_list();
                    }
                } else {
                    if (cloudReports.size() == 0) {
                        noAitRecordTip.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case taskReloadCloud:
                LoadingDialog.dismiss(context);
                if (!fragment.isAdded())
                    return;
                aitListView.onRefreshComplete();
                CloudReportResponse reloadResponse = (CloudReportResponse) result;
                // The list is emptied before the response list replaces it. An empty response
                // therefore leaves no reports, and the no-record tip is shown.
                cloudReports.clear();
                if (reloadResponse != null && reloadResponse.getData() != null && reloadResponse.getData().size() > 0) {
                    cloudReports = reloadResponse.getData();
                    page = cloudReports.size() / pageSize + 1;
                    Logger.debug("haizhi", "mListCloudReportList:" + cloudReports.size());
                    noAitRecordTip.setVisibility(View.GONE);
                    if (reloadResponse.getSystem_list() != null) {
                        systemList.clear();
                        systemList = reloadResponse.getSystem_list();
                    }
                } else {
                    if (cloudReports.size() == 0) {
                        Logger.debug("XEE", "\u67e5\u8be2\u4e0d\u5230\u5386\u53f2\u8bb0\u5f55");
                        noAitRecordTip.setVisibility(View.VISIBLE);
                    }
                }
                recordAdapter.setRecords(cloudReports);
                break;
            case taskAitSn:
                aitListView.onRefreshComplete();

                //更新AIT序列号
                aitSerialItems.clear();
                aitSerialNos.clear();
                AitSerialResponse aitResponse = (AitSerialResponse) result;
                if (aitResponse.getCode() == 0 && aitResponse.getData() != null && aitResponse.getData().size() > 0) {
                    aitSerialItems = aitResponse.getData();
                    for (AitSerialItem item : aitSerialItems) {
                        aitSerialNos.add(item.getSerial_number());
                    }
                }
                // The first serial becomes current and the reports reload, with the loading dialog
                // shown only while the AIT tab is visible. With no serials, the report list, the
                // page and the current serial are reset.
                if (aitSerialNos.size() > 0) {
                    aitSerialNo = aitSerialNos.get(0);
                    if (currentTabId == R.id.btn_ait_tab) {
                        LoadingDialog.show(context, context.getString(R.string.refresh_txt));
                    }
                    request(taskReloadCloud, true);
                } else {//重置采集器
                    aitSerialNo = "";
                    noAitRecordTip.setVisibility(View.VISIBLE);
                    page = 1;
                    cloudReports.clear();
                    Logger.debug("haizhi", "-\u89e3\u7ed1\u6e05\u7a7a\u540e mListCloudReportList:--" + cloudReports.size());
                    recordAdapter.setRecords(cloudReports);
                }
                postAitUiUpdate();
                break;
            /****************************AIT End****************************/
            default:
                break;
        }
    }

    public void refreshPage() {
        // Delegates entirely to the subclass hook.
        onRefreshComplete();
    }

    /**
     * Shows the serial number just picked in the selector.
     */
    final void applySelectedSerialNo() {
        serialNoTxt.setText(serialNo);
    }

    /**
     * A filter left no vehicle: the no-record tip shows.
     */
    public final void onNoRecordsFound() {
        // Only shows the tip; nothing in this class hides it again.
        noRecordTip.setVisibility(View.VISIBLE);
    }

}
