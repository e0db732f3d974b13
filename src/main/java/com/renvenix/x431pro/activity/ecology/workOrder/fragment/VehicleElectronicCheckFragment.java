/*
 * Runs a vehicle's electronic check for the current work order and shows the resulting report in a
 * web view. onAttach and onActivityCreated pull the order's VIN, plate and package ID from
 * WorkOrderManager. A check button then either hands diagnosis to DiagnoseManager in the
 * background or launches DiagnoseActivity through the host activity, asking for a VIN first when
 * both VIN and package ID are empty. The host routes the result back through onActivityResult,
 * which parses the JSON reply, loads the report URL and uploads reportData. That same reportData
 * object is also stored as WorkOrderManager.carInfoSource and passed to the repair dialog.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseWebFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfoUploadTask;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.FunctionDialogBase;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.data.KeyDownListener;
import com.renvenix.x431pro.data.KeyListenerSetter;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.VinInputDialog;

import org.json.JSONException;
import org.json.JSONObject;
import com.renvenix.golo3.util.ClickUtils;

/**
 * 车辆电子检测界面
 */
public class VehicleElectronicCheckFragment extends BaseWebFragment 
		implements View.OnClickListener, KeyDownListener,
		ActivityResultListener {
	/**
	 * Request codes for screens started through the host activity; onActivityResult switches
	 * on these same values to route each result.
	 */
	private final int diagnoseRequestCode = 4743;
	private final int vinRequestCode = 4865;

	// 一键检测按钮
	private Button fullCheckButton;
	// 重新检测按钮
	private LinearLayout diagnoseAgainButton;
	// 修复方案按钮
	private LinearLayout repairFunctionButton;
	// 一键检测显示区域
	private LinearLayout firstDiagView;
	// WebView的容器视图
	private LinearLayout webContainer;
	// 上部右侧按钮区域
	private LinearLayout rightButtonsView;
	// 加载失败提示区域
	private RelativeLayout loadFailedView;

	// 上层Activity的回调接口
	private CallbackHostActivity parentCallback = null;
	// 按键事件监听设置接口
	private KeyListenerSetter fragmentCallback = null;

	/**
	 * Shared work order read in onAttach. onActivityCreated copies its VIN, plate and package ID,
	 * and startDiagnose reads the plate and package ID from it directly.
	 */
	private CheckInitData workOrder;

	/**
	 * Holds at most one VIN dialog: showVinInputDialog dismisses any previous one before creating
	 * another, and onActivityResult drops the reference after a VIN result.
	 */
	VinInputDialog vinInputDialog;

	/**
	 * Report address from the last successful diagnose result; it stays empty until then, so
	 * setupWebView loads nothing before a report exists.
	 */
	private String reportUrl;
	// 车型包ID
	private String softId;
	// 车辆VIN码
	String vin;
	// 车牌号
	private String plateNumber;

	/**
	 * 修复方案弹出层
	 */
	private FunctionDialogBase repairDialog = null;

	/**
	 * 诊断结果错误提示弹出层
	 */
	ConfirmDialog messageDialog;

	/**
	 * Report for this order: onActivityCreated stamps it with the pending order ID, a successful
	 * diagnose result fills its content and URL, and uploadReport sends it.
	 */
	ElectronicInfo reportData = new ElectronicInfo();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the first cast fails, neither callback is set; if only the second fails,
		// parentCallback is kept. Either way any missing callback stays null, and every use of
		// these two fields checks for null first.
		try {
			parentCallback = (CallbackHostActivity) activity;
			fragmentCallback = (KeyListenerSetter) activity;
		} catch (Exception e) {
			Logger.error("XEE",
					"BaseDiagnoseFragment infaceFragmentParent Error:"
							+ e.toString());
		}
		// Read here, before any view exists, so that onActivityCreated can copy the VIN, plate and
		// package ID from it.
		workOrder = WorkOrderManager.getInstance().orderBean;
		Logger.debug("haizhi", "VehicleElectronicCheckFragment work_order info:"
				+ workOrder.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_repair_function:
			// 弹出修复电子检测意见界面
			if (repairDialog == null || !repairDialog.isShowing()) {
				if (repairDialog == null) {
					repairDialog = new ElectronicCheckInfoSaver (
							VehicleElectronicCheckFragment.this, mContext, 
							reportData);
					repairDialog.setButtonStyle(2);
				}
				repairDialog.show();
			}
			break;
		case R.id.btn_full_check:
			// 当开始检测之后点击跳转前完成按钮或界面隐藏时，背景执行诊断数据不再响应当前操作
			if (DiagnoseManager.getInstance().isDiagnosing()) {
				ToastUtils.show(mContext, R.string.ecology_background_diagnosing);
				return;
			}

			// When isFastClick reports a repeated tap for these arguments, the tap is dropped; the
			// diagnose-again button passes exactly the same arguments.
			if (ClickUtils.isFastClick(2000L, 9097)) {
				return;
			}

			// With background diagnosis enabled, the run is handed to DiagnoseManager together
			// with an ElectronicCheckDiagnoseListener for this fragment; otherwise startDiagnose
			// launches DiagnoseActivity.
			if (ThemeUtils.isBackgroundDiagnoseEnabled(mContext)) {
				// 启动后台执行诊断
				DiagnoseManager.getInstance().startBackgroundDiagnose(mContext, true,
						new ElectronicCheckDiagnoseListener(
								VehicleElectronicCheckFragment.this));
			} else {
				startDiagnose();
			}
			break;
		// Tapping the failure view shows the web container again and retries loading reportUrl.
		case R.id.view_load_failed:
			webContainer.setVisibility(View.VISIBLE);
			loadFailedView.setVisibility(View.GONE);
			setupWebView(webView);
			break;
		// Same guards and the same flow as the one-tap check button above.
		case R.id.btn_diagnose_again:
			// 当开始检测之后点击跳转前完成按钮或界面隐藏时，背景执行诊断数据不再响应当前操作
			if (DiagnoseManager.getInstance().isDiagnosing()) {
				ToastUtils.show(mContext, R.string.ecology_background_diagnosing);
				return;
			}

			if (ClickUtils.isFastClick(2000L, 9097)) {
				return;
			}

			if (ThemeUtils.isBackgroundDiagnoseEnabled(mContext)) {
				// 启动后台执行诊断
				DiagnoseManager.getInstance().startBackgroundDiagnose(mContext, true,
						new ElectronicCheckDiagnoseListener(
								VehicleElectronicCheckFragment.this));
			} else {
				startDiagnose();
			}
			break;
		default:
			break;
		}
	}

	final void startDiagnose() {
		// Concatenating with an empty string turns a null serial number into the text "null", so
		// startsWith cannot throw here.
		String name = "" + PreferenceHelper.getInstance(mContext)
				.getString("serialNo");
		// Diagnosis only goes on for serial numbers with this prefix or for devices that
		// ThemeUtils reports as supported; any other device returns silently.
		if (!name.startsWith("98454") &&
				!ThemeUtils.isSupportedDevice(getActivity())) {
			return;
		}
		
		// A VIN or a package ID is enough to start. Only when both are empty is the user asked for
		// a VIN, and the VIN result handling in onActivityResult calls this method again.
		if (StringUtils.isEmpty(vin) && StringUtils.isEmpty(softId)) {
			showVinInputDialog();
		} else {
			// 注册诊断结果回调
			if (parentCallback != null) {
				// The activity, not this fragment, starts the diagnose screen, so the result only
				// reaches onActivityResult through this registered listener.
				parentCallback.setActivityResultListener(VehicleElectronicCheckFragment.this);
			}
			try {
				Intent intent = new Intent(getActivity(),
						DiagnoseActivity.class);
				// The plate and package ID come from workOrder rather than the copied fields,
				// while the VIN comes from the field, which a VIN result may have replaced.
				Bundle bundle = new Bundle();
				bundle.putString("vin_from_icarzoo", vin);
				bundle.putString("plate_from_icarzoo",
						workOrder.getPlate_number());
				bundle.putString("DiagnosticType", "2");
				bundle.putString("package_id",
						workOrder.getSoft_id());
				intent.putExtras(bundle);
				// Started from the activity with diagnoseRequestCode, which onActivityResult
				// switches on. Any exception here is only printed and leaves the screen unchanged.
				getActivity()
						.startActivityForResult(intent, diagnoseRequestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vexView = inflater.inflate(R.layout.fragment_electronic_check, container, false);

		fullCheckButton = (Button) vexView
				.findViewById(R.id.btn_full_check);
		fullCheckButton.setOnClickListener(this);

		diagnoseAgainButton = (LinearLayout) vexView
				.findViewById(R.id.btn_diagnose_again);
		diagnoseAgainButton.setOnClickListener(this);

		repairFunctionButton = (LinearLayout) vexView
				.findViewById(R.id.btn_repair_function);
		repairFunctionButton.setOnClickListener(this);

		firstDiagView = (LinearLayout) vexView
				.findViewById(R.id.view_first_diag);
		webContainer = (LinearLayout) vexView
				.findViewById(R.id.view_web);
		rightButtonsView = (LinearLayout) vexView
				.findViewById(R.id.view_right_btns);
		loadFailedView = (RelativeLayout)vexView.findViewById(R.id.view_load_failed);
		// The failure area doubles as a retry button; see the view_load_failed case in onClick.
		loadFailedView.setOnClickListener(this);

		return vexView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters both host callbacks so the activity stops routing results and key presses to
		// a fragment whose views are gone.
		if (parentCallback != null) {
			parentCallback.setActivityResultListener(null);
		}
		if (fragmentCallback != null) {
			fragmentCallback.setKeyDownListener(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the report page's history first; returning false lets the host handle back
		// once no history is left. This listener is only registered after a report loads.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} 
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A VIN entered later overwrites vin, while softId and plateNumber keep the order's
		// values.
		vin = workOrder.getVin();
		plateNumber = workOrder.getPlate_number();
		softId = workOrder.getSoft_id();
		// Ties the report to the order that is open in WorkOrderManager before carInfoSource is
		// pointed at it.
		reportData.setOrder_id(WorkOrderManager.getInstance().pendingMessage);
		// 将当前报告数据保存到WorkOrderManager管理器中
		WorkOrderManager.getInstance().carInfoSource = reportData;
	}
	
	@Override
	public final void onWebReady() {
		super.onWebReady();
		// This override hides the web container and shows the retry view; a tap on that view
		// reverses this and reloads.
		webContainer.setVisibility(View.GONE);
		loadFailedView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setupWebView(WebView webView) {
		if (!StringUtils.isEmpty(reportUrl)) {
			webView.loadUrl(reportUrl);
		}
	}



	/**
	 * 0: the page never times out.
	 */
	@Override
	public final long getTimeout() {
		return 0;
	}



	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case diagnoseRequestCode:
			// A diagnose reply is JSON with an integer code: 0 carries data.reportUrl, and any
			// other code carries a message that is shown in a dialog.
			if (data != null && data.hasExtra("result")) {
				try {
					JSONObject result = new JSONObject(data.getStringExtra("result"));
					int code = result.getInt("code");
					if (code == 0) {
						JSONObject resultObj = result.getJSONObject("data");
						reportUrl = resultObj.getString("reportUrl");
						Logger.debug("haizhi", "mReportUrl:" + reportUrl);
						// Only a non-empty URL switches from the start view to the report view,
						// enables back navigation inside the page and triggers the upload.
						if (!StringUtils.isEmpty(reportUrl)) {
							reportData.setmContent(resultObj.toString());
							reportData.setReport_url(reportUrl);
							firstDiagView.setVisibility(View.GONE);
							webContainer.setVisibility(View.VISIBLE);
							rightButtonsView.setVisibility(View.VISIBLE);
							if (fragmentCallback != null) {
								fragmentCallback
										.setKeyDownListener(VehicleElectronicCheckFragment.this);
							}
							setupWebView(webView);
							// 上传电子检测报告数据
							uploadReport();
						}else{
							ToastUtils.show(mContext, R.string.ecology_upload_report_failed_tip);
						}
					} else {
						String message = result.getString("message");
						// Any older error dialog is dismissed first, so only the latest message
						// stays on screen.
						if (messageDialog != null) {
							messageDialog.dismiss();
							messageDialog = null;
						}
						messageDialog = new ConfirmDialog(
								getActivity(),
								mContext.getString(R.string.dialog_title_default),
								message, false, (byte) 0);
						messageDialog.setPositiveButton(R.string.btn_confirm,
								false, new ElectronicCheckDismissClickListener (VehicleElectronicCheckFragment .this));
						messageDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			// 没有result数据时继续按VIN输入结果处理
		case vinRequestCode:
			// In the fall-through from a diagnose return with no result extra, a result code other
			// than RESULT_OK keeps the current vin; if that vin is non-empty, diagnosis starts
			// again at once.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					vin = bundle.getString("result");
				}
			}
			if (vinInputDialog != null) {
				vinInputDialog = null;
			}
			// A non-empty VIN is saved to the vin_list history and diagnosis is retried. An empty
			// one reopens the VIN dialog, so this repeats until a VIN is given.
			if (!StringUtils.isEmpty(vin)) {
				ThemeUtils.saveHistory(mContext, vin, "vin_list");
				startDiagnose();
			} else {
				showVinInputDialog();
			}
			break;
		default:
			break;
		}
	}

	final void uploadReport() {
		// Marked as not uploaded before the request; ElectronicCheckCallbackListener receives the
		// outcome.
		reportData.setUpload(false);
		ElectronicInfoUploadTask uploadTask = 
				new ElectronicInfoUploadTask(mContext);
		uploadTask.uploadElectronicInfo(
				reportData, new ElectronicCheckCallbackListener (VehicleElectronicCheckFragment .this));
	}

	private void showVinInputDialog() {
		// Any earlier dialog is dismissed without its callback, so only one VIN dialog exists at a
		// time.
		if (vinInputDialog != null) {
			vinInputDialog.dismissWithoutCallback();
			vinInputDialog = null;
		}

		vinInputDialog = new VinInputListener (
				VehicleElectronicCheckFragment .this,
				mContext, getString(R.string.vin_input));
		vinInputDialog.setButtonStyle(2);
		vinInputDialog.showDialog();
	}
}
