/*
 * Shows the cloud diagnose report history of one vehicle in a bottom-pull list hosted as the
 * single page of a ViewPager, and offers two bottom-right actions to diagnose that vehicle again.
 * setupRecordView reads the vehicle identity from the fragment bundle or else
 * DiagnoseManager.vehicleInfo, publishes it to DiagnoseConstants and, when no records are held,
 * sends initialRequest, whose success handler always chains refreshRequest for page 1; pulling the
 * list end sends loadMoreRequest. Each result is merged into records, pageIndex is recomputed from
 * the record count, and the bottom buttons are swapped: button 0 while the list is empty, button 1
 * once it has records.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.socket.model.VehicleInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.RepairRecordAdapter;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.cloud.model.CloudDiagnoseLauncher;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.model.CloudSystemInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListener;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告列表页面
 */
public class RepariRecordFragment extends BaseFragment implements PullToRefreshListener<ListView> {

    /**
     * Request codes passed to request(); doInBackground, onSuccess and onFailure switch on them,
     * so the three values must stay distinct.
     */
    private final int loadMoreRequest = 0x3104;
    private final int refreshRequest = 0x3106;
    private final int initialRequest = 0x3107;

    /**
     * Vehicle identity shown in the bottom bar and sent as query keys; set in setupRecordView, and
     * blank ones are later filled from the first record by refreshBottomInfo.
     */
    private String vinCode = "";
    private String licensePlate = "";
    /**
     * 汽车品牌
     */
    private String carSeries = "";
    /**
     * carModel and carYear come from the bundle or vehicle info; refreshBottomInfo backfills
     * carYear but never carModel.
     */
    private String carModel = "";
    private String carYear = "";
    /**
     * 车型ID
     */
    String packageId = "";

    /**
     * 历史记录列表
     */
    public List<CloudReport> records = new ArrayList<CloudReport>();
    /**
     * Ui部分
     */
    private View contentView;
    /**
     * These views and adapters are recreated on every setupRecordView call, so references to older
     * instances go stale after onResume or a configuration change.
     */
    private LinearLayout noRecordTip;
    private CarPagerAdapter pagerAdapter;
    PullToRefreshListView historyList;
    private RepairRecordAdapter recordAdapter;
    /**
     * VIN获取到的系统列表
     */
    private List<CloudSystemInfo> systemList = new ArrayList<CloudSystemInfo>();

    /**
     * 数据开始下标
     */
    private int pageIndex = 1;
    /**
     * 每页的数据量
     */
    private final int pageSize = 6;
    /**
     * Holds the currently shown message dialog; showMessageDialog dismisses it before creating a
     * new one, so at most one is open through this field.
     */
    ConfirmDialog dialog;

    private ViewPager viewPager = null;

