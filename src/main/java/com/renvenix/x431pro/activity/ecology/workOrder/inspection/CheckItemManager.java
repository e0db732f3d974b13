/*
 * Keeps the check sheet of the open work order in one shared instance. Per system, raw CheckItem
 * lists are filled by the init methods; buildGroups turns a list into groups by inspection item,
 * and the groups are stored in the four InspectionSystem fields. processItem marks unchecked items
 * normal, getPhotoItems picks checked items that still wait to be uploaded with a photo, and
 * toJson builds the upload form of an item. getItem searches every list by id, so ids must stay
 * unique across all of them.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测项目管理: the check sheet of the open work order. CheckItemLoader fills the in-vehicle items
 * and calls initSheet/initLists/initTasks for the rest, then groups each list into its system
 * (external, engine compartment, chassis, in-vehicle). Item ids: below 100 in-vehicle, 1xx engine
 * compartment, 2xx chassis, 3xx exterior; custom items are numbered by the time they were made.
 */
public final class CheckItemManager {
	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static CheckItemManager instance;

	/**
	 * Read once when the instance is created; every string resource used below resolves through
	 * it.
	 */
	public Context context = GDApplication.getContext();
	public WorkOrderActivity activity;
	public Handler handler;
	/** The order-info load posted last; cleared when the sheet is built again. */
	public Runnable pendingTask;

	final List<CheckItem> inVehicleItems = new ArrayList<CheckItem>();
	final List<CheckItem> engineItems = new ArrayList<CheckItem>();
	final List<CheckItem> chassisItems = new ArrayList<CheckItem>();
	final List<CheckItem> externalItems = new ArrayList<CheckItem>();
	final List<CheckItem> extraItems = new ArrayList<CheckItem>();

	/**
	 * Hold the grouped items; data stays null while a system has no groups, e.g. when buildGroups
	 * got an empty list.
	 */
	public InspectionSystem externalSystem = new InspectionSystem();
	public InspectionSystem engineSystem = new InspectionSystem();
	public InspectionSystem chassisSystem = new InspectionSystem();
	public InspectionSystem inVehicleSystem = new InspectionSystem();
	public CheckSheet checkSheet;

	/** The custom items of the order (the user's own faults). */
	public List<CheckItem> customItems = new ArrayList<CheckItem>();
	/** The items sent in the last batch of item JSON; marked uploaded when the batch is done. */
	public final List<CheckItem> checkItems = new ArrayList<CheckItem>();
	/** The vehicle's pick-up tools (getPickupCheckedItem); null until loaded. */
	public List<VehicleToolInfo> checkTools;

	/**
	 * synchronized, so two threads calling at the same time still get the same single instance.
	 */
	public static synchronized CheckItemManager getInstance() {
		if (instance == null) {
			instance = new CheckItemManager();
		}
		return instance;
	}

	/**
	 * Groups the items by their inspection item, in the order they come; null for no items.
	 */
	static List<InspectionGroup> buildGroups(List<CheckItem> items) {
		// Returns null rather than an empty list, which is how a system with no items ends up with
		// null data.
		if (items == null || items.isEmpty()) {
			return null;
		}
		List<InspectionGroup> groups = new ArrayList<InspectionGroup>();
		// Maps a title to its group, so items with the same title join one group even when they
		// are not adjacent; e.g. titles A, B, A give groups A with two items and B with one, in
		// order of first appearance.
		Map<String, InspectionGroup> byTitle = new HashMap<String, InspectionGroup>();
		for (CheckItem item : items) {
			InspectionGroup group = byTitle.get(item.getInspection_item());
			if (group == null) {
				group = new InspectionGroup();
				group.setItem_title(item.getInspection_item());
				group.setData(new ArrayList<CheckItem>());
				byTitle.put(item.getInspection_item(), group);
				groups.add(group);
			}
			group.getData().add(item);
		}
		return groups;
	}

