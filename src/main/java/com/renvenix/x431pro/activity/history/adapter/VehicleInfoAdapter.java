/*
 * Lists diagnosed vehicles, keeping the full list in allVehicles and the shown subset in vehicles.
 * setVehicles points both fields at the same list without redrawing. filterByTimeStamp narrows
 * vehicles to entries whose timestamp starts with a given prefix and tells the activity when none
 * match. Selection lives on each VehicleInfo as a 0/1 select state, and both lists hold the same
 * objects, so selection survives filtering. getView binds timestamp, year and make, VIN and fault
 * count, and attaches listeners for the detail, record and checkbox views.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.HistoryRecordsBase;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public final class VehicleInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read by VehicleClickListener: while true, a tap toggles the row's selection instead of
	 * opening details.
	 */
	boolean selectMode = false;
	private List<VehicleInfo> allVehicles;
	public List<VehicleInfo> vehicles;
	public HistoryRecordsBase activity;
	private ItemViewHolder holder = null;

	public VehicleInfoAdapter(Context mContext) {
		context = mContext;
		inflater = LayoutInflater.from(context);
		allVehicles = null;
		vehicles = null;
	}

	/**
	 * In month-first order, rewrites "a-b-c t" to "b/c/a t". A value with no space or with fewer
	 * than three date parts throws inside the try and is returned unchanged.
	 */
	private String formatTimeStamp(String timeStamp) {
		try {
			if (ThemeUtils.isMonthFirst(context)) {
				String[] times = timeStamp.split(" ");
				String firstDate = times[0];
				String secondDate = times[1];
				String[] days = firstDate.split("-");
				timeStamp = days[1] + "/" + days[2] + "/" + days[0] + " " + secondDate;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStamp;
	}

	/**
	 * Resets every shown vehicle to 0 and redraws; entries that are filtered out keep their state.
	 */
	public void clearSelection() {
		if (vehicles != null && vehicles.size() > 0) {
			for (int i = 0; i < vehicles.size(); i++) {
				vehicles.get(i).setSelectState(0);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * id is a position in the shown list; state 0 becomes 1 and any other value becomes 0.
	 */
	public void toggleSelection(int id) {
		VehicleInfo info = vehicles.get(id);
		int state = info.getSelectState();
		state = (state == 0) ? 1 : 0;
		vehicles.get(id).setSelectState(state);
		notifyDataSetChanged();
	}

	public void filterByTimeStamp(String stamp) {
		// A null stamp or an unset full list leaves vehicles unchanged, and the size check below
		// then needs vehicles to be non-null.
		if (allVehicles != null && stamp != null) {
			vehicles = new ArrayList<VehicleInfo>();
			for (int i = 0; i < allVehicles.size(); i++) {
				VehicleInfo info = allVehicles.get(i);
				String timeStamp = info.getTimeStamp();
				// Prefix match: every vehicle whose timestamp starts with the stamp is kept, so a
				// shorter stamp keeps more entries.
				if (timeStamp.startsWith(stamp)) {
					vehicles.add(info);
				}
			}
		}
		// An empty result calls onNoRecordsFound, so activity must be set by then; the redraw
		// still follows.
		if (vehicles.size() == 0) {
			activity.onNoRecordsFound();
		}
		notifyDataSetChanged();
	}

	/**
	 * Both fields share one list, so the unfiltered view shows it directly; no redraw is triggered
	 * here.
	 */
	public void setVehicles(List<VehicleInfo> vehicles) {
		this.allVehicles = vehicles;
		this.vehicles = vehicles;
	}

	@Override
	public int getCount() {
		return vehicles != null ? vehicles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is set.
		return vehicles == null || vehicles.size() < position ? null : vehicles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item must be non-null here; getCount keeps positions inside the list.
		VehicleInfo item = (VehicleInfo) getItem(position);
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.history_diag_info_grideview_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.cb_item_select);
			// View names differ from their content: plateText shows the timestamp, dateText the
			// year and make, and brandText the fault count.
			holder.plateText = (TextView) convertView.findViewById(R.id.tv_show_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_show_info);
			holder.vinText = (TextView) convertView.findViewById(R.id.tv_show_vin);
			holder.brandText = (TextView) convertView.findViewById(R.id.tv_show_dtc);
			holder.sysInfoText = (TextView) convertView.findViewById(R.id.btn_quick_diagnose);
			holder.packageText = (LinearLayout) convertView.findViewById(R.id.btn_history_detail);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		String vehicleUID = item.getVehicleUID();
		// The match ignores case, so "benz" also displays as MERCEDES, giving text like "<year>
		// MERCEDES".
		if ("BENZ".equalsIgnoreCase(vehicleUID)) {
			vehicleUID = "MERCEDES";
		}
		String carInfo = item.getYear() + " " + vehicleUID;

		holder.dateText.setText(carInfo);
		holder.vinText.setText(item.getVIN());
		holder.plateText.setText(formatTimeStamp(item.getTimeStamp()));
		// A non-empty digit-only count picks the DTC label. 0 shows the no-DTC text in black, 1 the
		// singular and more the plural, both in red. Any other count is shown as it is, in black.
		if (!TextUtils.isEmpty(item.getNumDTC()) && TextUtils.isDigitsOnly(item.getNumDTC())) {
			switch (Integer.valueOf(item.getNumDTC())) {
			case 0:
				holder.brandText.setTextColor(context.getResources().getColor(R.color.black));
				holder.brandText.setText(context.getResources().getString(R.string.no_dtc));
				break;
			case 1:
				holder.brandText.setTextColor(context.getResources().getColor(R.color.red_400));
				holder.brandText.setText(item.getNumDTC() + " " + context.getResources().getString(R.string.dtc));
				break;
			default:
				holder.brandText.setTextColor(context.getResources().getColor(R.color.red_400));
				holder.brandText.setText(item.getNumDTC() + " " + context.getResources().getString(R.string.dtcs));
				break;
			}
		} else {
			holder.brandText.setTextColor(context.getResources().getColor(R.color.black));
			holder.brandText.setText(item.getNumDTC());
		}
		// Listeners are recreated on each bind so each one carries the row's current position and
		// vehicle.
		holder.sysInfoText.setOnClickListener(new VehicleClickListener(this, position, item));
		holder.packageText.setOnClickListener(new VehicleRecordClickListener(this, position, item));
		holder.iconView.setOnClickListener(new SelectAllClickListener(this, position));
		boolean selected = false;
		// Reads the select state from the shown list (the same object as item) to choose the
		// checked theme drawable or the plain checkbox.
		if (vehicles != null && vehicles.size() > 0) {
			VehicleInfo info = vehicles.get(position);
			selected = (info.getSelectState() == 1) ? true : false;
		}
		if (selected) {
			holder.iconView.setBackgroundResource(ThemeUtils.getThemeResourceId(context, R.attr.matco_check_box_checked));
		} else {
			holder.iconView.setBackgroundResource(R.drawable.matco_check_box_normal);
		}
		return convertView;
	}
}
