/*
 * Runs the vehicle inspection screen of a work order. It has three tabs (common check, electronic
 * check and tire pressure), each backed by a child fragment in its own container, plus a diagnosis
 * button and a row of bottom buttons. onCreateFragmentView binds the views and onActivityCreated
 * fills the containers. Unless WorkOrderManager reports isStepReady, onActivityCreated also shows
 * the electronic tab and registers a receiver for diagnosis broadcasts. The finish and preview
 * buttons both lead to prepareUpload. It gathers every check result not yet uploaded, picks which
 * upload runs first, and opens the work order web page when nothing is pending.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfoUploadTask;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.InspectionGroup;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.UploadTask;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import com.renvenix.golo3.util.ClickUtils;

/**
 * Implements OnClickListener for the tabs and the diagnosis button. Implements KeyDownListener so
 * it can take the back key through the host activity while a diagnosis runs.
 */
public class VehicleCheckFragment extends BaseFragment implements View.OnClickListener, KeyDownListener  {

    TextView commonCheckTab;
    TextView electronicCheckTab;
    private TextView tirePressureCheckTab;
    /**
     * Read in onActivityCreated: black for unselected tabs and white for the selected tab.
     */
    private int normalTextColor, selectedTextColor;
    /**
     * Starts at -1 and is set to the common tab's id in onActivityCreated; onClick ignores a click
     * whose view id equals it, so tapping the active tab does nothing.
     */
    int selectedTabId = -1;

    private final int modeDefault = 0;
    private final int modeAlternate = 1;
    /**
     * Each container holds one tab's child fragment; onClick shows exactly the one that matches
     * the selected tab and hides the other two.
     */
    private FrameLayout containerOne;
    private FrameLayout containerTwo;
    private FrameLayout containerThree;
    /**
     * Set only in onActivityCreated when the fragment has arguments; startIcarzooDiagnosis and
     * openWorkOrderWeb read it without a null check.
     */
    CheckInitData workOrder;//工单信息
    /**
     * Installed as WorkOrderManager.finishCallback in onActivityCreated and cleared again in
     * onDestroyView.
     */
    private ItemSelectListener workOrderCallback = new WorkOrderInfoListener(this);
    TextView presentText;
    ImageView reportImage;
    TextView messageTip;
    private RelativeLayout diagButtonLayout;
    /**
     * While empty, the diagnosis button starts a diagnosis; once non-empty, the button opens the
     * report page with this key instead.
     */
    String reportUrlKey;
    // 判断车辆诊断是否开始
    boolean diagnosisStarted = false;
    // 电子检车信息
    ElectronicInfo diagReport = new ElectronicInfo();
    /**
     * Shown on first use until the ECOLOGY_GUIDE preference is true.
     */
    FrameLayout guideView;
    LoadingProgressDialog progressDialog;
    /**
     * Number of upload steps a photo round expects. prepareUpload sets it to the photo item count,
     * plus one for a pending report, plus one for pending item batches. For example, 3 photos with
     * both extras gives 5.
     */
    int pendingCount = 100;
    int completedCount = 0;
    /**
     * Set true by prepareUpload when WorkOrderManager.carInfoSource has content that is not marked
     * uploaded.
     */
    boolean hasUnuploadedReport = false;
    // 保存要上传检测项信息
    List<String> pendingUploads;
    //标识是否有未上传的检测项
    boolean hasUnuploadedItems = false;

    /**
     * False for the finish button (index 2) and true for the preview button (index 1);
     * openWorkOrderWeb passes it on to the web page.
     */
    private boolean isFinished = false;
    /**
     * Only one dialog is kept at a time; every show method dismisses the previous dialog before
     * building a new one.
     */
    ConfirmDialog alertDialog;
    /**
     * The host activity, cast in onAttach; it stays null when the activity is not a
     * KeyListenerSetter, and then back key interception is skipped everywhere.
     */
    private KeyListenerSetter parentCallback = null;

