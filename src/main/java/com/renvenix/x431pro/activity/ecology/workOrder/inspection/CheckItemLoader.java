/*
 * Rebuilds the inspection sheet of a CheckItemManager. run empties the owner's five item lists and
 * fills inVehicleItems with thirteen fixed in-vehicle checks whose labels come from string
 * resources. It then calls the owner's init methods and replaces the owner's four InspectionSystem
 * objects and its CheckSheet. Each system gets the groups that CheckItemManager.buildGroups makes
 * from its list, and only systems with non-null groups go into the sheet, in the order external,
 * engine, chassis, in-vehicle. Last, it posts an OrderInfoLoader to the owner's handler, which
 * starts the network requests for the current work order.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CheckItemLoader extends Thread {
	/**
	 * The manager whose context, item lists, systems, sheet and handler run reads and replaces;
	 * its context and handler must be set before run starts.
	 */
	final CheckItemManager owner;
	public CheckItemLoader(CheckItemManager owner) {
		this.owner = owner;
	}

	/**
	 * Every label is read through owner.context.getString, so a missing resource throws
	 * Resources.NotFoundException and run stops before the sheet is built or the handler post
	 * happens.
	 */
	@Override
	public void run() {
		// Emptying all five lists first keeps a second run from appending duplicate items;
		// extraItems is only cleared in this method and not used again.
		owner.inVehicleItems.clear();
		owner.engineItems.clear();
		owner.chassisItems.clear();
		owner.externalItems.clear();
		owner.extraItems.clear();

        CheckItem item;

        Map<String, Integer> map;

        // Each item follows the same steps: category, inspection item and sub-item labels from
        // resources, a result map, an id set by hand, then it is appended to inVehicleItems, whose
        // order is the order of these blocks.
        item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_speeaker));
		// This speaker check uses the same string for both the inspection item and the sub-item.
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_speeaker));

		// The map goes from the result text in the current locale to a status string resource id:
		// the normal result maps to status_normal and the abnormal sound to status_deal. Being a
		// HashMap, it keeps no insertion order for anything that iterates it.
		map = new HashMap<String, Integer>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_abnormal_sound),
				R.string.status_deal);
		item.setResult_map(map);
		item.setItem_id(1);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_parking_brake));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_parking_brake_handbrake));

		map = new HashMap<String, Integer>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_abnormal_work),
				R.string.status_deal);
		item.setResult_map(map);
		item.setItem_id(2);
		// Item 2 is the only item in this method marked with setCarWash(true).
		item.setCarWash(true);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt_cab));

		// The cab and co-pilot seat belts accept four results and the three other belts only
		// three; every non-normal seat belt result maps to status_deal.
		map = new HashMap<String, Integer>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_damage),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_warning_effect),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_alarm_unplugged),
				R.string.status_deal);
		item.setResult_map(map);

		item.setItem_id(3);
		this.owner.inVehicleItems.add(item);
		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt_co_pilot));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_damage),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_warning_effect),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_alarm_unplugged),
				R.string.status_deal);
		item.setResult_map(map);
		item.setItem_id(4);
		this.owner.inVehicleItems.add(item);
		item = new CheckItem();

		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt_mid));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_damage),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_warning_effect),
				R.string.status_deal);

		item.setResult_map(map);
		// This item gets id 6 but is appended before the item with id 5, so ids do not follow list
		// positions.
		item.setItem_id(6);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt_left_back));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_damage),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_warning_effect),
				R.string.status_deal);

		item.setResult_map(map);
		item.setItem_id(5);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_seat_belt_right_back));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_damage),
				R.string.status_deal);
		map.put(this.owner.context.getString(R.string.result_no_warning_effect),
				R.string.status_deal);
		item.setResult_map(map);
		item.setItem_id(7);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_system));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_effect));

		map = new HashMap<String, Integer>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		// From the air conditioning checks on, the non-normal result maps to status_suggest_deal
		// instead of status_deal.
		map.put(this.owner.context.getString(R.string.result_no_good),
				R.string.status_suggest_deal);
		item.setResult_map(map);
		item.setItem_id(8);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_system));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_hot_effect));

		map = new HashMap<String, Integer>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_no_good),
				R.string.status_suggest_deal);
		item.setResult_map(map);
		item.setItem_id(9);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_system));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_blower));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_abnormal_wind_flow),
				R.string.status_suggest_deal);
		item.setResult_map(map);
		item.setItem_id(10);
		this.owner.inVehicleItems.add(item);

        item = new CheckItem();
        item.setCategory(this.owner.context
                .getString(R.string.item_vehicle_equipment));
        item.setInspection_item(this.owner.context
                .getString(R.string.item_vehicle_equipment_air_conditioning_system));
        item.setInspection_sub_item(this.owner.context
                .getString(R.string.item_vehicle_equipment_air_conditioning_odor));

        map = new HashMap<>();
        map.put(this.owner.context.getString(R.string.result_normal),
                R.string.status_normal);
        map.put(this.owner.context.getString(R.string.result_odor),
                R.string.status_suggest_deal);
        item.setResult_map(map);
        item.setItem_id(11);
        this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
		// Item 12 uses item_vehicle_use_mileage as its sub-item and carries instructions and a
		// notice as well as results.
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_use_mileage));
		// The mileage limit appears three times, as the format argument here and in both literal
		// map keys below, so changing it means changing all three.
		item.setInstructions(this.owner.context.getString(
                R.string.result_air_conditioning_filter_hit, "20000KM"));
		item.setNotice(this.owner.context
				.getString(R.string.result_notice_odo_hit));
		// Only this item sets radio-button mode, and its result keys are literal text rather than
		// resource strings, so they are the same in every locale.
		item.setRadioButton(true);
		map = new HashMap<>();
        map.put("<20000KM", R.string.status_normal);
        map.put(">20000KM", R.string.status_suggest_deal);
		item.setResult_map(map);
		item.setItem_id(12);
		this.owner.inVehicleItems.add(item);

		item = new CheckItem();
		item.setCategory(this.owner.context
				.getString(R.string.item_vehicle_equipment));
		item.setInspection_item(this.owner.context
				.getString(R.string.item_vehicle_equipment_air_conditioning_filter));
		item.setInspection_sub_item(this.owner.context
				.getString(R.string.item_vehicle_filter));

		map = new HashMap<>();
		map.put(this.owner.context.getString(R.string.result_normal),
				R.string.status_normal);
		map.put(this.owner.context.getString(R.string.result_dust),
				R.string.status_suggest_deal);
		item.setResult_map(map);
		item.setItem_id(13);
		this.owner.inVehicleItems.add(item);

		// These run after inVehicleItems is complete and before any list is passed to buildGroups;
		// engineItems, chassisItems and externalItems are emptied above and are not added to in
		// this method.
		this.owner.initSheet();
		this.owner.initLists();
		this.owner.initTasks();

		// pendingTask is cleared, and the systems and sheet are replaced with new objects, so any
		// reference taken before this run still points to the old ones.
		this.owner.pendingTask = null;
		this.owner.inVehicleSystem = new InspectionSystem();
		this.owner.engineSystem = new InspectionSystem();
		this.owner.chassisSystem = new InspectionSystem();
		this.owner.externalSystem = new InspectionSystem();
		this.owner.checkSheet = new CheckSheet();

		WorkOrderManager.getInstance();
		ArrayList<InspectionSystem> data = new ArrayList<>();
		this.owner.externalSystem.setSystem_title(this.owner.context
				.getString(R.string.ecology_external_assessment));
		this.owner.externalSystem.setData(CheckItemManager
				.buildGroups(this.owner.externalItems));
		// A system goes into data only when buildGroups returned a non-null list for it; its title
		// is set either way.
		if (this.owner.externalSystem.getData() != null) {
			data.add(this.owner.externalSystem);
		}

		// When the work order's step is ready, the engine system gets no title and null data, so
		// the check below leaves it out. For example, a ready step with the other three systems
		// non-null gives a sheet of three systems.
		if (WorkOrderManager.getInstance().isStepReady()) {
			this.owner.engineSystem.setData(null);
		} else {
			this.owner.engineSystem.setSystem_title(this.owner.context
					.getString(R.string.ecology_engine_compartment));
			this.owner.engineSystem.setData(CheckItemManager
					.buildGroups(this.owner.engineItems));
		}
		if (this.owner.engineSystem.getData() != null) {
			data.add(this.owner.engineSystem);
		}

		this.owner.chassisSystem.setSystem_title(this.owner.context
				.getString(R.string.ecology_chassis_system));
		this.owner.chassisSystem.setData(CheckItemManager
				.buildGroups(this.owner.chassisItems));
		if (this.owner.chassisSystem.getData() != null) {
			data.add(this.owner.chassisSystem);
		}

		this.owner.inVehicleSystem.setSystem_title(this.owner.context
				.getString(R.string.ecology_in_vehicle_equipments));
		this.owner.inVehicleSystem.setData(CheckItemManager
				.buildGroups(this.owner.inVehicleItems));
		if (this.owner.inVehicleSystem.getData() != null) {
			data.add(this.owner.inVehicleSystem);
		}

        // If all four systems were left out, setData is never called and the new CheckSheet keeps
        // its constructed state.
        if (data.size() > 0) {
            this.owner.checkSheet.setData(data);
        }

		Logger.info("inspection", "********初始化checkItem信息完毕**********size :"
				+ data.size());
		// owner.handler is used without a null check here. OrderInfoLoader then runs on the
		// handler's thread, after the lists, systems and sheet have all been replaced.
		this.owner.handler.post(new OrderInfoLoader(this));
	}
}
