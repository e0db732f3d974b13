/*
 * Phone presenter for the history screen: a list of dates and, next to it, the diagnosis records
 * of the chosen date, backed by HistoryDataManager. loadLocalData fills serialList and countMap
 * with the per-date record counts of the current serialNo. clearLocalCache loads vehicleList for
 * the date at pageIndex. onTaskDone pushes these shared lists into the two adapters when requests
 * 10010, 10011 or 10012 finish. Edit mode marks every record with select state 1, and loadDevices
 * lowers the date counts for selected records still stored locally.
 */
package com.renvenix.x431pro.activity.history;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.adapter.DateListAdapter;
import com.renvenix.x431pro.activity.history.adapter.DiagnoseRecordAdapter;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.Set;

/**
 * 历史记录
 *
 */
public final class HistoryListFragment extends HistoryRecordsBase implements View.OnClickListener {

	/**
	 * 历史记录日期列表
	 */
	private ListView historyDateList;

	/**
	 * 历史记录列表
	 */
	private ListView historyListView;

	/**
	 * Shows the serialList dates with their counts from countMap; its highlighted row follows
	 * pageIndex.
	 */
	DateListAdapter dateAdapter;

	DiagnoseRecordAdapter recordAdapter;

	/**
	 * Constructor
	 *
	 * @param context
	 */
	private HistoryListFragment(Context context) {
		super(context);
	}

	/**
	 * Single shared instance; later calls return it even when given another context.
	 */
	private static HistoryListFragment instance;

	public static HistoryListFragment getInstance(Context context) {
		if (null == instance)
			instance = new HistoryListFragment(context);
		return instance;
	}

	@Override
	public final View createContentView() {
		return activity.getLayoutInflater().inflate(R.layout.fragment_history_main, null);
	}