    /**
     * Replaces any dialog held in fragment.dialog with a new ConfirmDialog under the default
     * title, and gives its confirm button a DismissClickListener bound to the same fragment.
     */
    static void showMessageDialog(RepariRecordFragment fragment, String message) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
            fragment.dialog = null;
        }
        fragment.dialog = new ConfirmDialog(fragment.getActivity(),
                fragment.getString(R.string.dialog_title_default), message, true, (byte) 0);
        fragment.dialog.setPositiveButton(R.string.btn_confirm, false, new DismissClickListener(fragment));
        fragment.dialog.show();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        // Kept because setupRecordView sets a fresh CarPagerAdapter on this pager each time it
        // rebuilds the content view.
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[] {R.drawable.select_right_top_btn_home});

        // Listens only for the cloud report result action, from here until onDestroyView.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.cloudreport.action.result");
        mContext.registerReceiver(resultReceiver, filter);
        setTitle(R.string.repari_record);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DrawerManager.getInstance().initDrawer(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the whole list view on every resume; records survives in its field, so the
        // initial request is only sent while it is still empty.
        setupRecordView();
        refreshBottomInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        setupRecordView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is caught and ignored so teardown continues.
        try {
            getActivity().unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Inflates a fresh content view and adapter around the retained records, resolves the vehicle
     * identity, fills the bottom bar, and starts the initial load when no records are held yet.
     */
    private void setupRecordView() {
        contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_repair_record, null);
        noRecordTip = (LinearLayout) contentView.findViewById(R.id.view_no_record_tip);
        historyList = (PullToRefreshListView) contentView.findViewById(R.id.lv_diagnose_history);
        recordAdapter = new RepairRecordAdapter(getActivity());
        historyList.setAdapter(recordAdapter);
        historyList.setOnRefreshListener(this);
        // Only pulling past the list end reports to onRefresh, so the pull gesture means loading
        // older pages.
        historyList.setMode(PullToRefreshMode.PULL_FROM_END);
        ArrayList<View> viewContainter = new ArrayList<View>();
        viewContainter.add(contentView);
        pagerAdapter = new CarPagerAdapter(viewContainter);
        viewPager.setAdapter(pagerAdapter);
        recordAdapter.repairRecordFragment = this;
        recordAdapter.setRecords(records);
        // Bundle values take priority; DiagnoseManager.vehicleInfo is used only when no bundle was
        // passed, and if that is null too the previous field values stay.
        Bundle bundle = getBundle();
        if (bundle != null) {
            vinCode = bundle.getString("vin");
            licensePlate = bundle.getString("plate");
            carSeries = bundle.getString("brand");
            carModel = bundle.getString("model");
            carYear = bundle.getString("year");
            packageId = bundle.getString("package_id");
        } else {
            DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
            VehicleInfo info = diagnoseManager.vehicleInfo;
            if (info != null) {
                // Null or empty values become "" so later isEmpty checks and string concatenation
                // see a blank; packageId is copied unchanged.
                vinCode = StringUtils.isEmpty(info.getVin()) ? "" : info.getVin();
                licensePlate = StringUtils.isEmpty(info.getPlate()) ? "" : info.getPlate();
                carModel = StringUtils.isEmpty(info.getModel()) ? "" : info.getModel();
                carYear = StringUtils.isEmpty(info.getYear()) ? "" : info.getYear();
                carSeries = StringUtils.isEmpty(info.getCar_series()) ? "" : info.getCar_series();
                packageId = info.getPackageId();
            }
        }
        // Publishes the identity to the shared DiagnoseConstants statics, overwriting whatever
        // values they held.
        DiagnoseConstants.LICENSEPLATE = licensePlate;
        DiagnoseConstants.VIN_CODE = vinCode;
        DiagnoseConstants.MARKET_CAR_MODEL = carModel;
        DiagnoseConstants.RECORD_YEAR = carYear;
        // Left bottom text: plate, then series, model and year joined by single spaces (blanks
        // keep their spaces, so "A", "", "2015" gives "A  2015"), then the VIN with its label, or
        // "" when there is no VIN.
        initBottomView(new String[] {licensePlate,
                        carSeries + " " + carModel + " " + carYear,
                        TextUtils.isEmpty(vinCode) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + vinCode}, R
                .string.tab_menu_diagnose,
                R.string.quick_enter);
        // Both right buttons stay hidden until a response or the held records decide which one
        // applies.
        resetBottomRightVisibility(0, false);
        resetBottomRightVisibility(1, false);
        // Empty list: load the vehicle's reports and show a loading dialog that the response
        // handlers dismiss. Otherwise offer button 1 right away.
        if (records.size() == 0) {
            request(initialRequest, false);
            LoadingDialog.showLoading(mContext, mContext.getString(R.string.refresh_txt));
        } else {
            resetBottomRightVisibility(0, false);
            resetBottomRightVisibility(1, true);
        }
        // 标识这个fragment
        DiagnoseManager.getInstance().returnFragment = RepariRecordFragment.class.getName();
    }

    @SuppressWarnings("unchecked")
    private void mergeRecords(List<CloudReport> curRecords) {
        int mode = 0;
        if (curRecords != null) {
            if (records.size() == 0) {
                records = curRecords;
            } else {
                int l_LastDate = Integer.valueOf(records.get(records.size() - 1).getRec_date());
                for (int j = 0; j < curRecords.size(); j++) {
                    if (mode != 0) {
                        records.add(curRecords.get(j));
                    } else {
                        if (Integer.valueOf(curRecords.get(j).getRec_date()) < l_LastDate) {
                            records.add(curRecords.get(j));
                            mode = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept as a final field so the instance registered in onActivityCreated is the same one
     * unregistered in onDestroyView.
     */
    private final BroadcastReceiver resultReceiver = new ReportUploadReceiver(this);

    private final int msgCodeFirst = 0x2200;
    private final int msgCodeSecond = 0x2201;

    protected Handler handler = new DownloadHandler(this);

    @Override
    public void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        switch (index) {
            case 0:
                if (DiagnoseManager.getInstance().deviceConnected) {
                    // Without a package id the car must be picked again: the return marker and
                    // entryType 2 are set before the car icon fragment replaces this one.
                    if (StringUtils.isEmpty(packageId)) {
                        // 重新选择车系
                        DiagnoseManager.getInstance().returnFragment = "RepairFragmentGotoCarIconFragmentForAll";
                        CarIconManager.getInstance(getActivity()).entryType = 2;
                        deleteAndAddFragment(GDApplication.getCarIconFragment(), null, true);
                    } else {
                        ThemeUtils.startDiagnose(getActivity(), "", packageId);
                    }
                } else {
                    reconnectDevice();
                }
                break;
            case 1:
                if (DiagnoseManager.getInstance().deviceConnected) {
                    // Needs both a record and a system list taken from a response; records.get(0)
                    // is the first report. With neither these nor a packageId the tap does
                    // nothing.
                    if (records.size() > 0 && systemList.size() > 0) {
                        Logger.debug("XEE", " 通过历史记录的系统列表进入诊断 ");
                        CloudDiagnoseLauncher.startDiagnose(getActivity(), records.get(0), systemList);
                    } else {
                        if (!TextUtils.isEmpty(packageId)) {
                            Logger.debug("XEE", " 通过packageid进入诊断 ");
                            ThemeUtils.startDiagnose(getActivity(), "", packageId);
                        }
                    }
                } else {
                    reconnectDevice();
                }
                break;
            default:
                break;
        }
    }

    private void reconnectDevice() {
        // Skipped once the fragment is detached; a RecordDownloadCallback bound to this fragment
        // receives the connection result.
        if (isAdded()) {
            DiagnoseManager.getInstance().connectDevice(true, new RecordDownloadCallback(this));
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // refreshRequest forces page 1 of getReportList; loadMoreRequest asks for the pageIndex
        // last computed in onSuccess; initialRequest fetches by VIN and plate through
        // getVehicleReports. Empty strings are passed for the remaining list arguments, and other
        // codes go to the base class.
        switch (requestCode) {
            case refreshRequest:
                pageIndex = 1;
                CloudReportManager manager = new CloudReportManager(mContext);
                return manager.getReportList(vinCode, licensePlate, "", "", "", pageIndex, pageSize);
            case loadMoreRequest:
                manager = new CloudReportManager(mContext);
                return manager.getReportList(vinCode, licensePlate, "", "", "", pageIndex, pageSize);
            case initialRequest:
                CloudReportManager reportManager = new CloudReportManager(mContext);
                return reportManager.getVehicleReports(vinCode, licensePlate);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // A detached fragment ignores the failure entirely, including the base class handler.
        if (isAdded()) {
            switch (requestCode) {
                case loadMoreRequest:
                    // No break here: after stopping the list's load-more indicator, a failed
                    // load-more falls through to the refresh handling. A failed initialRequest
                    // is handled the same way as a failed refresh.
                    historyList.onRefreshComplete();
                case initialRequest:
                case refreshRequest:
                    LoadingDialog.dismissLoading(mContext);
                    // Only an empty list switches to the no-record tip and swaps the right buttons
                    // to 0; held records stay visible after a failed request.
                    if (records.size() == 0) {
                        noRecordTip.setVisibility(View.VISIBLE);
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
            }
            super.onFailure(requestCode, state, result);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            // Load-more result. The loading dialog is dismissed before the isAdded check, so it
            // closes even when the result arrives after detach.
            case loadMoreRequest:
                LoadingDialog.dismissLoading(mContext);
                if (!isAdded()) {
                    break;
                }
                historyList.onRefreshComplete();
                CloudReportResponse m_Res = (CloudReportResponse) result;
                if (m_Res != null && m_Res.getData() != null && m_Res.getData().size() > 0) {
                    // Merge, then recompute the next page from the count: 6 records give pageIndex
                    // 2 and 11 give 2 again, so a partly filled page is fetched again and
                    // mergeRecords drops entries not older than the last held one.
                    mergeRecords(m_Res.getData());
                    refreshBottomInfo();
                    pageIndex = records.size() / pageSize + 1;
                    recordAdapter.setRecords(records);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightVisibility(1, true);

                    // The system list is replaced only when the response carries one; otherwise
                    // the previous list stays available to button 1.
                    if (m_Res.getSystem_list() != null) {
                        systemList = m_Res.getSystem_list();
                    }
                } else {
                    if (records.size() == 0) {
                        noRecordTip.setVisibility(View.VISIBLE);
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
                }

                break;
            case refreshRequest:
                LoadingDialog.dismissLoading(mContext);
                // Refresh result replaces the list with page 1 instead of merging, then recomputes
                // pageIndex the same way.
                CloudReportResponse l_Res = (CloudReportResponse) result;
                if (l_Res != null && l_Res.getData() != null && l_Res.getData().size() > 0) {
                    if (isAdded()) {
                        records.clear();
                        records = l_Res.getData();
                        pageIndex = records.size() / pageSize + 1;
                        recordAdapter.setRecords(records);
                        resetBottomRightVisibility(0, false);
                        resetBottomRightVisibility(1, true);
                        if (l_Res.getSystem_list() != null) {
                            systemList.clear();
                            systemList = l_Res.getSystem_list();
                        }
                        refreshBottomInfo(); 
                    }
                } else {
                    if (records.size() == 0) {
                        Logger.debug("XEE", "查询不到历史记录");
                        noRecordTip.setVisibility(View.VISIBLE);
                        resetBottomRightVisibility(0, true);
                        resetBottomRightVisibility(1, false);
                    }
                }
                break;
            // Initial vehicle result is merged into the empty list; the dialog is dismissed here
            // only when data arrived.
            case initialRequest:
                CloudReportResponse res = (CloudReportResponse) result;
                if (res != null && res.getData() != null && res.getData().size() > 0) {
                    mergeRecords(res.getData());
                    refreshBottomInfo();
                    pageIndex = records.size() / pageSize + 1;
                    recordAdapter.setRecords(records);
                    resetBottomRightVisibility(0, false);
                    resetBottomRightVisibility(1, true);
                    if (res.getSystem_list() != null) {
                        systemList = res.getSystem_list();
                    }
                    LoadingDialog.dismissLoading(mContext);
                }
                // Always chained, whatever the initial result, so page 1 of the report list is
                // loaded next and its handler dismisses the loading dialog if it is still shown.
                request(refreshRequest, true);
                break;
        }
    }

    /**
     * 跟新底部左边文本信息
     */
    private void refreshBottomInfo() {
        // Runs only when DiagnoseManager has FLAG_RECORD_INFO and a record exists; each blank
        // identity field except carModel is filled from records.get(0), and plate and VIN are
        // mirrored to DiagnoseConstants.
        DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
        if (diagnoseManager.hasFlag(DiagnoseManager.FLAG_RECORD_INFO) && records.size() > 0) {
            CloudReport report = records.get(0);
            if (TextUtils.isEmpty(licensePlate) && !TextUtils.isEmpty(report.getPlate_number())) {
                licensePlate = report.getPlate_number();
                DiagnoseConstants.LICENSEPLATE = licensePlate;
            }
            if (TextUtils.isEmpty(carSeries) && !TextUtils.isEmpty(report.getVehicle_series())) {
                carSeries = report.getVehicle_series();
            }
            if (TextUtils.isEmpty(carYear) && !TextUtils.isEmpty(report.getModel_years())) {
                carYear = report.getModel_years();
            }
            if (TextUtils.isEmpty(vinCode) && !TextUtils.isEmpty(report.getVin())) {
                vinCode = report.getVin();
                DiagnoseConstants.VIN_CODE = vinCode;
            }
            // Hides the tip because at least one record exists, then redraws the left bottom text
            // with the backfilled values.
            noRecordTip.setVisibility(View.GONE);
            updataBottomLeftText(new String[] {licensePlate,
                            carSeries + " " + carModel + " " + carYear,
                            TextUtils.isEmpty(vinCode) ? "" : mContext.getResources().getString(R.string.vin_code) + " " + vinCode});
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment consumes no key events.
        return false;
    }

    @Override
    public final void onRefresh() {
        // With pageSize 6, pageIndex equals records.size() / 6 only in cases such as pageIndex
        // reset to 1 by refreshRequest while 6 to 11 records are held; then a
        // DelayedRefreshRunnable thread is started instead of a request. After any merge pageIndex
        // is one past that quotient, so a pull loads the next page, e.g. 12 records request page
        // 3.
        if (pageIndex == (records.size() / pageSize)) {
            new Thread(new DelayedRefreshRunnable(this)).start();
        } else {
            request(loadMoreRequest, true);
        }
    }
}
