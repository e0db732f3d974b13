/*
 * Lets the user identify a vehicle by scanning a plate, a VIN, a driving licence or a QR code,
 * then opens the pick-up web page for it. Each button starts a scanner with its own request code,
 * and the host activity forwards the result to onActivityResult. A plate or VIN result first
 * resets the stored fields with clearRecords, then sends a lookup whose ScanVinPlateListener calls
 * onQueryResult or fillFromBundle. When the lookup returns several model codes, the user picks one
 * in a VinSelectDialog; otherwise fillFromBundle fills only the still-empty fields and starts
 * PickUpWebActivity. The scanned values live in the string fields shared by these steps.
 */
package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.PlateVinQuery;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.StoreInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.scanner.CaptureActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.VinSelectDialog;

import java.util.ArrayList;
import java.util.List;
import com.renvenix.golo3.util.ClickUtils;

// 扫描VIN码和车牌的Fragment
public class ScanVinPlateFragment extends BaseFragment implements View.OnClickListener, ActivityResultListener {

    /**
     * Read from the "store_info" argument and logged, but the web page gets its store id from
     * WorkOrderManager's storeInfo instead.
     */
    private StoreInfo storeInfo;
    /**
     * vin 码 plate 车牌 engineNo 发动机号 registDate 注册时间
     * checkValidTime 行驶证有效时间 drivingLicensePath 行驶证图片的磁盘路径
     * packageId 车系
     * carBrand 品牌
     * carModel 型号
     * carYear 年款
     * displacement 排量
     * gearBox 变速箱
     * carVender 制造商
     */
    private String vin = "", plate = "", engineNo = "", registDate = "",
            checkValidTime = "", drivingLicensePath = "", packageId = "", carBrand = "",
            carModel = "", carYear = "", displacement = "", gearBox = "", carVender = "";
    /**
     * Each scanner has its own request code so onActivityResult can tell the results apart.
     * The last startScanner argument picks the scanner: 1 for plate, 0 for VIN, 2 for driving
     * licence.
     */
    private final int vinRequestCode = 0x3011,
            plateRequestCode = 0x3021,
            drivingPlateRequestCode = 0x3031,
            qrRequestCode = 0x3041;
    /**
     * Wraps the single scan page so it can be shown in the ViewPager.
     */
    private CarPagerAdapter pagerAdapter;
    private View rootView;
    private RelativeLayout vinLayout;
    private RelativeLayout plateLayout;
    private RelativeLayout drivingPlateLayout;
    private RelativeLayout qrCodeLayout;

    /**
     * The host activity, cast in onActivityCreated; scan results reach this fragment only while it
     * is registered there.
     */
    private CallbackHostActivity hostCallback = null;
    private ViewPager viewPager = null;