    /**
     * Registered only when isStepReady is false, and onDestroyView unregisters it under the same
     * condition.
     */
    private final BroadcastReceiver diagReceiver = new DiagnoseEventReceiver(this);
    /**
     * Reset to false when a broadcast diagnosis starts and set true by updateUploadButtonStatus;
     * showDiagnoseConfirmDialog with type 1 builds its dialog only when this is true.
     */
    boolean diagFinished = false;
    /**
     * Text that showStatusTip puts before each new message.
     */
    String messageHistory = "";

    /**
     * 满足设备条件时，发送广播启动自动诊断
     */
    final void startIcarzooDiagnosis(){
        // "" + turns a null serial into the text "null", so startsWith never throws here; the
        // method goes on only when the serial has this prefix or ThemeUtils.isSupportedDevice is true.
        if (!("" + PreferenceHelper.getInstance(mContext).getString("serialNo")).startsWith("98454") && !ThemeUtils.isSupportedDevice(getActivity())) {
            // Neither condition holds, so the device may not start this kind of diagnosis and the
            // method returns silently.
            return;
        }
        // A diagnosis already reported by DiagnoseManager.getInstance().isDiagnosing() blocks a second start; the user
        // only gets a toast.
        if(DiagnoseManager.getInstance().isDiagnosing()){
            ToastUtils.show(mContext, R.string.ecology_normal_diagnosing);
            return;
        }
        // A repeated tap reported by ClickUtils.isFastClick(2000L, 8585) skips the broadcast and
        // changes no state.
        if (!ClickUtils.isFastClick(2000L, 8585)) {
            diagnosisStarted = true;
            Intent intent = new Intent();
            intent.setAction("X431_DIAG_FROM_ICARZOO");
            Bundle bundle = new Bundle();
            // Reads VIN, plate and package id from workOrder, so this path relies on
            // onActivityCreated having received arguments.
            bundle.putString("vin_from_icarzoo", workOrder.getVin());
            bundle.putString("plate_from_icarzoo", workOrder.getPlate_number());
            bundle.putString("package_id", workOrder.getSoft_id());
            bundle.putString("DiagnosticType", "1");
            intent.putExtras(bundle);
            getActivity().sendBroadcast(intent);
            // Cleared so that a stop request, which waits for diagFinished, applies to this new
            // run rather than an earlier one.
            diagFinished = false;
            //拦截返回键
            if (parentCallback != null) {
                // From here the host routes back presses to onKeyDown until
                // updateUploadButtonStatus or onDestroyView clears the listener.
                parentCallback.setKeyDownListener(this);
            }
        }
    }


