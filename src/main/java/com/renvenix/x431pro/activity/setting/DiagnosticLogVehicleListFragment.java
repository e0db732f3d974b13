/*
 * Shows a grid of vehicles that have diagnostic log files for the selected device serial number,
 * and lets the user switch serial numbers from a popup. Each resume or configuration change runs
 * four steps in order. setupView builds the grid, picks its column count and re-registers a
 * broadcast receiver. loadSerialNumbers fills the serial list from the database and settles
 * serialNo. updateSerialNoView shows the serial number, with a dropdown arrow when there is a
 * choice. loadVehicleLogs turns the matching log files into menu items for the grid adapter.
 * Click, long-click, selection and broadcast handlers are each constructed with this fragment.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarListPresenter;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.diagnose.LogFileManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 车型列表
 */
public class DiagnosticLogVehicleListFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Selected serial number. It is seeded from the "serialNo" preference, replaced in
	 * loadSerialNumbers when empty or absent from the list, and set to "" when no serial
	 * qualifies. loadVehicleLogs matches log files against it.
	 */
	String serialNo;

	private GridView gridView;
	private TextView serialNoView;
	/**
	 * Rebuilt in place by loadSerialNumbers; its size decides whether the serial label opens a
	 * popup.
	 */
	ArrayList<String> serialNumbers;

	private DiagnoseHostView diagnoseHostView;

	CarIconManager carIconManager;
	PreferenceHelper preferenceHelper;

	SerialNumberDao serialNumberDao;

	/**
	 * All log files from LogFileManager, re-read on every loadVehicleLogs call.
	 */
	private Vector<CheckableLogFile> checkableLogFiles;
	/**
	 * Subset of checkableLogFiles whose device serial number equals serialNo; each one is reset to
	 * unchecked before being added.
	 */
	private Vector<CheckableLogFile> checkedLogFiles;

	/**
	 * One entry per vehicle found in the matching logs; this list becomes the adapter's menuItems.
	 */
	private List<DiagnoseMenuItem> diagnoseMenuItems;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		carIconManager = CarIconManager.getInstance(mContext);
		serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
	}

	@Override
	public void onResume() {
		super.onResume();
		// setupView must come first, because it creates serialNoView and diagnoseHostView, which
		// the later calls dereference. loadSerialNumbers already calls updateSerialNoView, so the
		// next line repeats it.
		setupView();
		loadSerialNumbers();
		updateSerialNoView();
		loadVehicleLogs();
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
		// Same sequence as onResume, so the column count and icon sizes are recomputed for the new
		// screen configuration.
		setupView();
		loadSerialNumbers();
		updateSerialNoView();
		loadVehicleLogs();
	}
	private void setupView() {
		// 设定标题栏
		setTitle(R.string.setting_onekey_feedback_txt);
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		serialNoView = (TextView) mContentView.findViewById(R.id.tv_serialNo);
		// A fresh adapter is created on every call, so the grid stays empty until loadVehicleLogs
		// supplies items.
		diagnoseHostView = new DiagnoseHostView(mContext);
		gridView = (GridView) mContentView
				.findViewById(R.id.gridview_vehicle_log);



		/************************* 检测主机布局 *************************/
		int hostViewCulum;
		// Single pane: the column count comes from the caricon_count dimension. Branded editions
		// also size each icon as a square from the "matco_icon_size" preference, which defaults to
		// 6.
		if (!ScreenUtils.isDualPane(mContext)) {
			hostViewCulum = (int) mContext.getResources().getDimension(
					R.dimen.caricon_count);
			if (GDApplication.isBrandedEdition() || GDApplication.isBrandedMaxEdition()) {
				CarListPresenter presenter = diagnoseHostView;
				int iconColumns = PreferenceHelper.getInstance(mContext)
						.getInt("matco_icon_size", 6);
				presenter.iconColumns = iconColumns;
				int iconHorizontalSpacing = (int) presenter.context
						.getResources().getDimension(R.dimen.dp_10);
				int leftPadding = (int) presenter.context.getResources()
						.getDimension(R.dimen.dp_20);
				switch (iconColumns) {
				case 3:
					// Icon side = (screen width − 2·leftPadding − (n−1)·spacing) / n. With a 1280
					// px screen, dp_20 = 20 px, dp_10 = 10 px and n = 4, that is (1280 − 40 − 30)
					// / 4 = 302 px. The default case leaves iconLayoutParams unchanged.
					int usableWidth3 = DisplayUtils.getScreenSize((Activity) presenter.context)[0]
							- leftPadding * 2 - iconHorizontalSpacing * (3 - 1);
					presenter.iconLayoutParams = new RelativeLayout.LayoutParams(
							usableWidth3 / 3, usableWidth3 / 3);
					break;
				case 4:
					int usableWidth4 = DisplayUtils.getScreenSize((Activity) presenter.context)[0]
							- leftPadding * 2 - iconHorizontalSpacing * (4 - 1);
					presenter.iconLayoutParams = new RelativeLayout.LayoutParams(
							usableWidth4 / 4, usableWidth4 / 4);
					break;
				case 5:
					int usableWidth5 = DisplayUtils.getScreenSize((Activity) presenter.context)[0]
							- leftPadding * 2 - iconHorizontalSpacing * (5 - 1);
					presenter.iconLayoutParams = new RelativeLayout.LayoutParams(
							usableWidth5 / 5, usableWidth5 / 5);
					break;
				default:

					break;
				}
			}
		} else {
			// Dual pane: branded editions take the column count from the preference. Others use 6
			// for wide or large layouts, otherwise 5 for Chinese language or region and 6 for the
			// rest.
			if (GDApplication.isBrandedEdition() || GDApplication.isBrandedMaxEdition()) {
				hostViewCulum = PreferenceHelper.getInstance(mContext)
						.getInt("matco_icon_size", 6);
				diagnoseHostView.setIconColumns(hostViewCulum);
			} else {
				if (ThemeUtils.isWideLayout(mContext)
						|| ThemeUtils.isLargeLayout(mContext)) {
					hostViewCulum = 6;
				} else {
					if (LanguageUtils.getLanguage().equalsIgnoreCase("zh") || ThemeUtils.isChineseRegion(mContext)) {
						// 中文一行显示5列，其他语言6列
						hostViewCulum = 5;
					} else {
						hostViewCulum = 6;
					}
				}
			}
		}

		/************************* 检测主机布局 *************************/



		if (GDApplication.isBrandedEdition() || GDApplication.isBrandedMaxEdition()) {
			// Branded editions get fixed pixel side margins keyed on the column count: 3→75, 4→50,
			// 5→30, anything else→50. Fewer columns therefore get wider margins.
			int verticalPadding = (int) getResources().getDimension(R.dimen.dp_10);
			int horizontalPadding;
			switch (hostViewCulum) {
			case 3:
				horizontalPadding = 75;
				break;
			case 4:
				horizontalPadding = 50;
				break;
			case 5:
				horizontalPadding = 30;
				break;
			default:
				horizontalPadding = 50;
				break;
			}
			// 设置gridview左右距离
			gridView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		}


		gridView.setNumColumns(hostViewCulum);
		gridView.setAdapter(diagnoseHostView);
		gridView.setOnItemClickListener(new VehicleItemClickListener(this));
		gridView.setOnItemLongClickListener(new VehicleItemLongClickListener(this));

		IntentFilter intFilter = new IntentFilter("login_change_serialno");
		intFilter.addAction("changeSerialnum");
		// 实例化接收器，注册接收器
		unregisterLogReceiver();
		serialNoReceiver = new SerialNoReceiver(this);
		mContext.registerReceiver(serialNoReceiver, intFilter);

	}
	private BroadcastReceiver serialNoReceiver = null;
	/**
	 * Does nothing when no receiver is held or there is no context. Clearing the field keeps the
	 * calls from onDestroyView and onDetach from unregistering twice, which would make
	 * Context.unregisterReceiver throw IllegalArgumentException.
	 */
	private void unregisterLogReceiver(){
		if(serialNoReceiver != null && mContext != null){
			mContext.unregisterReceiver(serialNoReceiver);
			serialNoReceiver = null;
		}
	}

	static void startVehicleLogTask(DiagnosticLogVehicleListFragment fragment, String vehicleName) {
		// The loading dialog is shown before the asynchronous SerialNoSaveTask starts for the
		// given vehicle name.
		LoadingDialog.show(fragment.mContext);
		new SerialNoSaveTask(fragment, vehicleName).execute(new Void[0]);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterLogReceiver();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		unregisterLogReceiver();
	}


	/**
	 * Lazily obtains the preferences and the DAO. It keeps stored serials that pass the diagnose,
	 * box or link check. When the user is not logged in or multi-serial is disabled, every such
	 * serial is kept; otherwise only enabled entities are kept.
	 */
	final void loadSerialNumbers() {
		if (preferenceHelper == null) {
			preferenceHelper = PreferenceHelper.getInstance(mContext);
		}
		if (serialNumberDao == null) {
			serialNumberDao = DbManager.getInstance(mContext)
					.daoSession.serialNumberDao;
		}
		if (serialNumbers == null)
			serialNumbers = new ArrayList<String>();
		else
			serialNumbers.clear();
		for (SerialNumberEntity entity : serialNumberDao
				.loadAll()) {
			if (!ThemeUtils.isDiagnoseSerialNo(
					entity.serialNumber, mContext)
					&& !ThemeUtils.isBoxSerialNo(
							entity.serialNumber, mContext)
            && !ThemeUtils.isLinkSerialNo(entity.serialNumber, mContext)) {
            continue;
        }
        if (!LoginHelper.isLoggedIn(mContext)
                || !DeviceUtils.isMultiSerialEnabled(mContext)) {
			serialNumbers.add(entity.serialNumber);
			continue;
		}
		if (entity.enabled) {
			serialNumbers.add(entity.serialNumber);
		}
	}
	// An empty selection falls back to the stored preference value.
	if (StringUtils.isEmpty(serialNo)) {
			serialNo = preferenceHelper.getString("serialNo");
		}
	// If the selection is empty or not in the list, the first serial wins. For example, with a
	// list of [A, B] and serialNo C, serialNo becomes A.
	if (!serialNumbers.isEmpty()
			&& (StringUtils.isEmpty(serialNo) || !serialNumbers
					.contains(serialNo))) {
			serialNo = serialNumbers.get(0);
		}
	// With no qualifying serials the selection is cleared, so loadVehicleLogs shows no vehicles.
	if (serialNumbers.isEmpty())
			serialNo = "";
	Logger.debug("msp", (new StringBuilder("size: "))
			.append(serialNumbers.size()).append("  ").append(serialNo)
			.toString());
	updateSerialNoView();
	}

	final void updateSerialNoView() {
		serialNoView.setText(serialNo);
		// serialNumbers must already be loaded. Only with more than one serial does the label get
		// an arrow, fixed at 19×11 px, and act as the dropdown trigger; otherwise both are
		// removed.
		if (serialNumbers.size() > 1) {
			Resources res = mContext.getResources();
			Drawable drawable = res
					.getDrawable(R.drawable.down_red_arrow);
			drawable.setBounds(0, 0, 19, 11);
			serialNoView.setCompoundDrawables(null, null, drawable, null);

			serialNoView.setOnClickListener(this);
		} else {
			serialNoView.setCompoundDrawables(null, null, null, null);
			serialNoView.setOnClickListener(null);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_diagnostic_log_vehicle_list,
				container, false);
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 下拉选择序列号
		case R.id.tv_serialNo:
			// The popup is as wide as the serial label. SerialSelectListener receives the chosen
			// option.
			if (serialNumbers.size() > 0) {
				SpinnerPopup spinnerPopup = new SpinnerPopup(
						mContext);
				spinnerPopup.listWidth = serialNoView.getWidth();
				spinnerPopup.itemClickListener = new SerialSelectListener(this);
				spinnerPopup.showWithOptions(serialNoView, serialNumbers);
			}
			break;


		default:
			break;
		}
	}

	final void loadVehicleLogs() {
		checkableLogFiles = LogFileManager.getAllLogFiles();
		checkedLogFiles = new Vector<CheckableLogFile>();
		diagnoseMenuItems = new ArrayList<DiagnoseMenuItem>();

		// When no serial is selected, no log file is scanned and the adapter receives an empty
		// list.
		if(!TextUtils.isEmpty(serialNo)){
			for (int i = 0; i < checkableLogFiles.size(); i++) {
				if(serialNo.equals(checkableLogFiles.get(i).getDeviceSN())){
					checkableLogFiles.get(i).setChecked(false);
					checkedLogFiles.add(checkableLogFiles.get(i));
					String carName = checkableLogFiles.get(i).getVehicleSoftname();
					// A known icon for this serial and vehicle name is reused after its resources
					// load. Otherwise a placeholder item is built with the vehicle name in every
					// text and icon field. The contains checks, which rely on DiagnoseMenuItem
					// equality, keep several logs of one vehicle from adding duplicates.
					DiagnoseMenuItem firstCarIcon = carIconManager.findFirstCarIcon(serialNo, carName);
					if (firstCarIcon != null) {
						firstCarIcon.loadResources(mContext);
						if (!diagnoseMenuItems.contains(firstCarIcon)) {
							diagnoseMenuItems.add(firstCarIcon);
						}
					}else {
						DiagnoseMenuItem diagnoseMenuItem = new DiagnoseMenuItem();
						diagnoseMenuItem.name = carName;
						diagnoseMenuItem.serialNo = serialNo;
						diagnoseMenuItem.title = carName;
						diagnoseMenuItem.subtitle = carName;
						diagnoseMenuItem.iconName = carName;
						diagnoseMenuItem.iconPath = carName;
						diagnoseMenuItem.description = carName;
						diagnoseMenuItem.selected = false;
						if (!diagnoseMenuItems.contains(diagnoseMenuItem)) {
							diagnoseMenuItems.add(diagnoseMenuItem);
						}
					}
				}
			}
			// Dealer editions also get a fixed-name placeholder item, added only when a serial is
			// selected.
			if (GDApplication.isDealerEdition()) {
				DiagnoseMenuItem diagnoseMenuItem = new DiagnoseMenuItem();
				diagnoseMenuItem.name = "BMW";
				diagnoseMenuItem.serialNo = serialNo;
				diagnoseMenuItem.title = "BMW";
				diagnoseMenuItem.subtitle = "BMW";
				diagnoseMenuItem.iconName = "BMW";
				diagnoseMenuItem.iconPath = "BMW";
				diagnoseMenuItem.description = "BMW";
				diagnoseMenuItem.selected = false;
				if (!diagnoseMenuItems.contains(diagnoseMenuItem))
					diagnoseMenuItems.add(diagnoseMenuItem);
			}
		}

		// The adapter's list is replaced outright, then redrawn.
		diagnoseHostView.menuItems = diagnoseMenuItems;
		diagnoseHostView.notifyDataSetChanged();
	}
}
