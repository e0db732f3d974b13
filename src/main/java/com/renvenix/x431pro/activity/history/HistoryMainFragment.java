/*
 * Runs the two-page history screen as one shared instance whose fields the click listeners in this
 * package read and write directly. prepareData wires the tab strip, pager, date list, make list
 * and vehicle grid. Page changes and taps then call request, and onTaskDone updates the views from
 * serialList or vehicleList. Selection lives in groupPosition, selectedPositions, selectedChild,
 * pendingSerial, selectedModel and currentVin, and onStart or onSerialChanged reset it.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.adapter.DateExpandableAdapter;
import com.renvenix.x431pro.activity.history.adapter.IndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter;
import com.renvenix.x431pro.activity.history.adapter.VehicleInfoAdapter;
import com.renvenix.x431pro.activity.history.model.HistoryRecord;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Two-page history browser: page 0 groups records by date in an expandable list, page 1 lists
 * makes, and both fill the shared vehicle grid. Results of request() arrive in onTaskDone by
 * request code.
 */
public final class HistoryMainFragment extends
        HistoryRecordsBase implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Holds the single fragment; getInstance keeps the Context of its first call and ignores the
	 * Context of later calls.
	 */
	private static HistoryMainFragment instance;
	private PagerSlidingTabStripMatco tabStrip;
	private ViewPager pager = null;

	private ArrayList<View> pageViews = new ArrayList<View>();

	private TitledPagerAdapter pagerAdapter = null;

	DateExpandableAdapter expandAdapter;
	private ExpandableListView expandableList;
	/**
	 * Index of the date group whose vehicles the grid holds; ChildClickListener compares a tapped
	 * group against it to choose between filtering and reloading.
	 */
	int groupPosition = 0;
	
	GridView historyGrid;
	/**
	 * Request codes for request(); onTaskDone switches on them, so each must stay distinct.
	 */
	private static final int REFRESH_ON_PAGESELECTED = 10010;
	private static final int REFRESH_ON_ITEMSELECTED = 10011;
	private static final int REFRESH_ON_UPDATELIST = 10012;
	/**
	 * Child label passed to filterByTimeStamp; empty or null means the whole group is shown.
	 */
	String selectedModel ;
	/**
	 * Current pager page, 0 for dates and 1 for makes; REFRESH_ON_ITEMSELECTED branches on it.
	 */
	private int pageIndex2 = 0;
	/**
	 * Group and child index of the open date entry, -1 for none; GroupClickListener compares index
	 * 0 with the tapped group to decide between closing and opening.
	 */
	int[] selectedPositions = {-1,-1};
	
	VehicleInfoAdapter gridAdapter;
	
	private ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);
	
	static final int REFRESH_ON_SELECTED_SUB_MODEL = 10013;
	
	private static final int REFRESH_ON_SELECTED_MAKE = 10014;
	
	private ListView makeListView;
	IndexAdapter makeAdapter;
	
	/**
	 * Must stay non-null because ChildClickListener calls equals on it; "" means no child is
	 * chosen.
	 */
	String selectedChild = "";
	
	private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);
	
	/**
	 * Distinct, sorted make names built by REFRESH_ON_SELECTED_MAKE and handed to makeAdapter.
	 */
	private ArrayList<String> makeNames = new ArrayList<String>();

	/**
	 * Set by isSelectable: every vehicle of the grid is selected.
	 */
	boolean allSelected = false;

	private HistoryMainFragment(Context context) {
		super(context);
	}

	public static HistoryMainFragment getInstance(Context context) {

		if (instance == null) {
			instance = new HistoryMainFragment(context);
		}
		return instance;
	}

	@Override
	public View createContentView() {

		LayoutInflater inflater = activity.getLayoutInflater();
		View contentView = inflater.inflate(R.layout.fragment_history_main_formatco, null);
		return contentView;
	}

	@Override
	public void onPageSelected(int position) {

		if (pager != null) {
			View v = pager.getChildAt(position);
			if (v != null)
				v.requestFocus();
		}

		pageIndex2 = position;
		// The date page is emptied before REFRESH_ON_PAGESELECTED so vehicles from the make page
		// are not shown while it loads.
		if(position == 0) {
			selectedPositions[0] = -1;
			expandAdapter.setSelection(-1, -1);
			expandAdapter.setDates(null);
			gridAdapter.setVehicles(null);
			gridAdapter.notifyDataSetChanged();
			request(REFRESH_ON_PAGESELECTED, false);
		}else{
			/**按品牌浏览界面*/
			postUiUpdate();
		}
	}
	
	/**
	 * Shows the loading dialog until the reload that follows has finished.
	 */
	void prepareReload() {
		LoadingDialog.show(context, context.getString(R.string.refresh_txt));
	}

	/**
	 * Empties the grid, then requests only the chosen make's vehicles when currentVin is set and
	 * the make list has entries. Otherwise it requests everything, so REFRESH_ON_SELECTED_MAKE can
	 * rebuild the make list.
	 */
	private void postUiUpdate() {

		gridAdapter.setVehicles(null);
		gridAdapter.notifyDataSetChanged();
		
		if (!TextUtils.isEmpty(currentVin) && makeAdapter.getCount() > 0) {
			request(REFRESH_ON_SELECTED_SUB_MODEL, false);
		}else{
			request(REFRESH_ON_SELECTED_MAKE, false);
		}
	}

	@Override
	public void prepareData() {

		tabStrip = (PagerSlidingTabStripMatco) rootView.findViewById(R.id.card_tabs);
		tabStrip.setShouldExpand(true);
		tabStrip.setOnPageChangeListener(this);

		tabStrip.setIsdividerPaddingShow(false);
		tabStrip.setCurrentTab(0);
		tabStrip.setTextColor(ThemeUtils.getThemeColor(context, 
				R.attr.matco_text_color));
		tabStrip.setIndicatorColor(ThemeUtils.getThemeColor(context, 
				R.attr.matco_text_color));
		tabStrip.setIndicatorHeight(5);
		tabStrip.setTextSize(18);
		
		LayoutInflater inflater = activity.getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.item_history_date_list, null));
		pageViews.add(inflater.inflate(R.layout.item_history_make_list, null));
		pagerAdapter = new TitledPagerAdapter(pageViews,activity.getString
						(R.string.onekeyfeedback_car_date),activity.getString
								(R.string.car_make));
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(pager);
		tabStrip.setCurrentTab(0);
		
		expandAdapter = new DateExpandableAdapter(context, serialList);
		// Each page's inflated root is itself the list view (ExpandableListView for page 0,
		// ListView for page 1), so these casts depend on those layouts.
		expandableList = (ExpandableListView)pageViews.get(0);
		expandAdapter.listView = expandableList;
		expandableList.setGroupIndicator(null);
		expandableList.setAdapter(expandAdapter);

		expandableList.setOnChildClickListener(childClickListener);
		expandableList.setOnGroupClickListener(groupClickListener);
		makeAdapter = new IndexAdapter(context);
		makeListView = (ListView)pageViews.get(1);
		makeListView.setAdapter(makeAdapter);
		makeListView.setOnItemClickListener(new MakeItemClickListener(this));
		gridAdapter = new VehicleInfoAdapter(context);
		gridAdapter.activity = this;
		historyGrid = (GridView)rootView.findViewById(R.id.history_gridview);
		historyGrid.setAdapter(gridAdapter);
		historyGrid.setOnItemClickListener(new GridItemClickListener(this));
		gridAdapter.setVehicles(vehicleList);
		gridAdapter.notifyDataSetChanged();

		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onEnterEditMode() {
		// Sets select state 1 on every vehicle in the grid and redraws; a null or empty list is
		// left as it is.
		if(gridAdapter != null) {
			VehicleInfoAdapter adapter = gridAdapter;
			if(adapter.vehicles != null && adapter.vehicles.size() > 0) {
				for (int i = 0; i < adapter.vehicles.size(); i++) {
					adapter.vehicles.get(i).setSelectState(1);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onTaskDone(int requestCode) {
		
		
		switch (requestCode) {
		// With no groups, the delete and select buttons are disabled, stale vehicles and makes are
		// cleared and the dialog is closed here. Otherwise the first group is taken when
		// pendingSerial is empty, and resetSelection continues from it. Any exception is printed
		// and dropped.
		case REFRESH_ON_PAGESELECTED:{
			
			try{
				selectedChild = "";
				expandAdapter.setDates(serialList);
				if(serialList.size() == 0) {
					fragment.resetBottomRightEnableByText(bottomLayout,context.getString(R.string.btn_del),false);
					fragment.resetBottomRightEnableByText(bottomLayout,context.getString(R.string.common_select),false);
					noRecordTip.setVisibility(View.VISIBLE);
					if(vehicleList.size() != 0) {
						vehicleList.clear();
						gridAdapter.setVehicles(vehicleList);
						gridAdapter.notifyDataSetChanged();
						makeNames.clear();
						makeAdapter.notifyDataSetChanged();
					}
					LoadingDialog.dismiss(context);
				}else {
					noRecordTip.setVisibility(View.GONE);
					if(TextUtils.isEmpty(pendingSerial)) {
						groupPosition = 0;
						pendingSerial = ((HistoryRecord)expandAdapter.getGroup(groupPosition)).getTitle();
					}
					resetSelection();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		}
		// On the date page a non-empty selectedModel narrows the group's vehicles. With no filter
		// and no vehicles, onStart clears the choice and reloads the date list. On the make page
		// postUiUpdate issues the next request.
		case REFRESH_ON_ITEMSELECTED:{
			
			LoadingDialog.dismiss(context);
			
			if(pageIndex2 == 0) {
				gridAdapter.setVehicles(vehicleList);
				if(!TextUtils.isEmpty(selectedModel)) {
					gridAdapter.filterByTimeStamp(selectedModel);
				}else {
					gridAdapter.notifyDataSetChanged();
					if(vehicleList.size() == 0) {
						onStart();
					}
				}
			}else {
				postUiUpdate();
			}
			break;
		}
		
		// When the chosen make yields no vehicles, currentVin is cleared so the following
		// postUiUpdate requests REFRESH_ON_SELECTED_MAKE; once currentVin is empty no further
		// request is made here.
		case REFRESH_ON_SELECTED_SUB_MODEL:{
			gridAdapter.setVehicles(vehicleList);
			gridAdapter.notifyDataSetChanged();
			if(vehicleList.size() == 0) {
				noRecordTip.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(currentVin)) {
					currentVin = "";
					makeAdapter.setSelectedIndex(-1);
					postUiUpdate();
				}
			}else {
				noRecordTip.setVisibility(View.GONE);
			}
			break;
		}
		
		// Collects each non-empty vehicle UID once, showing BENZ as MERCEDES. For UIDs BENZ, AUDI,
		// "", AUDI the loop adds MERCEDES then AUDI and skips the empty and repeated entries by
		// reusing lastMake; the sort then yields AUDI, MERCEDES.
		case REFRESH_ON_SELECTED_MAKE:{
			
			String lastMake = "";
			String make = "";
			makeNames.clear();
			for (VehicleInfo vehicle : vehicleList) {
				make = vehicle.getVehicleUID();
				if("BENZ".equalsIgnoreCase(make)) {
					make = "MERCEDES";
				}
				if(!TextUtils.isEmpty(make) && !make.equals(lastMake) && !makeNames.contains(make)) {
					makeNames.add(make);
				}else {
					make = lastMake;
				}
				lastMake = make;
			}
			Collections.sort(makeNames);
			makeAdapter.setItems(makeNames);
			gridAdapter.setVehicles(vehicleList);
			gridAdapter.notifyDataSetChanged();
			if(vehicleList.size() == 0) {
				noRecordTip.setVisibility(View.VISIBLE);
			}else {
				noRecordTip.setVisibility(View.GONE);
			}
			
			break;
		}
		
		case REFRESH_ON_UPDATELIST:{
			expandAdapter.notifyDataSetChanged();
			break;
		}
		}
		

	}
	

	@Override
	public void onLeaveEditMode() {
		if(gridAdapter != null) {
			gridAdapter.clearSelection();
		}
	}
	
	@Override
	public void onResetEditState() {
		if(gridAdapter != null) {
			gridAdapter.clearSelection();
		}
	}

	@Override
	public void clearLocalCache() {
		
		// Fills vehicleList from HistoryDataManager for the group title in pendingSerial and the
		// device serialNo.
		vehicleList = HistoryDataManager.getInstance(context).queryVehicles(pendingSerial, serialNo,false);
		
	}

	@Override
	public void loadLocalData() {
		// Fills serialList, the date groups shown on page 0, for the device serialNo.
		serialList = HistoryDataManager.getInstance(context).queryDevices(serialNo);
	}

	@Override
	public void reloadAfterSerialChange() {
		
		// Empties the date list, grid and make list before requesting REFRESH_ON_PAGESELECTED, so
		// no entry from the previous state survives the reload.
		expandAdapter.setDates(null);
		gridAdapter.setVehicles(null);
		makeNames.clear();
		makeAdapter.setItems(makeNames);
		gridAdapter.notifyDataSetChanged();
		request(REFRESH_ON_PAGESELECTED, false);
	}

	@Override
	public void onRefreshComplete() {
		historyGrid.requestFocus();
		makeListView.requestFocus();
		expandableList.requestFocus();
		// When DiagnoseManager flags a refresh, the chosen make and its highlight are dropped
		// before the make list is set again.
		if (DiagnoseManager.getInstance().needRefresh) {
			currentVin = "";
			makeAdapter.setSelectedIndex(-1);
		}
		makeAdapter.setItems(makeNames);
		fragment.setEnableMultitasking(true);
		updateBottomMenu();
		refreshSerialList();
		refreshIfUserChanged();
	}

	@Override
	public boolean isSelectable() {
		
		// True only when no grid vehicle has select state 0, and that result is stored in
		// allSelected. An empty list gives true; a null adapter or null vehicle list returns false
		// and leaves allSelected unchanged.
		boolean isAllSelected = true;
		if(gridAdapter != null && gridAdapter.vehicles != null) {
			for (int i = 0; i < gridAdapter.vehicles.size(); i++) {
				if(gridAdapter.vehicles.get(i).getSelectState() == 0) {
					isAllSelected = false;
					break;
				}
			}
			allSelected = isAllSelected;
			return isAllSelected;
		}
		return false;
	}

	@Override
	public boolean loadDevices() {
		
		// Calls hasLocalRecord for each vehicle with select state 1 and stops as soon as loading
		// is true; the method returns true in every case.
		for (int i = 0; i < vehicleList.size(); i++) {
			if(loading){
				break;
			}
			if(vehicleList.get(i).getSelectState() == 1) {
				hasLocalRecord(vehicleList.get(i).getVehicleId());
			}
		}
		
		return true;
	}

	/**
	 * Clears pendingSerial and selectedModel so REFRESH_ON_PAGESELECTED falls back to the first
	 * group, then reloads everything. REFRESH_ON_ITEMSELECTED calls this when an unfiltered group
	 * comes back empty.
	 */
	public void onStart() {
		pendingSerial = "";
		selectedModel = "";
		expandAdapter.clearSelection();
		expandableList.clearChoices();
		reloadAfterSerialChange();
	}

	/**
	 * 重置之前的状态
	 */
	@Override
	public void onSerialChanged() {
		// Unlike onStart, this only clears the date and make choices and issues no request.
		pendingSerial = "";
		selectedModel = "";
		currentVin = "";
		expandAdapter.clearSelection();
		makeAdapter.selectedIndex = -1;
		makeAdapter.notifyDataSetChanged();
		expandableList.clearChoices();
	}
	
}