    /**
     * 当前有检测项未填写,弹出Dialog提示
     * @param type
     * 0: 有未检查的检测项
     * 1：电子检车未完成
     */
    private void showNotCheckedDialog(int type) {
        // Any type other than 1 keeps the default "item not checked" message.
        int stringID = R.string.ecology_item_has_not_checked;
        switch (type) {
            case 1:
                stringID = R.string.ecology_diagnose_has_not_checked;
                break;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new ConfirmDialog(mContext, R.string.dialog_title_default, stringID, true, (byte) 0);
        // The click listener receives the type, so the same dialog can serve both the unchecked
        // items case and the incomplete electronic check case.
        alertDialog.setPositiveButton(R.string.ecology_goto_check, false, new CheckTypeClickListener(this, type));
        alertDialog.setNegativeButton(R.string.cancel, false, new DialogCloseClickListener(this));
        alertDialog.show();
    }

    /**
     * Type 0 confirms setting all items normal and always shows the dialog. Type 1 is used while
     * diagnosing; if the run has not reported finished (diagFinished false), the user only gets a
     * toast.
     */
    private void showDiagnoseConfirmDialog(int message, final int type){
        if(type == 1 && !diagFinished){
            ToastUtils.show(mContext, R.string.ecology_normal_diagnosing);
        }else{
            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            alertDialog = new ConfirmDialog(mContext, R.string.dialog_title_default, message, true, (byte) 0);
            alertDialog.setPositiveButton(R.string.yes, false, new VehicleCheckCancelListener(this, type));
            alertDialog.setNegativeButton(R.string.cancel, false, new VehicleCheckDialogDismissListener(this));
            alertDialog.show();
        }
    }

    private void switchContainerFragment(int containerId, String fragmentName, Bundle bundle) {
        // The child fragment is looked up by its class name, which also serves as its tag.
        android.app.Fragment f = getChildFragmentManager().findFragmentByTag(fragmentName);
        if (f == null) {
            f = android.app.Fragment.instantiate(mContext, fragmentName);
        } else {
            // An existing instance is detached and a fresh one created, so each call gives the
            // container a new fragment built from the given bundle.
            getChildFragmentManager().beginTransaction().detach(f).commitAllowingStateLoss();
            f = android.app.Fragment.instantiate(mContext, fragmentName);
        }
        ((BaseFragment)f).setBundle(bundle);
        android.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(containerId, f, fragmentName);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state.
        ft.commitAllowingStateLoss();
    }


    /**
     * The parameter shadows the field of the same name and only goes to UploadCompleteCallback;
     * prepareUpload passes false.
     */
    void uploadPendingData(boolean hasUnuploadedItems ) {

        new UploadTask(mContext).uploadItemJson(pendingUploads, new UploadCompleteCallback(this, hasUnuploadedItems));
    }

    // 重新上传电子检车信息
    void uploadDiagReport() {
        // The report is marked not uploaded before it is sent again.
        diagReport.setUpload(false);
        new ElectronicInfoUploadTask(mContext).uploadElectronicInfo(diagReport, new EmptyRequestCallback(this));
    }

    final void openWorkOrderWeb(){
        // The fourth argument is always the opposite of isFinished: true on the finish path and
        // false on the preview path.
        if(isFinished)
            WorkOrderWebActivity.open(getActivity(), workOrder, isFinished, false, false);
        else
            WorkOrderWebActivity.open(getActivity(), workOrder, isFinished, true, false);
    }

    /**
     * Type 0 (the photo upload path) uses the constructor with the extra byte argument; other
     * types use the three-argument form.
     */
    private void showUploadProgress(int type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if(type==0)
        {
            progressDialog = new LoadingProgressDialog(mContext, mContext.getString(R.string.ecology_check_item_upload), mContext.getString(R.string.ecology_check_item_uploading), (byte) 0);
        }else
        {
            progressDialog = new LoadingProgressDialog(mContext, mContext.getString(R.string.ecology_check_item_upload), mContext.getString(R.string.ecology_check_item_uploading));
        }
        // The dialog cannot be cancelled by the user, so it stays until code dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // 弹出只有确认按钮的提示框
    void showMessageDialog(String message) {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // Builds the dialog on the host activity with a fixed title and only a confirm button.
        alertDialog = new ConfirmDialog(getActivity(), mContext.getString(R.string.dialog_title_default), message, false, (byte) 0);
        alertDialog.setPositiveButton(R.string.btn_confirm, false, new DialogDismissClickListener(this));
        alertDialog.show();
    }


    /**
     * Called by both the preview and finish buttons. It rebuilds pendingUploads, sets
     * hasUnuploadedItems and hasUnuploadedReport, then starts at most one upload chain.
     */
    private void prepareUpload() {

        // Without a network the method only shows a toast; the upload lists and flags stay as they
        // were.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.common_network_unavailable);
            return;
        }


        //收集已检查但未上传的检测项
        CheckItemManager manager = CheckItemManager.getInstance();
        List<String> tempItemData = new ArrayList<>();
        // manager.checkItems is emptied first, so after this pass it holds exactly the items put into this
        // round's JSON batches.
        manager.checkItems.clear();
        // A system whose getData returns null is skipped entirely.
        if (manager.externalSystem.getData() != null) {
            List<InspectionGroup> tempGroups;
            JSONArray jsonArray = new JSONArray();
            tempGroups = manager.externalSystem.getData();
            for (int j = 0; j < tempGroups.size(); j++) {
                final List<CheckItem> dataList = tempGroups.get(j).getData();
                for (CheckItem checkItem : dataList) {
                    // Items with a local photo path are left out of these batches. Each of the
                    // four systems adds at most one JSON string, and only if it found at
                    // least one item.
                    if (!checkItem.isUploaded() && checkItem.isCheck() && TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
                        jsonArray.put(CheckItemManager.toJson(checkItem));
                        manager.checkItems.add(checkItem);
                    }
                }
            }
            // Empty arrays are never added, so pendingUploads is empty exactly when nothing was
            // collected.
            if (jsonArray.length() > 0) {
                tempItemData.add(jsonArray.toString());
            }
        }
        if (manager.engineSystem.getData() != null) {
            List<InspectionGroup> tempGroups;
            JSONArray jsonArray = new JSONArray();
            tempGroups = manager.engineSystem.getData();
            for (int j = 0; j < tempGroups.size(); j++) {
                final List<CheckItem> dataList = tempGroups.get(j).getData();
                for (CheckItem checkItem : dataList) {
                    if (!checkItem.isUploaded() && checkItem.isCheck() && TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
                        jsonArray.put(CheckItemManager.toJson(checkItem));
                        manager.checkItems.add(checkItem);
                    }
                }
            }
            if (jsonArray.length() > 0) {
                tempItemData.add(jsonArray.toString());
            }
        }
        if (manager.chassisSystem.getData() != null) {
            List<InspectionGroup> tempGroups;
            JSONArray jsonArray = new JSONArray();
            tempGroups = manager.chassisSystem.getData();
            for (int j = 0; j < tempGroups.size(); j++) {
                final List<CheckItem> dataList = tempGroups.get(j).getData();
                for (CheckItem checkItem : dataList) {
                    if (!checkItem.isUploaded() && checkItem.isCheck() && TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
                        jsonArray.put(CheckItemManager.toJson(checkItem));
                        manager.checkItems.add(checkItem);
                    }
                }
            }
            if (jsonArray.length() > 0) {
                tempItemData.add(jsonArray.toString());
            }
        }
        if (manager.inVehicleSystem.getData() != null) {
            List<InspectionGroup> tempGroups;
            JSONArray jsonArray = new JSONArray();
            tempGroups = manager.inVehicleSystem.getData();
            for (int j = 0; j < tempGroups.size(); j++) {
                final List<CheckItem> dataList = tempGroups.get(j).getData();
                for (CheckItem checkItem : dataList) {
                    if (!checkItem.isUploaded() && checkItem.isCheck() && TextUtils.isEmpty(checkItem.getPhoto_loacal_path())) {
                        jsonArray.put(CheckItemManager.toJson(checkItem));
                        manager.checkItems.add(checkItem);
                    }
                }
            }
            if (jsonArray.length() > 0) {
                tempItemData.add(jsonArray.toString());
            }
        }

        // Unlike the groups above, every item in manager.customItems that is not yet uploaded adds its own
        // one-element JSON string, whether or not it is checked or has a photo.
        for (CheckItem item : manager.customItems) {
            JSONArray jsonArray = new JSONArray();
            if (!item.isUploaded()) {
                jsonArray.put(CheckItemManager.toJson(item));
                manager.checkItems.add(item);
            }
            if (jsonArray.length() > 0) {
                tempItemData.add(jsonArray.toString());
            }
        }
        pendingUploads = tempItemData;
        // An empty list here means the photo path adds no extra step for batches, and the branches
        // below skip uploadPendingData.
        hasUnuploadedItems = !pendingUploads.isEmpty();

        // 判断电子检车信息是否未上传

        ElectronicInfo electronicInfo = WorkOrderManager.getInstance().carInfoSource;
        // The report counts as pending only if it exists, has content and is not marked uploaded;
        // this never sets the flag back to false.
        if (electronicInfo != null && !TextUtils.isEmpty(electronicInfo.getmContent())
                && !electronicInfo.isUpload()) {
            hasUnuploadedReport = true;
        }

        //待上传的检测项
        List<CheckItem> uploadCheckItems = CheckItemManager.getInstance().getPhotoItems();
        // The upload list from CheckItemManager.getInstance().getPhotoItems() takes priority. The grouped batches go
        // next, then the report, and the work order page opens directly only when nothing is
        // pending.
        if (uploadCheckItems.size() > 0) {
            showUploadProgress(0);
            // The count includes one step per photo item plus one each for the report and the
            // batches, presumably the steps ReportUploadCallback expects.
            pendingCount = uploadCheckItems.size();
            if (hasUnuploadedReport) {
                pendingCount++;
            }
            if (hasUnuploadedItems) {
                pendingCount++;
            }
            new UploadTask(mContext).uploadItems(uploadCheckItems, new ReportUploadCallback(this));
        } else if (hasUnuploadedItems) {
            showUploadProgress(1);
            // Passes false, so UploadCompleteCallback receives false rather than the field value.
            uploadPendingData(false);
        } else if (hasUnuploadedReport) {
            showUploadProgress(1);
            // Reached only when there are no photo items and no batches.
            uploadReport();
        } else {
            // Nothing is pending, so the work order page opens at once.
            openWorkOrderWeb();
        }
    }

    // 在提示信息后追加一行
    void showStatusTip(String message) {
        // The view's whole text is replaced with messageHistory, the new message and a newline.
        messageTip.getText();
        messageTip.setText(messageHistory + message + "\n");
    }

    // 诊断进行中：诊断按钮闪动，每个运行状态事件重新开始
    void openCarAnimator() {
        // Fades between full opacity and 0.4 over 800 ms, reversing forever. It runs until
        // updateUploadButtonStatus clears it, and each call replaces any running animation.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.4f);
        animation.setDuration(800);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        diagButtonLayout.startAnimation(animation);
    }

    // 诊断报告已生成：诊断结束，按钮改为查看报告，放开返回键
    void updateUploadButtonStatus() {
        // Besides ending the pulsing, this lets showDiagnoseConfirmDialog build its stop dialog
        // and hands the back key back to the host.
        diagFinished = true;
        diagButtonLayout.clearAnimation();
        if (parentCallback != null) {
            parentCallback.setKeyDownListener(null);
        }
    }

    // 诊断失败或报告上传失败：可重新开始一键检测
    void resetAutoCheck() {
        // Clearing diagnosisStarted lets the next button tap start a new diagnosis; the shared
        // cleanup then also marks the run finished.
        diagnosisStarted = false;
        updateUploadButtonStatus();
    }

    final void uploadReport() {
        ElectronicInfoUploadTask electronicInfoUploadTask = new ElectronicInfoUploadTask(mContext);
        // Sends WorkOrderManager.carInfoSource, not this fragment's diagReport, which only
        // uploadDiagReport sends.
        electronicInfoUploadTask.uploadElectronicInfo(WorkOrderManager.getInstance().carInfoSource, new UploadDoneCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        normalTextColor = getActivity().getResources().getColor(R.color.black);
        selectedTextColor = getActivity().getResources().getColor(R.color.white);
        // The common tab starts selected, matching the container that is filled first below.
        commonCheckTab.setActivated(true);
        commonCheckTab.setTextColor(selectedTextColor);
        selectedTabId = commonCheckTab.getId();
        Bundle arguments = getBundle();
        // Installed even when there are no arguments.
        WorkOrderManager.getInstance().finishCallback = workOrderCallback;
        if (arguments != null) {
            workOrder = WorkOrderManager.getInstance().orderBean;
            Logger.debug("dev_tag", "----work_order info----:" + workOrder.toString());
            //根据VIN码查询车辆信息
            WorkOrderManager.getInstance().queryVin(getActivity(), workOrder.getVin(), workOrder.getSoft_id(), null);

            // Three info lines (plate, then brand, model and year, then the VIN label with the VIN
            // or empty text) and three button labels. The first label matches case 0 of
            // rightBottomClickEvent (set all normal) and the last matches the finish check.
            initBottomView(
                    new String[]{workOrder.getPlate_number(), workOrder.getCar_brand()
                            + " " + workOrder.getCar_model() + " "
                            + workOrder.getYear(),
                            TextUtils.isEmpty(workOrder.getVin()) ? "" : getActivity().getResources().getString(R.string.vin_code) + " " + workOrder.getVin()},
                    R.string.ecology_set_all_check_item_normal, R.string.ecology_preview_check_report, R.string.ecology_check_finished);
        }

        //第一个tab
        switchContainerFragment(R.id.fl_fragment_contanier_one, VehicleCommonCheckFragment.class.getName(), arguments);
        switchContainerFragment(R.id.fl_fragment_contanier_three, VehicleTirePressureCheckFragment.class.getName(), arguments);
        // The electronic check tab, its receiver and the guide exist only when the step is not
        // ready; otherwise container two stays empty.
        if (!WorkOrderManager.getInstance().isStepReady()) {
            //第二个tab
            switchContainerFragment(R.id.fl_fragment_contanier_two, VehicleElectronicCheckFragment.class.getName(), arguments);
            diagReport.setOrder_id(WorkOrderManager.getInstance().pendingMessage);
            //注册诊断报告、进度和状态的广播接收器
            IntentFilter intentFilter = new IntentFilter();
            // These three actions carry the diagnosis report, progress and status handled by
            // DiagnoseEventReceiver.
            intentFilter.addAction("X431_REPORT_INFO_FOR_XIAO_S");
            intentFilter.addAction("X431_DIAG_PROGRESS_XIAO_S");
            intentFilter.addAction("X431_DIAG_STATUS_XIAO_S");
            getActivity().registerReceiver(diagReceiver, intentFilter);

            //显示应用内引导示意图
            if(!PreferenceHelper.getInstance(mContext).getBoolean("ECOLOGY_GUIDE", false)){
                guideView.setVisibility(View.VISIBLE);
                guideView.setOnClickListener(new VehicleCheckGuideDismissListener(this));
            }
        } else {
            // With the step ready, both the electronic tab and the diagnosis button are hidden, so
            // neither can be clicked.
            electronicCheckTab.setVisibility(View.GONE);
            diagButtonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        try {
            // A host that is not a KeyListenerSetter throws ClassCastException here; it is logged
            // and parentCallback stays null.
            parentCallback = (KeyListenerSetter) mActivity;
        } catch (Exception ex) {
            Logger.error("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + ex.toString());
        }
    }

    @Override
    public void onClick(View view) {

        // Three cases. With no diagnosis started and no report, a diagnosis starts. With a report
        // key, the report opens. Otherwise, if a diagnosis is running, a stop prompt appears; if
        // not, the tap does nothing.
        if (view.getId() == R.id.btn_bg_diag_btn) {
            // 开始车辆诊断
            if (!diagnosisStarted && StringUtils.isEmpty(reportUrlKey)) {
                // The background path goes through DiagnoseManager and does not set
                // diagnosisStarted here; the broadcast path does so inside startIcarzooDiagnosis.
                if(ThemeUtils.isBackgroundDiagnoseEnabled(mContext))
                {
                    DiagnoseManager.getInstance().startBackgroundDiagnose(mContext, true, new DiagnoseCallbackListener(this));
                } else {
                    startIcarzooDiagnosis();
                }
            }else if(!StringUtils.isEmpty(reportUrlKey)){
                // The back key is released before the report activity starts.
                if (parentCallback != null) {
                    parentCallback.setKeyDownListener(null);
                }
                //打开预览检测报告
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", WebRemoteDiagReportFragment.class.getName());
                bundle.putString("title", mContext.getString(R.string.diagcard_pub_add_report));
                bundle.putString("urlkey", reportUrlKey);
                bundle.putBoolean("showShare", false);
                Intent intent = new Intent(mContext, MineModelActivity.class);
                // NEW_TASK and SINGLE_TOP: tapping again while the report activity is on top
                // reuses it instead of stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else{
                // 正在诊断
                if (DiagnoseManager.getInstance().isDiagnosing()) {
                    showDiagnoseConfirmDialog(R.string.ecology_is_finish_background_diagnosing, 1);
                }
            }

        } else if (view.getId() != selectedTabId) {
            // Each tab shows its own container and hides the other two.
            selectedTabId = view.getId();

            containerOne.setVisibility(selectedTabId == R.id.btn_common_check ? View.VISIBLE : View.GONE);
            containerTwo.setVisibility(selectedTabId == R.id.btn_electronic_check ? View.VISIBLE : View.GONE);
            containerThree.setVisibility(selectedTabId == R.id.btn_tire_pressure_check ? View.VISIBLE : View.GONE);

            commonCheckTab.setActivated(selectedTabId == R.id.btn_common_check);
            electronicCheckTab.setActivated(selectedTabId == R.id.btn_electronic_check);
            tirePressureCheckTab.setActivated(selectedTabId == R.id.btn_tire_pressure_check);
            tirePressureCheckTab.setTextColor(selectedTabId == R.id.btn_tire_pressure_check ? selectedTextColor : normalTextColor);

            commonCheckTab.setTextColor(selectedTabId == R.id.btn_common_check ? selectedTextColor : normalTextColor);
            electronicCheckTab.setTextColor(selectedTabId == R.id.btn_electronic_check ? selectedTextColor
                    : normalTextColor);
            // Passes true only when the common tab is selected.
            resetBottomRightVisibility(0, selectedTabId == R.id.btn_common_check);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field used later is bound here, before onActivityCreated reads them.
        View contentView = inflater.inflate(R.layout.layout_common_tab_fragment, container, false);
        setTitle(R.string.ecology_vehicle_check);
        guideView = (FrameLayout)contentView.findViewById(R.id.btn_view_guide);
        commonCheckTab = (TextView) contentView.findViewById(R.id.btn_common_check);
        commonCheckTab.setOnClickListener(this);
        electronicCheckTab = (TextView) contentView.findViewById(R.id.btn_electronic_check);
        electronicCheckTab.setOnClickListener(this);
        tirePressureCheckTab = (TextView) contentView.findViewById(R.id.btn_tire_pressure_check);
        tirePressureCheckTab.setOnClickListener(this);
        containerOne = (FrameLayout) contentView.findViewById(R.id.fl_fragment_contanier_one);
        containerTwo = (FrameLayout) contentView.findViewById(R.id.fl_fragment_contanier_two);
        containerThree = (FrameLayout) contentView.findViewById(R.id.fl_fragment_contanier_three);
        diagButtonLayout = (RelativeLayout) contentView.findViewById(R.id.btn_bg_diag_btn);
        presentText = (TextView) contentView.findViewById(R.id.tv_present);
        reportImage = (ImageView)contentView.findViewById(R.id.image_report);
        messageTip = (TextView)contentView.findViewById(R.id.tv_message_tip);
        diagButtonLayout.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration condition in onActivityCreated.
        if (!WorkOrderManager.getInstance().isStepReady()) {
            getActivity().unregisterReceiver(diagReceiver);
        }
        if (parentCallback != null) {
            parentCallback.setKeyDownListener(null);
        }
        // Both callbacks on the singleton are cleared so it no longer points at this destroyed
        // fragment.
        WorkOrderManager.getInstance().vinCallback = null;
        WorkOrderManager.getInstance().finishCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press and shows the stop prompt; false lets the host
        // handle it, including while no diagnosis runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DiagnoseManager.getInstance().isDiagnosing()) { // 正在诊断
                showDiagnoseConfirmDialog(R.string.ecology_is_finish_background_diagnosing, 1);
                return true;
            }
        }
        return false;
    }

    @Override
    public void rightBottomClickEvent(final int index, View v) {
        super.rightBottomClickEvent(index, v);
        // The click is ignored whenever ClickUtils.isFastClick(1000L, 36897) returns true.
        if(ClickUtils.isFastClick(1000L, 36897)){
            return ;
        }
        // Case 1 (preview) skips the completeness checks below; case 2 (finish) validates first.
        switch (index) {
            case 0:
                //将所有检测项设为正常前确认
                showDiagnoseConfirmDialog(R.string.ecology_set_all_check_item_normal_warning, 0);
                break;
            case 2:
                isFinished = false;
                // Each system's scan stops at its first unchecked item. Later systems are still
                // scanned, but once the flag is false it stays false.
                boolean allItemsChecked = true;
                //判断是否已经完成所有检测项
                CheckItemManager manager = CheckItemManager.getInstance();
                List<String> tempItemData = new ArrayList<>();
                // Example: one unchecked item in the first system breaks both loops there, and
                // showNotCheckedDialog(0) follows even if every other system is complete.
                if (manager.externalSystem.getData() != null) {
                    List<InspectionGroup> tempGroups;
                    tempGroups = manager.externalSystem.getData();
                    for (int j = 0; j < tempGroups.size(); j++) {
                        final List<CheckItem> dataList = tempGroups.get(j).getData();
                        for (CheckItem checkItem : dataList) {
                            if (checkItem.isCheck() == false) {
                                allItemsChecked = false;
                                break;
                            }
                        }
                        if (allItemsChecked == false) {
                            break;
                        }
                    }
                }
                if (manager.engineSystem.getData() != null) {
                    List<InspectionGroup> tempGroups;
                    tempGroups = manager.engineSystem.getData();
                    for (int j = 0; j < tempGroups.size(); j++) {
                        final List<CheckItem> dataList = tempGroups.get(j).getData();
                        for (CheckItem checkItem : dataList) {
                            if (checkItem.isCheck() == false) {
                                allItemsChecked = false;
                                break;
                            }
                        }
                        if (allItemsChecked == false) {
                            break;
                        }
                    }
                }
                if (manager.chassisSystem.getData() != null) {
                    List<InspectionGroup> tempGroups;
                    tempGroups = manager.chassisSystem.getData();
                    for (int j = 0; j < tempGroups.size(); j++) {
                        final List<CheckItem> dataList = tempGroups.get(j).getData();
                        for (CheckItem checkItem : dataList) {
                            if (checkItem.isCheck() == false) {
                                allItemsChecked = false;
                                break;
                            }
                        }
                        if (allItemsChecked == false) {
                            break;
                        }
                    }
                }
                if (manager.inVehicleSystem.getData() != null) {
                    List<InspectionGroup> tempGroups;
                    tempGroups = manager.inVehicleSystem.getData();
                    for (int j = 0; j < tempGroups.size(); j++) {
                        final List<CheckItem> dataList = tempGroups.get(j).getData();
                        for (CheckItem checkItem : dataList) {
                            if (checkItem.isCheck() == false) {
                                allItemsChecked = false;
                                break;
                            }
                        }
                        if (allItemsChecked == false) {
                            break;
                        }
                    }
                }


                if(allItemsChecked == false)
                {
                    showNotCheckedDialog(0);
                }else
                {
                    // Finishing is blocked while DiagnoseManager.getInstance().isDiagnosing() is true, even when every
                    // item is checked.
                    if (DiagnoseManager.getInstance().isDiagnosing()) { // 正在诊断
                        ToastUtils.show(mContext, R.string.ecology_normal_diagnosing);
                        return;
                    }
                    // Only when the step is not ready does the electronic check need saved content
                    // in carInfoSource before finishing.
                    if(!WorkOrderManager.getInstance().isStepReady())
                    {
                        if(WorkOrderManager.getInstance().carInfoSource == null
                                || TextUtils.isEmpty(WorkOrderManager.getInstance().carInfoSource.getmContent()))//电子检车未保存或未完成
                        {
                            showNotCheckedDialog(1);
                            return;
                        }
                    }
                    // Every item is checked, no diagnosis is running, and the electronic check
                    // (where required) is done.
                    prepareUpload();
                }
                break;
            case 1:
                // Preview runs the same upload round, but the web page then opens with isFinished
                // true.
                isFinished = true;
                prepareUpload();
                break;
        }
    }

}