	/**
	 * 发动机舱: the engine compartment items; the mileage and month items get their limits from
	 * the maintenance cycle (MaintenanceTask).
	 */
	void initSheet() {
		int cat = R.string.ecology_engine_compartment;
		// Each call passes (result text, status) pairs, e.g. normal to status_normal and too low
		// to status_deal, which addItem turns into the item's result_map.
		addItem(engineItems, 121, cat, R.string.item_engine_oil, R.string.item_vehicle_level, false,
				R.string.result_normal, R.string.status_normal, R.string.result_too_low, R.string.status_deal);
		addItem(engineItems, 122, cat, R.string.item_engine_oil, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 103, cat, R.string.item_air_filter, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 139, cat, R.string.item_air_filter, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 105, cat, R.string.item_spark_plug, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 110, cat, R.string.item_drive_belt, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 111, cat, R.string.item_drive_belt, R.string.item_vehicle_appearance, false,
				R.string.result_normal, R.string.status_normal, R.string.result_damage, R.string.status_deal);
		addItem(engineItems, 114, cat, R.string.item_antifreeze, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 115, cat, R.string.item_antifreeze, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 116, cat, R.string.item_antifreeze, R.string.item_vehicle_level, false,
				R.string.result_normal, R.string.status_normal, R.string.result_too_low, R.string.status_deal);
		addItem(engineItems, 119, cat, R.string.item_brake_fluid, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(engineItems, 120, cat, R.string.item_brake_fluid, R.string.item_vehicle_level, false,
				R.string.result_normal, R.string.status_normal, R.string.result_too_low, R.string.status_deal);
		addItem(engineItems, 126, cat, R.string.item_gearbox_oil, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 127, cat, R.string.item_gearbox_oil, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 131, cat, R.string.item_timing_belt, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 132, cat, R.string.item_timing_belt, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_deal);
		addItem(engineItems, 135, cat, R.string.item_battery, R.string.item_vehicle_appearance, false,
				R.string.result_normal, R.string.status_normal, R.string.result_too_low, R.string.status_suggest_deal);
	}

	/**
	 * 底盘系统 and 外观: the chassis and exterior items.
	 */
	void initLists() {
		int cat = R.string.ecology_chassis_system;
		addItem(chassisItems, 201, cat, R.string.item_brake, R.string.item_brake_pad, false,
				R.string.result_normal, R.string.status_normal, R.string.result_worn, R.string.status_deal);
		addItem(chassisItems, 202, cat, R.string.item_brake, R.string.item_brake_disc, false,
				R.string.result_normal, R.string.status_normal, R.string.result_worn, R.string.status_suggest_deal);
		addItem(chassisItems, 203, cat, R.string.item_fuel_filter, R.string.item_vehicle_use_mileage, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(chassisItems, 204, cat, R.string.item_fuel_filter, R.string.item_vehicle_use_time, true,
				R.string.result_normal, R.string.status_normal, R.string.result_overdue, R.string.status_suggest_deal);
		addItem(chassisItems, 205, cat, R.string.item_suspension, R.string.item_shock_absorber, false,
				R.string.result_normal, R.string.status_normal, R.string.result_leaking, R.string.status_deal);
		addItem(chassisItems, 206, cat, R.string.item_exhaust, R.string.item_vehicle_appearance, false,
				R.string.result_normal, R.string.status_normal, R.string.result_leaking, R.string.status_suggest_deal);

		// cat is reassigned so the exterior items get their own category text, different from the
		// chassis items above.
		cat = R.string.ecology_external_assessment;
		addItem(externalItems, 301, cat, R.string.item_tire, R.string.item_tire_tread, false,
				R.string.result_normal, R.string.status_normal, R.string.result_worn, R.string.status_deal);
		addItem(externalItems, 302, cat, R.string.item_tire, R.string.item_tire_pressure, false,
				R.string.result_normal, R.string.status_normal, R.string.result_too_low, R.string.status_suggest_deal);
		addItem(externalItems, 303, cat, R.string.item_lights, R.string.item_head_light, false,
				R.string.result_normal, R.string.status_normal, R.string.result_abnormal_work, R.string.status_deal);
		addItem(externalItems, 304, cat, R.string.item_lights, R.string.item_brake_light, false,
				R.string.result_normal, R.string.status_normal, R.string.result_abnormal_work, R.string.status_deal);
		addItem(externalItems, 305, cat, R.string.item_wiper, R.string.item_vehicle_appearance, false,
				R.string.result_normal, R.string.status_normal, R.string.result_worn, R.string.status_suggest_deal);
		addItem(externalItems, 306, cat, R.string.item_body, R.string.item_vehicle_appearance, false,
				R.string.result_normal, R.string.status_normal, R.string.result_damage, R.string.status_suggest_deal);
	}

	/**
	 * Drops what the previous order left: its custom items, the last batch and the tools.
	 */
	void initTasks() {
		// Replaced rather than cleared: a caller still holding the old list keeps its items and
		// must read the field again to see the new one. checkItems is final, so it is cleared in
		// place.
		customItems = new ArrayList<CheckItem>();
		checkItems.clear();
		checkTools = null;
	}

	/** results: pairs of result text and status string ids. */
	private void addItem(List<CheckItem> list, long id, int category, int item, int subItem, boolean radio,
			int... results) {
		CheckItem checkItem = new CheckItem();
		checkItem.setItem_id(id);
		checkItem.setCategory(context.getString(category));
		checkItem.setInspection_item(context.getString(item));
		checkItem.setInspection_sub_item(context.getString(subItem));
		checkItem.setRadioButton(radio);
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Reads the varargs two at a time; i + 1 < length drops a trailing unpaired id, and if two
		// result ids resolve to the same text, the later status replaces the earlier one.
		for (int i = 0; i + 1 < results.length; i += 2) {
			map.put(context.getString(results[i]), results[i + 1]);
		}
		checkItem.setResult_map(map);
		list.add(checkItem);
	}

	/** The sheet's or the custom list's item with this id; null when there is none. */
	public CheckItem getItem(long itemId) {
		// Lists are searched in the order built by allLists, so the first item with the id wins; a
		// custom item sharing a sheet item's id would never be returned.
		for (List<CheckItem> list : allLists()) {
			for (CheckItem item : list) {
				if (item.getItem_id() == itemId) {
					return item;
				}
			}
		}
		return null;
	}

	private List<List<CheckItem>> allLists() {
		List<List<CheckItem>> lists = new ArrayList<List<CheckItem>>();
		lists.add(inVehicleItems);
		lists.add(engineItems);
		lists.add(chassisItems);
		lists.add(externalItems);
		lists.add(extraItems);
		// customItems is a replaceable field, so it is added only when it is not null.
		if (customItems != null) {
			lists.add(customItems);
		}
		return lists;
	}

	/**
	 * 一键设为正常: every item of the list not checked yet gets its normal result.
	 */
	public void processItem(List<CheckItem> items) {
		if (items == null) {
			return;
		}
		// Text of the normal result, used to choose between several entries that all carry
		// status_normal.
		String normal = context.getString(R.string.result_normal);
		for (CheckItem item : items) {
			if (item.isCheck()) {
				continue;
			}
			String option = null;
			for (Map.Entry<String, Integer> entry : item.getResult_map().entrySet()) {
				// Keeps the first status_normal entry found, and lets it be replaced only by the
				// entry whose key is the normal text. For item 121 this picks the normal text; if
				// no entry has status_normal, option stays null.
				if (entry.getValue() == R.string.status_normal && (option == null || normal.equals(entry.getKey()))) {
					option = entry.getKey();
				}
			}
			item.setResult_option(option);
			item.setStandard_range(option);
			item.setImportance_id(R.string.status_normal);
			item.setImportance(context.getString(R.string.status_normal));
			// Clears any earlier handling choice, since a normal result needs none.
			item.setDeal_method("");
			item.setCheck(true);
			item.setUploaded(false);
		}
	}

	/**
	 * 待上传的带图片检测项: the checked items of the sheet not uploaded yet that wait with a photo
	 * (these go one by one through UploadTask.uploadItems, photo first).
	 */
	public List<CheckItem> getPhotoItems() {
		List<CheckItem> result = new ArrayList<CheckItem>();
		// Walks the grouped systems, not the raw lists, so an item found only in customItems or
		// extraItems is never returned here.
		for (InspectionSystem system : new InspectionSystem[]{externalSystem, engineSystem, chassisSystem, inVehicleSystem}) {
			if (system.getData() == null) {
				continue;
			}
			for (InspectionGroup group : system.getData()) {
				for (CheckItem item : group.getData()) {
					// A null or empty local path means no photo is waiting, so that item is
					// skipped.
					if (item.isCheck() && !item.isUploaded() && item.getPhoto_loacal_path() != null
							&& item.getPhoto_loacal_path().length() > 0) {
						result.add(item);
					}
				}
			}
		}
		return result;
	}

	/** The item as uploadCheckedItemsList takes it: the fields saveCheckedItem sends. */
	public static JSONObject toJson(CheckItem item) {
		JSONObject json = new JSONObject();
		try {
			// Numbers go out as strings, e.g. id 121 becomes "121" and the custom flag 1 becomes
			// "1".
			json.put("item_id", String.valueOf(item.getItem_id()));
			json.put("category", item.getCategory());
			json.put("inspection_item", item.getInspection_item());
			json.put("inspection_sub_item", item.getInspection_sub_item());
			// org.json removes a key whose value is null, so unset text fields are missing from
			// the object rather than sent as null.
			json.put("result_option", item.getResult_option());
			json.put("importance", item.getImportance());
			json.put("remark", item.getRemark());
			json.put("photo_url", item.getPhoto_url());
			json.put("deal_method", item.getDeal_method());
			json.put("instructions", item.getInstructions());
			json.put("is_custom", String.valueOf(item.getIsCustom()));
			json.put("repair_plan", item.getRepair_plan());
			json.put("standard_range", item.getStandard_range());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