	@Override
	public final void prepareData() {
		// 历史记录日期列表
		historyDateList = (ListView) rootView.findViewById(R.id.history_date_list);

		historyDateList.setOnItemClickListener(new DateItemSelectListener(this));

		dateAdapter = new DateListAdapter(context);
		historyDateList.setAdapter(dateAdapter);
		
		// 历史记录列表
		historyListView = (ListView) rootView.findViewById(R.id.history_list_view);

		// 设置Adapter
		recordAdapter = new DiagnoseRecordAdapter(context);
		recordAdapter.historyListener = this;
		historyListView.setAdapter(recordAdapter);

		// The adapters receive the shared list and map objects, so later changes to them appear
		// after notifyDataSetChanged.
		dateAdapter.dates = serialList;
		dateAdapter.countMap = countMap;
		dateAdapter.notifyDataSetChanged();

		// A pageIndex of -1 means no date has been chosen, so no row is highlighted.
		if (pageIndex != -1) {
			dateAdapter.setSelectedPosition(pageIndex);
		}
		recordAdapter.vehicles = vehicleList;
		recordAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onEnterEditMode() {
		// Every record gets state 1; isSelectable later treats any record left at state 0 as edit
		// mode being off.
		if (recordAdapter != null && recordAdapter.vehicles != null
				&& recordAdapter.vehicles.size() > 0) {
			for (int i = 0; i < recordAdapter.vehicles.size(); i++) {
				recordAdapter.vehicles.get(i).setSelectState(1);
			}
			recordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onTaskDone(int requestCode) {
		switch (requestCode) {
		case 10010:
			try {
				dateAdapter.dates = serialList;
				dateAdapter.countMap = countMap;
				dateAdapter.notifyDataSetChanged();
				// 底部栏删除键按钮未进入编辑状态时，可用状态由历史记录日期列表控制
				if (serialList.size() == 0) {
					fragment.resetBottomRightEnableByText(bottomLayout,
							context.getString(R.string.btn_del), false);
					fragment.resetBottomRightEnableByText(bottomLayout,
							context.getString(R.string.common_select), false);
					noRecordTip.setVisibility(View.VISIBLE);
					// 清空historical records list的记录
					if (vehicleList.size() != 0) {
						vehicleList.clear();
						recordAdapter.vehicles = vehicleList;
						recordAdapter.notifyDataSetChanged();
					}
					LoadingDialog.dismiss(context);
				} else {
					noRecordTip.setVisibility(View.GONE);
					fragment.resetBottomRightEnableByText(bottomLayout,
							context.getString(R.string.btn_del), true);
					
					// With dates present, the saved pageIndex is highlighted again and
					// resetSelection is called for it.
					if (pageIndex != -1) {
						dateAdapter.setSelectedPosition(pageIndex);
						resetSelection();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Only the date list is refreshed for this code.
		case 10012:
			dateAdapter.dates = serialList;
			dateAdapter.countMap = countMap;
			dateAdapter.notifyDataSetChanged();
			break;
		case 10011:
			recordAdapter.vehicles = vehicleList;
			recordAdapter.notifyDataSetChanged();
			// The empty tip is shown for an empty record list but is not hidden here when records
			// exist.
			if (vehicleList.size() == 0) {
				noRecordTip.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public final void onLeaveEditMode() {
		if (recordAdapter != null) {
			recordAdapter.clearSelection();
		}
	}

	@Override
	public final void onResetEditState() {
		if (recordAdapter != null) {
			recordAdapter.clearSelection();
		}
	}

	@Override
	public final void clearLocalCache() {
		// If pageIndex has run past the end, it moves to the last date: 3 dates and pageIndex 3
		// give 2. With no dates left, it would be -1, so it becomes 0, the records are cleared and
		// the method returns.
		if (serialList.size() <= pageIndex) {
			pageIndex = serialList.size() - 1;
			if (-1 == pageIndex) {
				pageIndex = 0;
				vehicleList.clear();
				return;
			}
			dateAdapter.setSelectedPosition(pageIndex);
		}
		// A pageIndex of -1 that was never set skips the record query.
		if (pageIndex != -1) {
			vehicleList = HistoryDataManager.getInstance(context)
					.queryVehicles(serialList.get(pageIndex), serialNo, true);
		} 
	}

	@Override
	public final void loadLocalData() {
		serialList.clear();
		countMap.clear();
		// countMap is replaced by the manager's map. The date adapter keeps the old, now cleared,
		// map until onTaskDone assigns the new one.
		countMap = HistoryDataManager.getInstance(context)
				.loadDateCounts(serialNo);
		
		Set<String> keySets = countMap.keySet();
		// serialList takes the dates in the key order of the returned map.
		if (keySets != null) {
			for (String date : keySets) {
				serialList.add(date);
			}
		}
	}

	@Override
	public final void reloadAfterSerialChange() {
		// Both adapters are emptied first, so the old serial's dates and records disappear before
		// request 10010 refreshes them.
		dateAdapter.dates = null;
		dateAdapter.countMap = null;
		dateAdapter.notifyDataSetChanged();

		recordAdapter.vehicles = null;
		recordAdapter.notifyDataSetChanged();
		request(10010, false);
	}

	@Override
	public final void onRefreshComplete() {
		updateBottomMenu();
		// Focus goes back to the date list after each refresh.
		if (!historyDateList.hasFocus()) {
			historyDateList.requestFocus();
		}
		refreshSerialList();
		refreshIfUserChanged();
	}

	@Override
	public final boolean isSelectable() {
		// Returns false, with editMode false, at the first record in state 0. If every record is
		// in state 1, or there are no records, editMode becomes true.
		for (int i = 0; i < vehicleList.size(); i++) {
			if (vehicleList.get(i).getSelectState() == 0) {
				editMode = false;
				return false;
			}
		}
		editMode = true;
		return true;
	}

	@Override
	public final boolean loadDevices() {
		for (int i = 0; i < vehicleList.size(); i++) {
			// Stops at once when a cancel has set loading to true.
			if (loading) {
				break;
			}
			// Each selected record still stored locally takes one off the count of the date at
			// pageIndex, and a count of 0 removes that date from countMap and serialList. For
			// example, a count of 2 with two such records goes to 1 and then the date is removed.
			if (vehicleList.get(i).getSelectState() == 1 && hasLocalRecord(vehicleList.get(i).getVehicleId())) {
				int count = countMap.get(serialList.get(pageIndex)) - 1;
				if (count == 0) {
					countMap.remove(serialList.get(pageIndex));
					serialList.remove(pageIndex);
				} else {
					countMap.put(serialList.get(pageIndex), count);
				}
			}
		}
		return true;
	}
}
