/*
 * Lists cloud diagnostic reports as rows grouped by day, with the year and month/day shown only on
 * the first row of each day. setRecords swaps the list and redraws. getView formats the numeric
 * rec_date through ThemeUtils.formatTime into the date and time fields. Theme styling is applied
 * once at inflation, while text, colours and header visibility are rebound on every call. The view
 * button opens the report through the activity field via RecordClickListener.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.HistoryRecordsBase;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

public final class RecordListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<CloudReport> records;
	private RecordViewHolder holder = null;
	/**
	 * Set by the owner; RecordClickListener calls openCloudReport on it and skips the call while
	 * it is null.
	 */
	public HistoryRecordsBase activity;

	public RecordListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	public void setRecords(List<CloudReport> records) {
		this.records = records;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ait_records, null);
			holder = new RecordViewHolder(this);
			holder.yearText = (TextView) convertView.findViewById(R.id.tv_time_year);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_time_data);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.sysNumberText = (TextView) convertView.findViewById(R.id.tv_sys_number);
			holder.codeNumberText = (TextView) convertView.findViewById(R.id.tv_code_number);
			holder.viewRecordButton = (TextView) convertView.findViewById(R.id.btn_view_record);
			holder.packageIdText = (TextView) convertView.findViewById(R.id.tv_package_id);
			holder.vinText = (TextView) convertView.findViewById(R.id.tv_vin);
			holder.carNameText = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.nullView = (LinearLayout) convertView.findViewById(R.id.view_null);
			holder.itemBackground = (LinearLayout) convertView.findViewById(R.id.view_item_bg);
			// Theme choices are made only here, at inflation, so a recycled row keeps the styling
			// it was created with. The Matco theme takes precedence over the dark theme, and the
			// light theme only adds a shadow background.
			if (ThemeUtils.isMatcoTheme()) {
				holder.itemBackground.setBackgroundResource(R.drawable.setting_item_background_matco);
				holder.viewRecordButton.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.viewRecordButton.setBackground(ThemeUtils.getThemeDrawable(mContext));
			} else {
				if (GDApplication.isDarkTheme()) {
					holder.viewRecordButton.setTextColor(mContext.getResources().getColor(R.color.black));
					holder.viewRecordButton.setBackground(ThemeUtils.getThemeDrawable(mContext));
				} else {
					holder.itemBackground.setBackgroundResource(R.drawable.bg_item_shadow);
				}
			}
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		// records must be non-null here; getCount returns 0 for a null list, so no row is
		// requested.
		CloudReport item = records.get(position);

		// Zero faults use the theme's normal text colour, and any positive count is drawn in red.
		holder.codeNumberText.setText(mContext.getString(R.string.diag_fault_code_number) + item.getDtcnumber());
		if (item.getDtcnumber() > 0) {
			holder.codeNumberText.setTextColor(mContext.getResources().getColor(R.color.red_500));
		} else {
			holder.codeNumberText.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.setting_normal_text_color));
		}
		holder.sysNumberText.setText(mContext.getString(R.string.diag_sys_number) + item.getSysnumber());
		// rec_date is parsed as an int and widened to long; a non-numeric value throws
		// NumberFormatException.
		long dateTime = Integer.valueOf(item.getRec_date());
		// The first row always shows its date header and has no spacer above it.
		if (position == 0) {
			holder.nullView.setVisibility(View.GONE);
			holder.yearText.setVisibility(View.VISIBLE);
			holder.dateText.setVisibility(View.VISIBLE);
		} else {
			// The header and spacer show only when this row's yyyy-MM-dd differs from the row
			// above, so a day's reports must be adjacent. Example: two reports on one day and then
			// one on the next give a header, a hidden header, then a header with a spacer.
			CloudReport preItem = records.get(position - 1);
			String preDate = ThemeUtils.formatTime(Integer.valueOf(preItem.getRec_date()), "yyyy-MM-dd");
			String currentDate = ThemeUtils.formatTime(dateTime, "yyyy-MM-dd");
			if (!preDate.equalsIgnoreCase(currentDate)) {
				holder.nullView.setVisibility(View.VISIBLE);
				holder.yearText.setVisibility(View.VISIBLE);
				holder.dateText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the header's space in the layout, unlike GONE.
				holder.yearText.setVisibility(View.INVISIBLE);
				holder.dateText.setVisibility(View.INVISIBLE);
				holder.nullView.setVisibility(View.GONE);
			}

		}
		holder.packageIdText.setText(item.getSoftpackageid());
		holder.vinText.setText(item.getVin());
		holder.carNameText.setText(item.getVehicle_series());
		holder.yearText.setText(ThemeUtils.formatTime(dateTime, "yyyy"));
		holder.dateText.setText(ThemeUtils.formatTime(dateTime, "MM/dd"));
		holder.timeText.setText(ThemeUtils.formatTime(dateTime, "HH:mm:ss"));

		// A new listener is made on each bind, so a recycled row opens the report at its current
		// position.
		holder.viewRecordButton.setOnClickListener(new RecordClickListener(this, position));

		return convertView;
	}

}
