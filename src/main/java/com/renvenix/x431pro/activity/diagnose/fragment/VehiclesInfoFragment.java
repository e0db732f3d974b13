/*
 * Shows the identified vehicle's VIN, plate, brand, model, year and engine data as the single page
 * of a ViewPager, with buttons for quick or manual diagnosis, repair records and plate scanning.
 * The data comes from the fragment's bundle or, when there is none, from DiagnoseManager's current
 * CarInfo. setupViews also copies VIN, model and year into DiagnoseConstants and takes the shown
 * plate from it. loadCarInfo fills brand and icon from the installed menu item for packageId,
 * starts a cloud query and saves the vehicle to history. onCreateFragmentView must create the
 * pager before setupViews runs, and onResume rebuilds the page except straight after a plate scan.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.socket.model.CarInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudVehicleQuery;
import com.renvenix.x431pro.activity.CloudDiagnose.PlatePictureRecorder;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.history.manager.VehicleHistoryManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.Utility;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 车辆信息界面，展示当前车辆基本信息
 *
 */
public class VehiclesInfoFragment extends BaseFragment implements
		OnClickListener, DiagnoseMenuListener, ActivityResultListener {

	/**
	 * The page inflated by setupViews; it is the pager's only page and is replaced on each
	 * setupViews call.
	 */
	private View contentView;

	/**
	 * 车架号
	 */
	private TextView vinText;
	/**
	 * 车牌号
	 */
	private TextView plateText;
	/**
	 * 车系
	 */
	private TextView brandText;
	/**
	 * 车型
	 */
	private TextView modeText;
	/**
	 * 生产年款
	 */
	private TextView yearText;
	/**
	 * 启动自动诊断
	 */
	private RelativeLayout quickDiagnoseButton;
	/**
	 * 启动手动诊断
	 */
	private RelativeLayout diagnoseButton;

	/**
	 * 查看维修记录
	 */
	private RelativeLayout repairRecordButton;
	/**
	 * 扫描车牌号
	 */
	private LinearLayout scanPlateButton;

	/**
	 * Left INVISIBLE by setupViews; only loadCarInfo makes it visible, and only when the language
	 * is "zh".
	 */
	private ImageView carIconView;

	/**
	 * Key for the installed menu item, the cloud query, the soft download and diagnosis; it comes
	 * from bundle key "autoCode" or from CarInfo.
	 */
	String packageId;

	/**
	 * These start as empty strings, but setupViews overwrites them with bundle values, and
	 * Bundle.getString gives null for a missing key.
	 */
	private String vin = "";
	private String plate = "";
	private String carBrand = "";
	private String marketCarModel = "";
	private String year = "";
	/**
	 * Engine details; displacement, cylinders and camshaft are joined into engineSize.
	 */
	private String engine;
	private String displacement;
	private String cylinders;
	private String camshaft;
	/**
	 * Looked up only by the two non-history layouts, so code using them checks for null.
	 */
	private TextView engineInfoText;
	private TextView engineSizeText;
	TextView diagInfoText;

	/**
	 * Request code passed to the plate scanner and matched in onActivityResult.
	 */
	private static final int scanPlateRequestCode = 0x1302;

	/**
	 * Message codes for the handler; firstHandlerMessage is sent by checkSoftPackage when no
	 * download can be started.
	 */
	private static final int firstHandlerMessage = 8704;
	private static final int secondHandlerMessage = 8705;

	/**
	 * Host activity registered in onActivityCreated; clearCallbacks unregisters this fragment from
	 * it.
	 */
	private CallbackHostActivity hostCallback = null;

	/**
	 * Created in onCreateFragmentView; setupViews sets its adapter, so it must already exist then.
	 */
	private ViewPager viewPager = null;

	/**
	 * Recomputed on each setupViews call; it picks the layout, and cloud queries run only while it
	 * is false.
	 */
	private boolean historyMode = true;

	private String engineSize = "";
	/**
	 * Starts true; loadCarInfo sets it to whether a downloaded menu item was found, and onResume
	 * retries while it is false.
	 */
	boolean hasRecord = true;

	/**
	 * The host activity cast in onAttach; it gets this fragment as menu listener in
	 * onCreateFragmentView.
	 */
	protected DiagnoseMenuCallback diagnoseCallback = null;

	/**
	 * A new adapter is built around the fresh content view on every setupViews call.
	 */
	private CarPagerAdapter pagerAdapter;

	/**
	 * Cleared by a plate-scan result so that the next onResume keeps the page; onResume sets it
	 * true again.
	 */
	private boolean refreshOnResume = true;

	/**
	 * At most one message dialog exists; showMessageDialog dismisses the old one first.
	 */
	ConfirmDialog messageDialog;

	protected Handler handler = new VehiclesInfoMessageHandler(this);

	/**
	 * History mode follows Utility.isHistoryMode, but the version check in GDApplication forces it
	 * off. Each of the three branches inflates its own layout, and only the non-history ones look
	 * up the engine and diagnosis text views.
	 */
	private void setupViews() {
		if (Utility.isHistoryMode()) {
			historyMode = true;
		} else {
			historyMode = false;
		}
		if (GDApplication.isMatcoVersion()) {
			historyMode = false;
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		if (historyMode) {
			setTitle(R.string.Historical_records_title_txt);
			contentView = inflater.inflate(R.layout.fragment_vehicles_info,
					null);
		} else {
			if (GDApplication.isMatcoVersion()) {
				setTitle(R.string.max_vin_result);
				contentView = inflater.inflate(
						R.layout.fragment_vehicles_info_matco, null);
				engineInfoText = (TextView) contentView
						.findViewById(R.id.tv_engine_info);

				engineSizeText = (TextView) contentView
						.findViewById(R.id.tv_engine_size_info);

				diagInfoText = (TextView) contentView
						.findViewById(R.id.tv_diag_info);
				diagInfoText.setMovementMethod(new ScrollingMovementMethod());
			} else {
				setTitle(R.string.intelligent_recognition_result);
				contentView = inflater.inflate(R.layout.fragment_vehicles_info_us,
						null);
				diagInfoText = (TextView) contentView
						.findViewById(R.id.tv_diag_info);
				diagInfoText.setMovementMethod(new ScrollingMovementMethod());
				engineInfoText = (TextView) contentView
						.findViewById(R.id.tv_engine_info);

				engineSizeText = (TextView) contentView
						.findViewById(R.id.tv_engine_size_info);
			}
		}

		vinText = (TextView) contentView.findViewById(R.id.tv_vin_info);
		plateText = (TextView) contentView.findViewById(R.id.tv_plate_info);
		brandText = (TextView) contentView.findViewById(R.id.tv_brand_info);
		modeText = (TextView) contentView.findViewById(R.id.tv_mode_info);
		yearText = (TextView) contentView.findViewById(R.id.tv_year_info);
		scanPlateButton = (LinearLayout) contentView
				.findViewById(R.id.btn_scan_plate);
		quickDiagnoseButton = (RelativeLayout) contentView
				.findViewById(R.id.btn_quick_diagnose);
		quickDiagnoseButton.setOnClickListener(this);
		diagnoseButton = (RelativeLayout) contentView
				.findViewById(R.id.btn_diagnose);
		diagnoseButton.setOnClickListener(this);
		// Where the Utility device check passes, the manual diagnose image is swapped for another
		// drawable.
		if (Utility.isArtiPad(mContext)) {
			ImageView imgDiagnose = (ImageView) contentView.findViewById(R.id.img_diagnose);
			imgDiagnose.setImageResource(R.drawable.ai_diag_artipad);
		}

		repairRecordButton = (RelativeLayout) contentView
				.findViewById(R.id.btn_repair_record);
		repairRecordButton.setOnClickListener(this);
		carIconView = (ImageView) contentView
				.findViewById(R.id.image_car_icon);
		carIconView.setVisibility(View.INVISIBLE);
		// Plate scanning is offered only in history mode; otherwise the button is removed from the
		// layout.
		if (Utility.isHistoryMode()) {
			scanPlateButton.setOnClickListener(this);
		} else {
			scanPlateButton.setVisibility(View.GONE);
		}

		ArrayList<View> pageList = new ArrayList<View>();
		pageList.add(contentView);

		pagerAdapter = new CarPagerAdapter(pageList);
		viewPager.setAdapter(pagerAdapter);

		// Bundle values win; CarInfo is read only when no bundle was given, and with neither the
		// fields keep their previous values.
		Bundle bundle = getBundle();
		if (bundle != null) {
			vin = bundle.getString("vin");
			plate = bundle.getString("plate");
			marketCarModel = bundle.getString("market_car_model");
			carBrand = bundle.getString("carBrand");
			year = bundle.getString("year");
			engine = bundle.getString("engine");
			displacement = bundle.getString("displacement");
			cylinders = bundle.getString("cylinders");
			camshaft = bundle.getString("camshaft");
			packageId = bundle.getString("autoCode");
		} else {
			CarInfo carInfo = DiagnoseManager.getInstance().carInfo;
			if (carInfo != null) {
				vin = carInfo.getVin();
				plate = carInfo.getPlate();
				marketCarModel = carInfo.getModel();
				year = carInfo.getYear();
				engine = carInfo.getEngine();
				displacement = carInfo.getDisplacement();
				cylinders = carInfo.getCylinders();
				camshaft = carInfo.getCamshaft();
				carBrand = carInfo.getCar_series();
				packageId = carInfo.getPackageId();
			}
		}
		// loadCarInfo runs before plate is replaced by DiagnoseConstants.LICENSEPLATE, so the
		// history record holds the plate from the bundle or CarInfo, while the screen shows the
		// global one.
		loadCarInfo();
		plate = DiagnoseConstants.LICENSEPLATE;
		DiagnoseConstants.VIN_CODE = vin;
		DiagnoseConstants.MARKET_CAR_MODEL = marketCarModel;
		DiagnoseConstants.RECORD_YEAR = year;
		vinText.setText(vin);
		plateText.setText(plate);
		modeText.setText(getResources().getString(
				R.string.Historical_records_model_txt)
				+ marketCarModel);
		yearText.setText(getResources().getString(
				R.string.Historical_records_year_txt)
				+ year);

		if (engineInfoText != null) {
			if (StringUtils.isEmpty(engine)) {
				engine = "";
			}
			engineInfoText.setText(getResources().getString(R.string.engine_model) + engine);
		}
		if (engineSizeText != null) {
			// Each present part is followed by a space except camshaft: "2.0L", "4", "DOHC" give
			// "2.0L 4 DOHC", and with cylinders empty it gives "2.0L DOHC".
			engineSize = "";
			if (!StringUtils.isEmpty(displacement)) {
				engineSize = displacement + " ";
			}
			if (!StringUtils.isEmpty(cylinders)) {
				engineSize += cylinders + " ";
			}
			if (!StringUtils.isEmpty(camshaft)) {
				engineSize += camshaft;
			}
			engineSizeText.setText(getResources().getString(R.string.engine_size) + engineSize);
		}
		displayPlate(plate);
		DiagnoseManager.getInstance().currentFragmentName = VehiclesInfoFragment.class.getName();
	}

	/**
	 * Builds a new confirm dialog with the default title and the given message; its positive
	 * button is wired to VehiclesInfoDismissListener.
	 */
	void showMessageDialog(String message) {
		if (messageDialog != null) {
			messageDialog.dismiss();
			messageDialog = null;
		}
		messageDialog = new ConfirmDialog(getActivity(),
				getString(R.string.dialog_title_default), message, true, (byte) 0);
		messageDialog.setPositiveButton(R.string.btn_confirm, false, new VehiclesInfoDismissListener(this));
		messageDialog.show();
	}

	/**
	 * Plates longer than two characters keep the first two, then two spaces, then each remaining
	 * character after a space: "AB12345" becomes "AB   1 2 3 4 5". Shorter plates are shown
	 * unchanged, and a null or empty plate shows the scanning text.
	 */
	private void displayPlate(String plate) {
		if (!TextUtils.isEmpty(plate)) {
			if (plate.length() > 2) {
				String pre = plate.substring(0, 2);
				String end = plate.substring(2);
				StringBuffer sb = new StringBuffer();
				sb.append(pre).append("  ");
				for (int i = 0; i < end.length(); i++) {
					sb.append(" ").append(end.charAt(i));
				}
				plate = sb.toString();
			}
			plateText.setText(plate);
		} else {
			plateText.setText(R.string.diagnose_car_scanning);
		}
	}

	private void requestCarInfo(boolean goDiagnose) {

		// goDiagnose is false from onActivityCreated and true from the diagnose buttons when
		// directDiagnose is off.
		DiagnoseManager.getInstance().requestCarInfo(goDiagnose, new FragmentUpgradeListener(this));
	}

	/**
	 * Fills in the brand and icon from the installed menu item for packageId. hasRecord is false
	 * when no installed item is found, and onResume then retries. Each call also saves the vehicle
	 * to history.
	 */
	private void loadCarInfo() {
		// The stored serial number and packageId select the menu item; an item counts only if it
		// has been downloaded.
		String serialNo = PreferenceHelper.getInstance(mContext)
				.get("serialNo");

		DiagnoseMenuItem menuItem = CarIconManager.getInstance(mContext).findFirstCarIcon(serialNo, packageId);
		if (menuItem != null && menuItem.downloaded) {

			// The menu name is used only when no brand was given: the localized name under "zh",
			// the plain name otherwise.
			if (StringUtils.isEmpty(carBrand)) {
				if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
					carBrand = menuItem.getLocalName(mContext);
				} else {
					carBrand = menuItem.name;
				}
			}

			DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
			ImageView iconView = carIconView;
			// Icons load only under "zh": with no iconPath, ICONCN.PNG from the item's directory;
			// with a path containing folderName, that file; else iconPath is read as a drawable
			// name, and getIdentifier gives 0 when none matches.
			if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
				iconView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(menuItem.iconPath)) {
					// 无图标路径时使用车型目录下的图标
					String iconUri = "file://" + menuItem.directory + "/ICONCN.PNG";
					Glide.with(diagnoseManager.context).load(iconUri).asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(iconView);
				} else if (menuItem.iconPath.contains(menuItem.folderName)) {
					String iconUri = "file://" + menuItem.iconPath;
					Glide.with(diagnoseManager.context).load(iconUri).asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(iconView);
				} else {
					// 图标路径为内置的 drawable 资源名
					int identifier = diagnoseManager.context.getResources().getIdentifier(
							menuItem.iconPath, "drawable", diagnoseManager.context.getPackageName());
					Glide.with(diagnoseManager.context).load(Integer.valueOf(identifier)).asBitmap()
							.diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(iconView);
				}
			}
			hasRecord = true;
		} else {
			hasRecord = false;
		}
		// With no brand, the brand field shows the package id instead.
		if (!TextUtils.isEmpty(carBrand)) {
			brandText.setText(carBrand);
		} else {
			brandText.setText(packageId);
		}

		queryCloudInfo();

		// The save runs on every call, so each retry from onResume or onSoftInstalled writes the
		// vehicle again.
		CloudVehicleInfo info = new CloudVehicleInfo();
		info.setVin(vin);
		info.setPlate(plate);
		info.setPackage_id(packageId);
		info.setModel(marketCarModel);
		info.setYear(year);
		info.setCar_brand(carBrand );
		Logger.info("XEE", "车辆信息界面更新VIN库：" + vin + " " + packageId  + " " + plate + " " + carBrand + " " + marketCarModel + " " + year  );
		VehicleHistoryManager.getInstance(mContext).saveVehicleInfo(info);
	}

	/**
	 * Downloads the vehicle's soft package when it is not installed (only with a network and a
	 * login); once it is installed the handler starts the diagnosis.
	 */
	final void checkSoftPackage() {
		if (!hasRecord && !TextUtils.isEmpty(packageId)) {
			// Downloads need both a network and a login; without them only firstHandlerMessage is
			// sent to the handler.
			if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
				DiagnoseManager.getInstance().downloadSoft(mContext, packageId, new VehiclesInfoUpgradeListener(this));
			} else {
				handler.sendEmptyMessage(firstHandlerMessage);
			}
		}
	}

	/**
	 * The soft package is installed now: brand and icon are read from it again.
	 */
	final void onSoftInstalled() {
		// Running loadCarInfo again sets hasRecord true if the item is now downloaded, and saves
		// the vehicle to history once more.
		loadCarInfo();
	}

	final void startDiagnose() {
		// Same call as the manual diagnose button makes in direct-diagnose mode: an empty first
		// argument and packageId.
		Utility.startDiagnose(getActivity(), "", packageId);
	}

	/**
	 * 查询云端车辆信息
	 */
	final void queryCloudInfo() {

		// Only outside history mode; results go to VehiclesInfoDownloadListener.
		if (!historyMode) {
			 new CloudVehicleQuery(mContext).query(packageId,
					new VehiclesInfoDownloadListener(this));
		}

	}

	/**
	 * Called from onDestroyView and on back, so the host activity and menu callback stop
	 * forwarding to this fragment.
	 */
	private void clearCallbacks() {
		if (hostCallback != null) {
			hostCallback.setActivityResultListener(null);
		}
		if (diagnoseCallback != null) {
			diagnoseCallback.setMenuListener((DiagnoseMenuListener) null);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// refreshOnResume is cleared for any result code, so the onResume that follows the
			// scanner keeps the current page.
			case scanPlateRequestCode:
				refreshOnResume = false;
				if (resultCode == Activity.RESULT_OK) {
					Bundle scanResult = data.getExtras();
					if (scanResult != null) {
						plate = scanResult.getString("result");
						// Storing the plate in DiagnoseConstants lets later setupViews calls show
						// it, since setupViews reads the plate from there.
						DiagnoseConstants.LICENSEPLATE = plate;
						DiagnoseConstants.LICENSEPLATE_PIC_PATH = scanResult
								.getString("resultPath");
						displayPlate(plate);
						new PlatePictureRecorder(getActivity()).record(
										DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);

					}
				}
				break;

			default:
				break;
		}
	}

	public final long getDisplayType() {
		return 0L;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// A host that is not a CallbackHostActivity makes the cast throw; it is logged, and scan
		// results then never reach this fragment.
		super.onActivityCreated(savedInstanceState);
		try {
			hostCallback = (CallbackHostActivity) getActivity();
			if (hostCallback != null) {
				hostCallback.setActivityResultListener(this);
			}
		} catch (Exception e) {
			Logger.error("XEE", "infaceFragmentParent Error:" + e.toString());
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		setBottomMenuVisibility(false);
		// Any RepariRecordFragment is removed before car info is requested without starting
		// diagnosis.
		DiagnoseManager.getInstance()
				.removeFragment(getActivity(),
						RepariRecordFragment.class.getName());
		requestCarInfo(false);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// initDrawer runs first; a host that does not implement DiagnoseMenuCallback makes attach
		// fail with a rethrown ClassCastException.
		try {
			DrawerManager.getInstance().initDrawer(getActivity());
			diagnoseCallback = (DiagnoseMenuCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FragmentCallback.OnMenuOnClickListener");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_scan_plate:
				// startScanner returning false shows a message instead of scanning.
				if (!StringUtils.startScanner(getActivity(), scanPlateRequestCode, 1)) {
					Utility.showMessage(getActivity(), getActivity().getString(R.string.license_plate_scanapk));
				}
				break;
			case R.id.btn_quick_diagnose:
				// In direct-diagnose mode both buttons start at once with packageId; otherwise car
				// info is requested with goDiagnose true.
				if (DiagnoseManager.getInstance().directDiagnose) {
					Utility.startQuickDiagnose(getActivity(), packageId, "5");
				} else {
					requestCarInfo(true);
				}
				break;
			case R.id.btn_diagnose:
				if (DiagnoseManager.getInstance().directDiagnose) {
					Utility.startDiagnose(getActivity(),
							"", packageId);
				} else {
					requestCarInfo(true);
				}
				break;

			case R.id.btn_repair_record:
				// The outgoing keys differ from the incoming ones: "brand" instead of "carBrand"
				// and "package_id" instead of "autoCode".
				Bundle bundle = new Bundle();
				bundle.putString("vin", vin);
				bundle.putString("plate", plate);
				bundle.putString("brand", carBrand);
				bundle.putString("model", marketCarModel);
				bundle.putString("year", year);
				bundle.putString("package_id", packageId);
				deleteAndAddFragment(RepariRecordFragment.class.getName(),
						bundle, true);
				break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The page is rebuilt from scratch, re-reading the bundle and reloading car info.
		setupViews();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Only the pager container is inflated here; setupViews adds the content page later.
		View v = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		if (diagnoseCallback != null) {
			diagnoseCallback.setMenuListener(this);
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearCallbacks();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down with the backKeyState flag set clears the callbacks, and false is
		// always returned so the key is not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& DiagnoseManager.getInstance().hasFlag(
						DiagnoseManager.backKeyState)) {
			clearCallbacks();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When setupViews has just run and still found no installed item, loadCarInfo runs a
		// second time in the same resume.
		if (refreshOnResume) {
			setupViews();
		}
		refreshOnResume = true;
		if (!hasRecord) {
			loadCarInfo();
		}
	}
}
