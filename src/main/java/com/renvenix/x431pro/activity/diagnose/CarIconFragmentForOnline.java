/*
 * Shows the vehicle software icons for the stored serial number as one grid page inside a
 * ViewPager, under the online-programming title. Loading reads "carSerialNo" from preferences,
 * saves it again as "serialNo", asks CarIconManager for that serial's icons and rebinds both
 * adapters. Tapping a downloaded item opens SelectSoftVersionFragment with its versions, names,
 * package id and area. A long press builds a delete message that depends on whether the item is a
 * merge child, a merge parent or standalone. In factory mode only the "demo" and "eobd2" packages
 * open.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseHostView;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.activity.golo.others.GoloDeviceUtils;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CarIconFragmentForOnline extends BaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	CarPagerAdapter pagerAdapter;
	ViewPager viewPager;
	/**
	 * Holds exactly one page, the inflated grid layout.
	 */
	private ArrayList<View> pageViews;
	DiagnoseHostView gridAdapter;
	private GridView gridView;
	/**
	 * Result of the latest loadSoftwareList call.
	 */
	List<DiagnoseMenuItem> softwareList;
	CarIconManager softwareManager;
	String serialNo;

	@SuppressWarnings("deprecation")
	Handler handler = new OnlineHandler(this);
	
	/**
	 * Each call builds a new pager page, grid adapter and listeners, replacing the previous ones.
	 * The ViewPager is found in the activity's view tree, so the activity layout must contain
	 * R.id.viewPager.
	 */
	private void initView() {
		setLetfMenuVisibility(View.VISIBLE);
		resetTitleLeftMenu(R.string.diagnose_online_programming_title);
		viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);

		LayoutInflater inflater = getActivity().getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pagerAdapter = new CarPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		gridAdapter = new DiagnoseHostView(mContext, CarIconFragmentForOnline.this,
				R.layout.diagnose_caricon_item_glide);

		// The page's root view is itself the GridView, so item_grid_diagnose_viewpage must have a
		// GridView root for this cast.
		gridView = (GridView) pageViews.get(0);

		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);

		softwareManager = CarIconManager.getInstance(mContext);
	}

	/**
	 * 加载车系列表
	 */
	final void loadSoftwareList() {
		serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
		// The heavy-duty area flag is cleared and the serial is copied to "serialNo" before the
		// list is queried.
		PreferenceHelper.getInstance(mContext).putBoolean("is_select_heavyduty_area", false);
		PreferenceHelper.getInstance(getActivity()).putString("serialNo", serialNo);
		// The second argument is the negation of ThemeUtils.isShowAllSoftware.
		softwareList = softwareManager.findCarIconsForSerial(
				serialNo, !ThemeUtils.isShowAllSoftware(mContext));
		gridAdapter.setData(softwareList);
		pagerAdapter.notifyDataSetChanged();
		// Setting the adapter again makes the ViewPager re-instantiate its page, so the refreshed
		// grid is displayed.
		viewPager.setAdapter(pagerAdapter);
		
		// Runs after a synchronous load. In onResume this happens again through setupLayout after
		// the loading dialog is shown.
		LoadingDialog.dismiss(mContext);
	}
	
	private void setupLayout() {
		initView();
		// Portrait uses the caricon_count dimension truncated to int (4.0 gives 4 columns) and
		// landscape uses a fixed 5. Any other orientation keeps the grid's current column count.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			gridView.setNumColumns((int) mContext.getResources().getDimension(
					R.dimen.caricon_count));
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			gridView.setNumColumns(5);
		}
		
		loadSoftwareList();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Exceptions are printed and swallowed; onResume later rebuilds everything through
			// setupLayout anyway.
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DrawerManager.getInstance().initDrawer(getActivity());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A full rebuild, not just a column change, because initView recreates the grid.
		setupLayout();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.diagnose_fragment, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Leaves the left menu visible and closes any loading dialog tied to this screen.
		setLetfMenuVisibility(View.VISIBLE);
		LoadingDialog.dismiss(mContext);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// In factory mode a downloaded item opens only if its package id equals "demo" or "eobd2",
		// ignoring case. Other downloaded items get the factory-restriction toast, and items that
		// are not downloaded get name plus not-downloaded text.
		if (ConfigKeys.isFactoryMode) {
			DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(arg2);
			if (menuItem.downloaded) {
				if (menuItem.softPackageId.equalsIgnoreCase("demo")
						|| menuItem.softPackageId.equalsIgnoreCase("eobd2")) {
					Bundle bundle = new Bundle();
					bundle.putString("versionlist", menuItem.versions);
					bundle.putString("carname", menuItem.name);
					bundle.putString("carname_zh", menuItem.getCarNameZh(mContext));
					bundle.putString("softpackageid", menuItem.softPackageId);
					bundle.putString("areaId", menuItem.areaId);
					SelectSoftVersionFragment select_SoftVersion = new SelectSoftVersionFragment();
					select_SoftVersion.setArguments(bundle);
					// A plain commit throws IllegalStateException if the activity state is already
					// saved, unlike the commitAllowingStateLoss used in normal mode.
					getFragmentManager().beginTransaction()
							.replace(R.id.layout_fragment_contanier, select_SoftVersion)
							.commit();
					setLetfMenuVisibility(View.VISIBLE);
				} else {
					ToastUtils.showLong(getActivity(), getResources().getString(R.string.factory_restrict));
				}
			} else {
				ToastUtils.show(getActivity(),
						menuItem.name + mContext.getString(R.string.software_not_download));
			}
		} else {
			// The global input type is set to "4" before the download check, so it changes even
			// when the item cannot open.
			DiagnoseConstants.DIAG_INPUT_TYPE = "4";
			DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(arg2);
			if (menuItem.downloaded) {
				Bundle bundle = new Bundle();
				bundle.putString("versionlist", menuItem.versions);
				bundle.putString("carname", menuItem.name);
				bundle.putString("carname_zh", menuItem.getCarNameZh(mContext));
				bundle.putString("softpackageid", menuItem.softPackageId);
				bundle.putString("areaId", menuItem.areaId);
				SelectSoftVersionFragment select_SoftVersion = new SelectSoftVersionFragment();
				select_SoftVersion.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.layout_fragment_contanier, select_SoftVersion)
						.commitAllowingStateLoss();
				setLetfMenuVisibility(View.VISIBLE);
			} else {
				ToastUtils.show(getActivity(),
						menuItem.name + mContext.getString(R.string.software_not_download));
			}
		}
	}

	/**
	 * Returning true consumes the press, so onItemClick does not also fire.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		final DiagnoseMenuItem menuItem = (DiagnoseMenuItem) arg0.getItemAtPosition(position);
		// A merge child is not deleted on its own. The parent is looked up by the child's serial
		// number, and an information-only dialog names it.
		if (ThemeUtils.isMergeChild(menuItem.softPackageId, menuItem.mergeInfo)) {
			String parentPackageId = ThemeUtils.getMergeParentId(menuItem.serialNo,
					menuItem.mergeInfo);
			DiagnoseMenuItem parentMenuItem = softwareManager
					.findFirstCarIcon(menuItem.serialNo, parentPackageId);
			String tip;
			// The Chinese car name is used when the language code is "zh" (any case); otherwise
			// the item's name is used.
			if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
				tip = parentMenuItem.getCarNameZh(mContext);
			} else {
				tip = parentMenuItem.name;
			}
			tip = String.format(
					getString(R.string.delete_merge_child_tip), tip);

            new ConfirmDialog(mContext).showMessage(mContext.getResources().getString(R.string.dialog_title_default), (CharSequence) tip);
		} else {
			final List<String> childrenPackageIdList = ThemeUtils.getMergeChildIds(menuItem.mergeInfo);

			// 不是合并包的软件
			if (childrenPackageIdList.isEmpty()) {
				String carName;
				if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
					carName = menuItem.getCarNameZh(mContext);
				} else {
					carName = menuItem.name;
				}

				String tip = String.format(
						getString(R.string.dialog_content_delthissoftfile),
						carName);
				new OnlineRefreshCallback(this, menuItem).showTextDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
			} else {
				String carNames = "";
				StringBuffer carNamesBuffer = new StringBuffer();
				// Child names are joined with "、" and the last ends with "。"; children A, B, C
				// give "A、B、C。".
				for (int i = 0; i < childrenPackageIdList.size(); i++) {
					String packageId = childrenPackageIdList.get(i);
					DiagnoseMenuItem item = softwareManager
							.findFirstCarIcon(menuItem.serialNo, packageId);
					String name;
					if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
						name = item.getCarNameZh(mContext);
					} else {
						name = item.name;
					}

					if (i != childrenPackageIdList.size() - 1) {
						carNamesBuffer.append(name).append("、");
					} else {
						carNamesBuffer.append(name).append("。");
					}
				}
				carNames = carNamesBuffer.toString();
				String carNameParent;
				if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
					carNameParent = menuItem.getCarNameZh(mContext);
				} else {
					carNameParent = menuItem.name;
				}
				String tip = String.format(
						getString(R.string.delete_merge_parent_tip1),
						carNameParent);
				// The final text is tip1(parent) + child names + tip2(parent, parent).
				tip += carNames;
				tip += String.format(getString(R.string.delete_merge_parent_tip2),
						carNameParent, carNameParent);
				// The callback receives both the child package ids and the parent item.
				new OnlineListLoadCallback(this,
						childrenPackageIdList, menuItem).showTextDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), tip);
			}
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(getActivity(), "CarIconFragmentForOnline");
		// Paired with setEnableMultitasking(true) in onResume.
		setEnableMultitasking(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setEnableMultitasking(true);
		resetTitleRightMenu(R.drawable.select_right_top_btn_home);
		// Loads once here; setupLayout below rebuilds the views and loads again.
		loadSoftwareList();
		
		if (GoloDeviceUtils.isVciType(10000)) {
			LoadingDialog.show(mContext, R.string.caricon_loading);
			// The poll task gets this fragment and runs on its own thread while the loading dialog
			// is shown.
			new Thread(new OnlineStatusPollTask(this)).start();
		}
		setupLayout();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The listener is attached to the root view before super.onViewCreated runs.
		view.setOnTouchListener(new OnlineConsumeTouchListener(this));
		super.onViewCreated(view, savedInstanceState);
	}
}
