/*
 * Shows an I/M readiness screen for one vehicle and can turn the shown data into a report. Items
 * of BasicAITHDIMData arrive in the arguments and later through onReadinessDataUpdated.
 * classifyData splits them by currNo into a summary set ("1", "2", "18", "19"), which fills header
 * rows, and the rest, which fill the ImDataAdapter list. Vehicle fields come from
 * DiagnoseConstants, DiagnoseInfo and the history record. refreshInfo writes them to the views and
 * DiagnoseInfo and, when uploadEnabled is set, uploads a DiagnoseReport. Report buttons lead
 * through dialogs to onSelectReportFormatBack, which opens ReportShowActivity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.model.DiagnoseReport;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ImDataAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseListener;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.cloud.model.GpsLocator;
import com.renvenix.x431pro.module.history.manager.HistoryRecordManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ReportTask;
import com.renvenix.x431pro.utils.date.DateFormats;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ImReportInfoDialog;
import com.renvenix.x431pro.widget.dialog.InstitutionsInfoDialog;
import com.renvenix.x431pro.widget.dialog.ReportInfoDialog;
import com.renvenix.x431pro.widget.dialog.ReportSelectDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivityResultListener so the host activity can pass activity results here, which are
 * handed to the print dialog.
 */
public class IMReadinessFragment extends BaseDiagnoseFragment implements
		ActivityResultListener {

	/**
	 * Vehicle identity shown in the header and the bottom bar; all start empty and are filled in
	 * onAttach, reloadVehicleInfo and from the history record.
	 */
	String vin = "";
	String licensePlate = "";
	String make = "";
	String model = "";
	String year = "";
	/**
	 * Software package id read from the diagnose service in onAttach and written into the uploaded
	 * report.
	 */
	String packageId = "";
	// 当前日期
	private String currentDate = "";
	// 数据类型
	private String dataType = "133";
	// 准备就绪数据项列表
	private ArrayList<String> readinessCurrNos = new ArrayList<String>();
	// 传入的数据列表
	ArrayList<BasicAITHDIMData> dataList = new ArrayList<BasicAITHDIMData>();
	// 准备数据项列表
	ArrayList<BasicAITHDIMData> readyDataList = new ArrayList<BasicAITHDIMData>();
	// 将处理数据项列表
	ArrayList<BasicAITHDIMData> notReadyDataList = new ArrayList<BasicAITHDIMData>();

	// 显示的就绪项数据项
	ArrayList<BasicAITHDIMData> readyItems = new ArrayList<BasicAITHDIMData>();
	// 显示的未就绪数据项列表
	ArrayList<BasicAITHDIMData> notReadyItems = new ArrayList<BasicAITHDIMData>();

	/**
	 * The single page shown by the pager; initViews inflates it again each time, including after a
	 * configuration change.
	 */
	private View rootView;
	/**
	 * Assigned in onCreateFragmentView; initViews dereferences it, so views can only be built
	 * after that method has run.
	 */
	private ViewPager viewPager = null;
	private TextView vinText;
	private TextView brandText;
	private TextView modeText;
	private TextView yearText;

	private TextView dateText;
	private TextView dtcValueText;
	private TextView voltageValueText;
	private TextView agreementValueText;
	/**
	 * Its background shows the MIL state taken from the item with currNo "2".
	 */
	private ImageView milImage;
	private ListView dataListView;
	/**
	 * The four summary rows are made visible by buildReadyItems only when their item arrives;
	 * milLayout is set back to GONE when the value is neither "16" nor "17".
	 */
	private LinearLayout dtcLayout;
	private LinearLayout milLayout;
	private LinearLayout voltageLayout;
	private LinearLayout agreementLayout;

	/**
	 * Adapter over notReadyItems; onReadinessDataUpdated swaps its items and notifies it, so
	 * initViews must have created it before the first update.
	 */
	private ImDataAdapter dataAdapter = null;

	private CarPagerAdapter pagerAdapter;
	/**
	 * Used only to read the saved licence plate in onActivityCreated.
	 */
	private PreferenceHelper settings;

	/**
	 * Host activity when it implements CallbackHostActivity; stays null otherwise.
	 */
	private CallbackHostActivity callbackActivity = null;

	/**
	 * When true, refreshInfo may upload the report; set only through reloadVehicleInfo.
	 */
	boolean uploadEnabled = false;
	// select dialog
	private ReportSelectDialog selectDialog;
	// im准备就绪项对应名称
	private Map<String, String> titleMap = new LinkedHashMap<String, String>();
	// 界面数据更新
	boolean dataUpdateEnabled = true;
	/**
	 * Registered with LocalBroadcastManager in onActivityCreated and unregistered in
	 * onDestroyView.
	 */
	private DialogDismissReceiver dialogDismissReceiver;
	private boolean sendPending = false;

	private final String placeholderText = "";
	/**
	 * reportDialog and inputDialog are separate ImReportInfoDialog instances; onDestroyView
	 * dismisses all four dialogs if they exist.
	 */
	ImReportInfoDialog reportDialog;
	ReportInfoDialog confirmDialog;
	InstitutionsInfoDialog printDialog;
	ImReportInfoDialog inputDialog;
	/**
	 * Callback handed to ReportTask when the first bottom button starts a report task.
	 */
	private DiagnoseCallback commonCallback = new DiagnoseCallbackImpl(this);
	/**
	 * Set when the report input dialog opens and passed to ReportShowActivity as "date".
	 */
	private String timestamp;
	/**
	 * timestamp reformatted with TIME_PATTERN; passed to ReportShowActivity as "ReportDate".
	 */
	private String reportFileName;

	/**
	 * Creates a new dialog on each call, filled with the given vehicle fields and linked back to
	 * this fragment; outside touches cannot close it.
	 */
	void showImReportInfoDialog(String vin, String make, String model,
			String year) {
		inputDialog = new ImReportInfoDialog(getActivity(), vin, make, model,
				year);
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.imReadinessFragment = this;
		inputDialog.show();
	}

	/**
	 * title:初始化界面<br>
	 * <P>
	 */
	private void initViews() {
		setTitle(R.string.im_readiness_main_title);
		// The print button starts disabled on this screen.
		resetRightEnable(PRINT_BUTTON, false);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// dataType chooses between two layouts; both are searched for the same view ids below, so
		// each must contain them all.
		if (dataType.equals("134")) {
			rootView = inflater.inflate(R.layout.fragment_readiness_info_new,
					null);
		} else {
			rootView = inflater.inflate(R.layout.fragment_readiness_info, null);
		}

		vinText = (TextView) rootView.findViewById(R.id.tv_im_readiness_vin);
		brandText = (TextView) rootView.findViewById(R.id.tv_im_readiness_brand);
		modeText = (TextView) rootView.findViewById(R.id.tv_im_readiness_mode);
		yearText = (TextView) rootView.findViewById(R.id.tv_im_readiness_year);

		dateText = (TextView) rootView.findViewById(R.id.tv_im_readiness_date);

		dtcValueText = (TextView) rootView.findViewById(R.id.tv_im_dtc_value);
		voltageValueText = (TextView) rootView
				.findViewById(R.id.tv_im_voltage_value);
		agreementValueText = (TextView) rootView
				.findViewById(R.id.tv_im_agreement_value);

		milImage = (ImageView) rootView.findViewById(R.id.iv_im_mil_value);

		dataListView = (ListView) rootView.findViewById(R.id.lv_im_data);
		dtcLayout = (LinearLayout) rootView.findViewById(R.id.ll_im_dtc);
		milLayout = (LinearLayout) rootView.findViewById(R.id.ll_im_mil);
		voltageLayout = (LinearLayout) rootView.findViewById(R.id.ll_im_voltage);
		agreementLayout = (LinearLayout) rootView.findViewById(R.id.ll_im_agreement);

		// 刷新界面
		readyItems = buildReadyItems();
		// The builders need the header views found above, because buildReadyItems also sets those
		// rows; only the not-ready items go into the list.
		notReadyItems = buildNotReadyItems();
		dataAdapter = new ImDataAdapter(notReadyItems, mContext, dataType);
		dataListView.setAdapter(dataAdapter);

		// The pager holds just this one page.
		ArrayList<View> allViews = new ArrayList<View>();
		allViews.add(rootView);

		pagerAdapter = new CarPagerAdapter(allViews);
		viewPager.setAdapter(pagerAdapter);

		refreshInfo();
	}

	/**
	 * Writes vehicle fields to the views and also to the DiagnoseInfo singleton, so
	 * reloadVehicleInfo later reads back the same values unless something else changed them.
	 */
	final void refreshInfo() {
		vinText.setText(vin);
		brandText.setText(make);
		modeText.setText(model);
		yearText.setText(year);
		dateText.setText(currentDate);

		DiagnoseInfo.getInstance().setVin(vin);
		DiagnoseInfo.getInstance().setMake(make);
		DiagnoseInfo.getInstance().setModel(model);
		DiagnoseInfo.getInstance().setYear(year);
		if (uploadEnabled) {

            DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
            String currentPackageId = packageId;
            String carName = make;
            // 准备上传数据
            String data = buildDataJson();
            // Upload runs only with non-empty JSON and only if no report exists or the existing
            // one is not yet marked uploaded; setUpdata(true) below makes later calls skip while
            // that flag stays set.
            if (!TextUtils.isEmpty(data) && (diagnoseManager.diagnoseReport == null || !diagnoseManager.diagnoseReport.isUpdata())) {
                GpsLocator.getInstance(diagnoseManager.context).setEnabled(false);
                if (diagnoseManager.diagnoseReport == null) {
                    diagnoseManager.diagnoseReport = new DiagnoseReport();
                }
                diagnoseManager.diagnoseReport.setReport_type("");
                diagnoseManager.diagnoseReport.setPackageId(currentPackageId);
                diagnoseManager.diagnoseReport.setCar_series(carName);
                diagnoseManager.diagnoseReport.setModel(model);
                diagnoseManager.diagnoseReport.setYear(year);
                DiagnoseConstants.VIN_CODE = vin; // the vehicle the user entered
                diagnoseManager.diagnoseReport.setIm_data(data);
                // The report is saved before the start and end times are set; the times are set
                // before upload, so the uploaded report carries them.
                diagnoseManager.saveReport(false);
                diagnoseManager.diagnoseReport.setDiag_start_time(diagnoseManager.diagStartTime);
                // End time is in whole seconds: 5500 ms becomes 5 by integer division.
                diagnoseManager.diagnoseReport.setDiag_end_time(System.currentTimeMillis() / 1000);
                diagnoseManager.diagnoseReport.setUpdata(true);
                // The upload result is kept on the manager and passed to ThemeUtils.
                diagnoseManager.cloudReport = GpsLocator.getInstance(diagnoseManager.context).upload(diagnoseManager.diagnoseReport, null);
                ThemeUtils.setReportResult(diagnoseManager.context, diagnoseManager.cloudReport);
            }
		}

		// Three lines: plate, "make model year" (make "A", model "B", year "2010" gives "A B
		// 2010", with stray spaces if parts are empty) and, only when vin is non-empty, the VIN
		// label, a space and the vin.
		updataBottomLeftText(new String[]{licensePlate,
				make +" " + model +" " + year,
				TextUtils.isEmpty(vin) ? "" : mContext.getResources().getString(
						R.string.vin_code)
						+ " " + vin });
	}

	/**
	 * 构建JSON数据
	 * 
	 */
	private String buildDataJson() {
		// Returns {"data":[{"title","currNo","value"},...]} in list order, or an empty string for
		// a null or empty list or a JSON failure; refreshInfo treats empty as nothing to upload.
		if (dataList != null && dataList.size() > 0) {
			JSONArray data = new JSONArray();
			JSONObject jobj = new JSONObject();

			try {
				for (int i = 0; i < dataList.size(); i++) {
					BasicAITHDIMData d = dataList.get(i);
					JSONObject jo = new JSONObject();
					jo.put("title", d.getTitle());
					jo.put("currNo", d.getCurrNo());// 数据ID
					jo.put("value", d.getValue());
					data.put(jo);
				}
				jobj.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
			return jobj.toString();
		} else {
			return "";
		}
	}

	/**
	 * Copies each summary item for display: the source title becomes the shown value, the source
	 * value is kept as useValue, and the title comes from titleMap by currNo. It also fills the
	 * matching header row. classifyData puts only the four summary ids here, so currNo is never
	 * null in this loop.
	 */
	private ArrayList<BasicAITHDIMData> buildReadyItems() {
		ArrayList<BasicAITHDIMData> items = new ArrayList<BasicAITHDIMData>();
		for (int i = 0; i < readyDataList.size(); i++) {
			BasicAITHDIMData data = readyDataList.get(i);
			BasicAITHDIMData item = new BasicAITHDIMData();
			String currNo = data.getCurrNo();
			item.setCurrNo(currNo);
			item.setUseValue(data.getValue());
			String value = data.getTitle();
			item.setValue(value);
			if (currNo.equals("1")) { // 排气故障码
				item.setTitle(titleMap.get(currNo));
				dtcLayout.setVisibility(View.VISIBLE);
				dtcValueText.setText(value);
			} else if (currNo.equals("2")) { // 故障指示灯是否已经故障码
				milLayout.setVisibility(View.VISIBLE);
				item.setTitle(titleMap.get(currNo));
				// Value "16" shows the im_mil_on drawable, "17" shows im_mil_off, and any other
				// value hides the row.
				if (value.equals("16")) {
					milImage.setBackgroundResource(R.drawable.im_mil_on);
				} else if (value.equals("17")) {
					milImage.setBackgroundResource(R.drawable.im_mil_off);
				} else {
					milLayout.setVisibility(View.GONE);
				}
			} else if (currNo.equals("18")) { // 控制模块电源电压
				voltageLayout.setVisibility(View.VISIBLE);
				item.setTitle(titleMap.get(currNo));
				voltageValueText.setText(value);
			} else if (currNo.equals("19")) { // 通讯协议代码
				agreementLayout.setVisibility(View.VISIBLE);
				item.setTitle(titleMap.get(currNo));
				agreementValueText.setText(value);
			}

			// Every item is added, including a MIL item whose row was hidden.
			items.add(item);

		}
		return items;
	}

	/**
	 * Same field swap as buildReadyItems without header rows; a currNo outside "1" to "19" gets a
	 * null title from titleMap.
	 */
	private ArrayList<BasicAITHDIMData> buildNotReadyItems() {
		ArrayList<BasicAITHDIMData> items = new ArrayList<BasicAITHDIMData>();
		for (int i = 0; i < notReadyDataList.size(); i++) {
			BasicAITHDIMData data = notReadyDataList.get(i);
			BasicAITHDIMData item = new BasicAITHDIMData();
			String currNo = data.getCurrNo();
			item.setCurrNo(currNo);
			item.setUseValue(data.getValue());
			String value = data.getTitle();
			item.setValue(value);
			item.setTitle(titleMap.get(currNo));
			items.add(item);
		}
		return items;
	}

	/**
	 * title:发送空Intent<br>
	 * <P>
	 */
	final void sendEmptyBroadcast() {
		// Sent with Context.sendBroadcast, not through the LocalBroadcastManager used for the
		// dismiss receiver.
		Intent mIntent = new Intent("");
		mContext.sendBroadcast(mIntent);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results are passed on only while the print dialog is showing; otherwise they are
		// dropped.
		if (printDialog != null && printDialog.isShowing()) {
			printDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Takes only non-empty values from DiagnoseInfo, so a blank field keeps its current value. The
	 * flag is set first so the refreshInfo call below decides on upload with it. A null argument
	 * throws when unboxed.
	 */
	public final void reloadVehicleInfo(Boolean isSave) {
		this.uploadEnabled = isSave;
		if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getVin())) {
			this.vin = DiagnoseInfo.getInstance().getVin();
		}
		if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getMake())) {
			this.make = DiagnoseInfo.getInstance().getMake();
		}
		if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getModel())) {
			this.model = DiagnoseInfo.getInstance().getModel();
		}
		if (!StringUtils.isEmpty(DiagnoseInfo.getInstance().getYear())) {
			this.year = DiagnoseInfo.getInstance().getYear();
		}

		refreshInfo();
	}

	@Override
	public final long getUpdateInterval() {
		return 0;
	}
	@Override
	public void onReadinessDataUpdated(String dataType,
			ArrayList<BasicAITHDIMData> dataList) {
		// Updates are ignored while dataUpdateEnabled is false; the report button clears it and
		// onResume sets it again for type "134".
		if (dataUpdateEnabled) {
			// 更新传入数据，重新进行分类
			this.dataType = dataType;
			this.dataList = dataList;
			// Replaces the data and reclassifies before the items are rebuilt, so the header and
			// the list show the new batch.
			classifyData();
			if (sendPending) {
				diagnoseProcess.sendCommand("82", new byte[] {});
			} else {
				diagnoseProcess.sendCommand("82", new byte[] {});
			}
			// 刷新界面
			readyItems = buildReadyItems();
			notReadyItems = buildNotReadyItems();
			// The adapter's list is replaced, not edited, and then notified.
			ImDataAdapter adapter = dataAdapter;
			adapter.items = notReadyItems;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds both lists from dataList: currNos "1", "5", "18" give ready ["1", "18"] and
	 * not-ready ["5"]. readinessCurrNos must be filled first (onAttach); if it is empty, every
	 * item lands in the not-ready list.
	 */
	private void classifyData() {
		readyDataList.clear();
		notReadyDataList.clear();
		for (int i = 0; i < dataList.size(); i++) {
			BasicAITHDIMData data = dataList.get(i);
			String currNo = data.getCurrNo();
			if (readinessCurrNos.contains(currNo)) {
				readyDataList.add(data);
			} else {
				notReadyDataList.add(data);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		(mainActivity != null ? mainActivity : getActivity()).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Sets up the bottom bar before the views are built.
		initBottomView(new String[]{}, R.string.btn_obd,
				R.string.btn_report);
		currentDate = DateUtils.formatDate(DateFormats.DATE_PATTERN);

		settings = PreferenceHelper.getInstance(mContext);
		// A saved plate takes priority and is also copied into DiagnoseConstants; without one the
		// current constant is used.
		String plate = settings
				.getString("licensePlateNumberDiagnew");
		if (!TextUtils.isEmpty(plate)) {
			DiagnoseConstants.LICENSEPLATE = plate;
			licensePlate = plate;
		} else {
			licensePlate = DiagnoseConstants.LICENSEPLATE;
		}
		// The diagnose listener is registered only for data type "134".
		if (dataType.equals("134")) {
			diagnoseProcess.registerListener((DiagnoseListener) this);
		}

		// titleMap must be filled before initViews, because both item builders read titles from
		// it; LinkedHashMap keeps keys "1" to "19" in this order.
		titleMap.clear();
		titleMap.put("1", getString(R.string.im_rediness_Title_1));
		titleMap.put("2", getString(R.string.im_rediness_Title_2));
		titleMap.put("3", getString(R.string.im_rediness_Title_3));
		titleMap.put("4", getString(R.string.im_rediness_Title_4));
		titleMap.put("5", getString(R.string.im_rediness_Title_5));
		titleMap.put("6", getString(R.string.im_rediness_Title_6));
		titleMap.put("7", getString(R.string.im_rediness_Title_7));
		titleMap.put("8", getString(R.string.im_rediness_Title_8));
		titleMap.put("9", getString(R.string.im_rediness_Title_9));
		titleMap.put("10", getString(R.string.im_rediness_Title_10));
		titleMap.put("11", getString(R.string.im_rediness_Title_11));
		titleMap.put("12", getString(R.string.im_rediness_Title_12));
		titleMap.put("13", getString(R.string.im_rediness_Title_13));
		titleMap.put("14", getString(R.string.im_rediness_Title_14));
		titleMap.put("15", getString(R.string.im_rediness_Title_15));
		titleMap.put("16", getString(R.string.im_rediness_Title_16));
		titleMap.put("17", getString(R.string.im_rediness_Title_17));
		titleMap.put("18", getString(R.string.im_rediness_Title_18));
		titleMap.put("19", getString(R.string.im_rediness_Title_19));

		initViews();

		// With a VIN, the history record may replace model (diagnose_model only if model is still
		// empty), year and make; the header is refreshed, then queryCarInfo reports back through
		// VehicleInfoCallback.
		if (!com.renvenix.common.utils.StringUtils.isEmpty(vin)) {
            HistoryRecordManager historyRecordManager = HistoryRecordManager.getInstance(mContext);
            CloudVehicleInfo info = historyRecordManager.queryRecord(vin, true);
            if (info != null) {
                if (!com.renvenix.common.utils.StringUtils.isEmpty(info.getModel())) {
                    model = info.getModel();
                }
                if (!com.renvenix.common.utils.StringUtils.isEmpty(info.getDiagnose_model())) {
                    if (StringUtils.isEmpty(model))
                        model = info.getDiagnose_model();
                }
                if (!com.renvenix.common.utils.StringUtils.isEmpty(info.getYear())) {
                    year = info.getYear();
                }
                com.renvenix.common.utils.StringUtils.isEmpty(info.getVender());
                com.renvenix.common.utils.StringUtils.isEmpty(info.getDisplacement());
                com.renvenix.common.utils.StringUtils.isEmpty(info.getTrans());
                if (!com.renvenix.common.utils.StringUtils.isEmpty(info.getCar_brand())) {
                    make = info.getCar_brand();
                }
                com.renvenix.common.utils.StringUtils.isEmpty(info.getEngine());
            }
			refreshInfo();
			DiagnoseManager.getInstance().queryCarInfo(getActivity(), vin, "", false,
					new VehicleInfoCallback(this));

		}
		// If the host is not a CallbackHostActivity, the cast throws, the exception is caught, and
		// activity results are not forwarded here.
		try {
			callbackActivity = (CallbackHostActivity) getActivity();
			if (callbackActivity != null) {
				callbackActivity.setActivityResultListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listens for the dialog dismiss action through the local broadcast manager until
		// onDestroyView.
		dialogDismissReceiver = new DialogDismissReceiver(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				dialogDismissReceiver,
				new IntentFilter("android.intent.action.DIALOG_DISMISS"));
	}

	/**
	 * Runs before the views exist: sets vin and packageId and fills readinessCurrNos, which is
	 * cleared first so a reattach does not add duplicates. Arguments, if present, replace dataList
	 * and dataType and classify them at once.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// init vin
		vin = DiagnoseConstants.VIN_CODE;
		packageId = diagnoseService.getDiagnoseService().getSoftPackageid();
		// 设置就绪项数据项列表
		readinessCurrNos.clear();
		readinessCurrNos.add("1");
		readinessCurrNos.add("2");
		readinessCurrNos.add("18");
		readinessCurrNos.add("19");
		Bundle bundle = getArguments();
		if (bundle != null) {
			dataList = (ArrayList<BasicAITHDIMData>) bundle
					.getSerializable("InputData");
			dataType = bundle.getString("DataType");
			classifyData();
		}
	}

	/**
	 * Rebuilds the page, adapter and header from the current lists; the inner refreshInfo may
	 * upload if uploadEnabled is set and the report is not yet marked.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initViews();
		if (printDialog != null) {
			InstitutionsInfoDialog.noOp();
		}
	}

	/**
	 * Inflates only the pager container; its page is built later in initViews.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View pageView = inflater.inflate(R.layout.layout_viewpager, parent,
				false);
		viewPager = (ViewPager) pageView.findViewById(R.id.pager);
		return pageView;
	}

	/**
	 * Dialogs are closed and the receiver unregistered before the base class tears down the view.
	 */
	@Override
	public void onDestroyView() {
		if (inputDialog != null) {
			inputDialog.dismiss();
		}
		if (reportDialog != null) {
			reportDialog.dismiss();
		}
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		if (printDialog != null) {
			printDialog.dismiss();
		}
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dialogDismissReceiver);
		super.onDestroyView();
	}

	/**
	 * Back sets the diagnose process state to 0 and returns true, so the key counts as handled;
	 * other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			diagnoseProcess.setState(0);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// For type "134", live updates resume and command "82" is sent again each time the screen
		// returns.
		if (dataType.equals("134")) {
			dataUpdateEnabled = true;
			diagnoseProcess.sendCommand("82", new byte[] {});
		}
	}

	/**
	 * Builds the report input from the raw dataList, not from the display copies. Each item
	 * becomes a BasicSystemStatusBean named by titleMap. Ids "1", "18" and "19" copy the title,
	 * "2" maps "16"/"17" to on/off text, and the rest map title and value codes to status strings.
	 * It then opens ReportShowActivity and refreshes without uploading.
	 */
	@Override
	public void onSelectReportFormatBack() {
		Bundle bundle = new Bundle();
		ArrayList<BasicSystemStatusBean> systemList = new ArrayList<BasicSystemStatusBean>();
		if (dataList != null) { // 记录传入的数据项
			for (int i = 0; i < dataList.size(); i++) {
				BasicSystemStatusBean item = new BasicSystemStatusBean();
				String currNo = dataList.get(i).getCurrNo();
				String title = dataList.get(i).getTitle();
				String value = dataList.get(i).getValue();
				item.setSystemName(titleMap.get(currNo));
				if ("1".equals(currNo)) {
					item.setSystemType(title);
				} else if ("2".equals(currNo)) {
					if ("16".equals(title)) {
						item.setSystemType(getString(R.string.im_on));
					} else if ("17".equals(title)) {
						item.setSystemType(getString(R.string.im_off));
					} else {
						item.setSystemType("");
					}
				} else if ("18".equals(currNo)) {
					item.setSystemType(title);
				} else if ("19".equals(currNo)) {
					item.setSystemType(title);
				} else {
					// A switch on a String throws NullPointerException for null, so title must be
					// non-null here; codes without a case fall back to the "255" text.
					switch (title) {
					case "1":
						item.setSystemType(getString(R.string.im_value_status_1));
						break;
					case "2":
						item.setSystemType(getString(R.string.im_value_status_2));
						break;
					case "3":
						item.setSystemType(getString(R.string.im_value_status_3));
						break;
					case "4":
						item.setSystemType(getString(R.string.im_value_status_4));
						break;
					case "5":
						item.setSystemType(getString(R.string.im_value_status_5));
						break;
					case "6":
						item.setSystemType(getString(R.string.im_value_status_6));
						break;
					case "7":
						item.setSystemType(getString(R.string.im_value_status_7));
						break;
					case "8":
						item.setSystemType(getString(R.string.im_value_status_8));
						break;
					case "255":
						item.setSystemType(getString(R.string.im_value_status_255));
						break;
					default:
						item.setSystemType(getString(R.string.im_value_status_255));
						break;
					}

					// value "3" gives im_value_status_3, "0" gives an empty id, and an unknown
					// code such as "42" gives the "255" text; value must also be non-null.
					switch (value) {
					case "0":
						item.setSystemID("");
						break;
					case "1":
						item.setSystemID(getString(R.string.im_value_status_1));
						break;
					case "2":
						item.setSystemID(getString(R.string.im_value_status_2));
						break;
					case "3":
						item.setSystemID(getString(R.string.im_value_status_3));
						break;
					case "4":
						item.setSystemID(getString(R.string.im_value_status_4));
						break;
					case "5":
						item.setSystemID(getString(R.string.im_value_status_5));
						break;
					case "6":
						item.setSystemID(getString(R.string.im_value_status_6));
						break;
					case "7":
						item.setSystemID(getString(R.string.im_value_status_7));
						break;
					case "8":
						item.setSystemID(getString(R.string.im_value_status_8));
						break;
					case "255":
						item.setSystemID(getString(R.string.im_value_status_255));
						break;
					default:
						item.setSystemID(getString(R.string.im_value_status_255));
						break;
					}

				}
				systemList.add(item);
			}
		}
		bundle.putSerializable("IMReadiness", systemList);
		bundle.putString("Flag", "IMReadiness");
		bundle.putString("imDataType", dataType);
		bundle.putString("fileName", fileName);
		bundle.putString("date", timestamp);
		bundle.putString("ReportDate", reportFileName);
		Intent intent = new Intent(getActivity(), ReportShowActivity.class);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);

		// Refreshes the shown vehicle data with uploadEnabled cleared, so this refresh never
		// uploads.
		reloadVehicleInfo(false);
	}

	@Override
	public void rightBottomClickEvent(int which, View v) {
		super.rightBottomClickEvent(which, v);
		switch (which) {
		case 0: {
			// When the icon is not downloaded: an empty serialNumber resets the manager; otherwise
			// a ReportTask starts, after a login check only when the network is available.
			if (CarIconManager.getInstance(mContext).findCarIcon("").downloaded) {
				sendEmptyBroadcast();
			} else {
				if ("".equals(DiagnoseManager.getInstance().serialNumber)) {
					DiagnoseManager.getInstance().reset();
				} else if (NetworkUtils.isNetworkAvailable(mContext)) {
					if (LoginHelper.checkLogin(mContext, 1)) {
						new ReportTask(mContext, "").start(commonCallback);
					}
				} else {
					new ReportTask(mContext, "").start(commonCallback);
				}
			}
			break;
		}
		case 1: {
			// Live updates stop so the data stays fixed while the report is being made.
			dataUpdateEnabled = false;
			ThemeUtils.resetTheme();
			showInputReportDialog(0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void showInputReportDialog(int type) {
		switch (type) {
		case 0:
			// Both the report date and the file-name time come from the same moment, so they
			// match.
			timestamp = DateUtils.formatDate(DateFormats.DATE_PATTERN);
			reportFileName = DateUtils.formatDate(timestamp,
					DateFormats.TIME_PATTERN);
			// The report's input is the vehicle dialog; it reports back to this page, which keeps the
			// report's time itself.
			reportDialog = new ImReportInfoDialog(getActivity(), vin, make, model, year);
			reportDialog.imReadinessFragment = IMReadinessFragment.this;
			reportDialog.setCanceledOnTouchOutside(false);
			reportDialog.show();
			break;
		case 1:
			// The confirm dialog is created once and reused; on reuse initView resets it before it
			// is shown again.
			if (confirmDialog == null) {
				confirmDialog = new ReportInfoDialog(getActivity());
				confirmDialog.diagnoseFragment = IMReadinessFragment.this;
				confirmDialog.setCanceledOnTouchOutside(false);
				confirmDialog.show();
			} else {
				confirmDialog.initView();
				confirmDialog.show();
			}
			break;
		case 2:
			// A new print dialog is made on each request; onActivityResult forwards results only
			// to this latest one.
			printDialog = new InstitutionsInfoDialog(getActivity());
			printDialog.setDiagnoseFragment(IMReadinessFragment.this);
			printDialog.setCanceledOnTouchOutside(false);
			printDialog.show();
			break;
		case 3:
			if (selectDialog == null) {
				selectDialog = new ReportSelectDialog(mContext);
			}
			// The link is refreshed on every show because case 0 replaces reportDialog with a new
			// instance each time.
			selectDialog.reportDialog = reportDialog;
			selectDialog.show();
			break;

		default:
			break;
		}
	}

}