    /**
     * The values 0 and 1 match the literals that launchScanner compares against: 0 queries by
     * plate and 1 by VIN.
     */
    private final int plateMode = 0;
    private final int vinMode = 1;
    /**
     * Filled from the lookup result and may hold several codes separated by commas; clearRecords
     * resets it to "".
     */
    String autoCode = "";
    /**
     * Kept so a dialog from an earlier lookup can be dismissed before a new one is shown.
     */
    VinSelectDialog selectionDialog = null;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the pager exists at this point; its page is inflated and attached in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.ecology_pick_up_order);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        setBottomMenuVisibility(false);
        // Inflated without a parent because the pager adapter, not this call, attaches it.
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_scan_vin_plate, null);

        plateLayout = (RelativeLayout) rootView.findViewById(R.id.btn_scan_plate);
        plateLayout.setOnClickListener(this);
        qrCodeLayout = (RelativeLayout) rootView.findViewById(R.id.btn_scan_qr_code);
        qrCodeLayout.setOnClickListener(this);
        vinLayout = (RelativeLayout) rootView.findViewById(R.id.btn_scan_vin);
        vinLayout.setOnClickListener(this);
        drivingPlateLayout = (RelativeLayout) rootView.findViewById(R.id.btn_scan_driving_plate);
        drivingPlateLayout.setOnClickListener(this);

        // The pager holds just this one page.
        ArrayList<View> views = new ArrayList<>();
        views.add(rootView);
        // 初始化view适配器
        pagerAdapter = new CarPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);

        try {
            // If the host does not implement CallbackHostActivity, the cast fails and is logged.
            // Scan results then never reach onActivityResult.
            hostCallback = (CallbackHostActivity) getActivity();
            // Registering here lets the host forward results of scanners started through
            // getActivity().
            if (hostCallback != null) {
                hostCallback.setActivityResultListener(this);
            }
        } catch (Exception e) {
            Logger.error("XEE", "infaceFragmentParent Error:" + e.toString());
        }

        // store_info is expected to be a serialized StoreInfo in the fragment's arguments.
        if (getBundle() != null) {
            storeInfo = (StoreInfo) getBundle().getSerializable("store_info");
            Logger.debug("pickup_log", "scan fragment 门店信息:" + storeInfo.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a network, no scanner starts, because every path leads to an online lookup. A
        // repeat tap that isFastClick flags shows no second toast.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (!ClickUtils.isFastClick(2000L, 8481)) {
                ToastUtils.show(mContext, mContext.getString(R.string.network));
            }
            return;
        }

        switch (v.getId()) {
            case R.id.btn_scan_plate: {
                // 车牌扫描
                if (!StringUtils.startScanner(getActivity(), plateRequestCode, 1)) {
                    ThemeUtils.showInstallPrompt(getActivity(), getActivity().getString(R.string.license_plate_scanapk));
                }
                break;
            }
            case R.id.btn_scan_qr_code: {
                // 二维码扫描
                Intent i = new Intent(getActivity(), CaptureActivity.class);
                // Started on the activity rather than the fragment, so the host's onActivityResult
                // receives it and forwards it here.
                getActivity().startActivityForResult(i, qrRequestCode);
                break;
            }
            case R.id.btn_scan_vin: {
                // VIN码扫描
                if (!StringUtils.startScanner(getActivity(), vinRequestCode, 0)) {
                    ThemeUtils.showInstallPrompt(getActivity(), getActivity().getString(R.string.vin_scanapk));
                }
                break;
            }
            case R.id.btn_scan_driving_plate:
                //行驶证扫描
                if (!StringUtils.startScanner(getActivity(), drivingPlateRequestCode, 2)) {
                    ThemeUtils.showInstallPrompt(getActivity(), getActivity().getString(R.string.ecology_scan_driving_plate_apk));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public long getTimeout() {
        // Always returns 0.
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Each case matches one of the request codes used in onClick; results with any other code
        // are ignored.
        switch (requestCode) {
            // VIN码扫描
            case vinRequestCode: {
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle bundle = result.getExtras();
                    if (bundle != null) {
                        final String vinStr = bundle.getString("result");
                        if (!StringUtils.isEmpty(vinStr)) {
                            // clearRecords also empties vin, so it must run before the new value
                            // is assigned, or the scan would be wiped.
                            clearRecords();
                            vin = vinStr;
                            // vinMode sends the lookup through DiagnoseManager.queryByVin.
                            launchScanner(vinMode);
                            // 记录日志用的
                            ThemeUtils.saveScanRecord(mContext, vinStr, "vin_list");
                        }
                    }
                }
                break;
            }

            // 车牌扫描
            case plateRequestCode: {
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle bundle = result.getExtras();
                    if (bundle != null) {
                        // The plate scanner's image file is deleted as soon as the result arrives,
                        // even when no plate text came back.
                        deleteFile(bundle.getString("resultPath"));

                        final String plateStr = bundle.getString("result");
                        if (!StringUtils.isEmpty(plateStr)) {
                            clearRecords();
                            plate = plateStr;
                            // plateMode sends the lookup through PlateVinQuery.
                            launchScanner(plateMode);
                            // 此处记录日志
                            ThemeUtils.saveScanRecord(mContext, plateStr, "plate_list");
                        }
                    }
                }
                break;
            }
            // 二维码扫描
            case qrRequestCode: {
                if (resultCode == Activity.RESULT_OK) {
                    String qrVinStr = result.getStringExtra("strRet");
                    // A QR result is only logged; it starts no lookup and no page.
                    Log.d("qr_log", "Result:" + qrVinStr);
                }
                break;
            }
            // 行驶证扫描
            case drivingPlateRequestCode: {
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle bundle = result.getExtras();
                    if (bundle != null) {
                        // clearRecords does not touch engineNo, registDate, checkValidTime or
                        // drivingLicensePath, but each of them is overwritten right below.
                        clearRecords();
                        plate = bundle.getString("plateNo");
                        vin = bundle.getString("vin");
                        engineNo = bundle.getString("engineNo");
                        registDate = bundle.getString("registDate");
                        checkValidTime = bundle.getString("checkValidTime");
                        drivingLicensePath = bundle
                                .getString("drivingLicensePath");
                        Logger.debug("pickup_log", "m_Plate:" + plate + " m_VIN:" + vin
                                + " m_EngineNo:" + engineNo + " m_RegistDate:" + registDate
                                + " m_CheckValidTime:" + checkValidTime + " m_DrivingLicensePath:" + drivingLicensePath);
                        // The licence image is removed once its path has been logged.
                        if (!StringUtils.isEmpty(drivingLicensePath)) {
                            deleteFile(drivingLicensePath);
                        }

                        // A VIN is preferred over a plate; if the licence gave neither, no lookup
                        // and no page follow.
                        if (!StringUtils.isEmpty(vin)) {
                            launchScanner(vinMode);
                            ThemeUtils.saveScanRecord(mContext, vin, "vin_list");
                        } else if (!StringUtils.isEmpty(plate)) {
                            launchScanner(plateMode);
                            ThemeUtils.saveScanRecord(mContext, plate, "plate_list");
                        }

                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so the host stops forwarding results to a fragment whose view is gone.
        if (hostCallback != null) {
            hostCallback.setActivityResultListener(null);
        }
    }

    // 清空上一次的扫描记录
    private void clearRecords() {
        // Resets every field that fillFromBundle may fill, plus plate, vin and autoCode. Because
        // fillFromBundle writes only empty fields, leaving these set would carry values from the
        // previous vehicle into the next page.
        Logger.error("pickup_log", "清空上一次的记录");
        packageId = "";
        carBrand = "";
        carModel = "";
        carYear = "";
        plate = "";
        displacement = "";
        gearBox = "";
        carVender = "";
        vin = "";
        autoCode = "";
    }

    // 启动查询，得到查询结果
    private void launchScanner(int mode) {
        // 车牌方式
        if (mode == 0) {
            // The plate must already be set; the lookup answers through ScanVinPlateListener.
            PlateVinQuery plateQuery = new PlateVinQuery(mContext);
            plateQuery.queryVin(plate, new ScanVinPlateListener(this));
        } else if (1 == mode) {
            // The VIN must already be set; the lookup answers through ScanVinPlateListener.
            DiagnoseManager.getInstance().queryByVin(getActivity(), vin, new ScanVinPlateListener(this));
        }
    }

    // 查询成功后处理结果：车型代码有多个时让用户选择，否则直接跳转
    void onQueryResult(Bundle bundle) {
        if (bundle != null) {
            // With a null bundle, autoCode keeps its earlier value, normally "" after
            // clearRecords, and the flow goes to fillFromBundle(null).
            autoCode = bundle.getString("autoCode");
        }
        // Only a value with a comma needs a choice. For example, "A,B" gives two dialog entries,
        // while "A" goes straight to fillFromBundle.
        if (!StringUtils.isEmpty(autoCode)
                && autoCode.contains(",")) {
            String[] str = autoCode.split(",");
            VinSelectListener listener = new VinSelectListener(this, bundle);
            if (str != null) {
                List<DiagnoseMenuItem> items = new ArrayList<>();
                for (String part : str) {
                    // Empty parts are skipped and the others are upper-cased before the icon
                    // lookup, so "a,,b" yields entries for "A" and "B".
                    if (!StringUtils.isEmpty(part)) {
                        part = part.toUpperCase();
                        DiagnoseMenuItem item = CarIconManager
                                .getInstance(mContext).findCarIcon(part);
                        items.add(item);
                    }
                }

                // Only one selection dialog is kept open at a time.
                if (selectionDialog != null) {
                    selectionDialog.dismiss();
                }

                selectionDialog = new VinSelectDialog(mContext, items, listener);
                // The dialog cannot be dismissed by cancelling, so the flow continues only through
                // the listener, which receives the lookup bundle.
                selectionDialog.setCancelable(false);
                selectionDialog.show();
            }
        } else {
            fillFromBundle(bundle);
        }
    }

    // 根据Bundle填充属性
    void fillFromBundle(Bundle bundle) {
        // Each field is filled only while empty, so scanned vin and plate values win over the
        // lookup. packageId, taken from autoCode, is later passed as the softId argument of
        // startPickUp.
        if (bundle != null) {

            if (StringUtils.isEmpty(vin)) {
                vin = bundle.getString("vin");
            }
            if (StringUtils.isEmpty(packageId)) {
                packageId = bundle.getString("autoCode");
            }
            if (StringUtils.isEmpty(carBrand)) {
                carBrand = bundle.getString("carBrand");
            }
            if (StringUtils.isEmpty(carModel)) {
                carModel = bundle.getString("market_car_model");
            }
            if (StringUtils.isEmpty(carYear)) {
                carYear = bundle.getString("year");
            }
            if (StringUtils.isEmpty(plate)) {
                plate = bundle.getString("plate");
            }
            if (StringUtils.isEmpty(displacement)) {
                displacement = bundle.getString("displacement");
            }
            if (StringUtils.isEmpty(gearBox)) {
                gearBox = bundle.getString("gearBox");
            }
            if (StringUtils.isEmpty(carVender)) {
                carVender = bundle.getString("carVender");
            }
            Logger.debug("pickup_log", "查询成功 vin:" + vin + " m_PackageID" + packageId
                    + " m_Brand:" + carBrand + " m_Model:" + carModel
                    + " m_Year:" + carYear + " m_Plate:" + plate
                    + " m_Displacement:" + displacement + " m_GearBox:" + gearBox
                    + " m_CarVender:" + carVender);
        } else {
            // A failed lookup is logged, but the page is still opened with whatever fields the
            // scan produced.
            Logger.error("pickup_log", "查询失败 vin:" + vin + " m_PackageID" + packageId
                    + " m_Brand:" + carBrand + " m_Model:" + carModel
                    + " m_Year:" + carYear + " m_Plate:" + plate
                    + " m_Displacement:" + displacement + " m_GearBox:" + gearBox
                    + " m_CarVender:" + carVender);
        }
        // 跳到接车页面
        PickUpWebActivity.startPickUp(getActivity(), PreferenceHelper.getInstance(getActivity()).getString("user_id"),
                WorkOrderManager.getInstance().storeInfo.getStore_id(),
                packageId, carBrand, carModel, carYear, plate, vin);
    }

    // 删除文件
    private static void deleteFile(String path) {
        // TextUtils.isEmpty covers both null and "", so callers may pass a missing path.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(path);
            Logger.debug("pickup_log", "删除文件:" + path);
        }
    }

}
