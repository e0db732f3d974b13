/*
 * Backs the list of diagnosed vehicles. Each row shows the plate, VIN, package or car name, brand,
 * diagnose time, and system and fault-code counts from a VehicleInfo. A select state of 1 marks a
 * checked row and 0 an unchecked one; toggleSelection and clearSelection change it and refresh the
 * list. Every bind attaches new DiagnoseClickListener, CheckClickListener and
 * BackgroundClickListener objects holding the row's position. These listeners read selectionMode
 * and historyListener back from this adapter to choose between toggling a row and calling the
 * listener.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.HistoryItemListener;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.framework.utils.language.LanguageUtils;
import com.renvenix.base.ui.ScreenUtils;

import java.util.List;

/**
 * 诊断记录车辆列表适配器
 */
public final class DiagnoseRecordAdapter extends BaseAdapter {

	private VehicleViewHolder viewHolder;

	private Context context;

	/** 数据源 */
	public List<VehicleInfo> vehicles;

	/** 选中项 */
	public int selectedPosition = -1;

	/** 选择模式 */
	boolean selectionMode = false;

	/** 图片数据资源 */
	private int[] iconResIds = { R.drawable.icon_1, R.drawable.icon_2,
			R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5,
			R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8,
			R.drawable.icon_9, R.drawable.icon_10, R.drawable.icon_11,
			R.drawable.icon_12 };

	/** activity监听 */
	public HistoryItemListener historyListener;
	// 隐藏车牌
	private boolean hidePlate;
	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public DiagnoseRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.vehicles = null;
		// Plates are hidden unless the app language is "zh" and the theme does not ask to hide
		// them. For example, language "en" hides them whatever the theme says.
		hidePlate = !LanguageUtils.getLanguage().equalsIgnoreCase("zh")
				|| ThemeUtils.hidesPlateNumber(context);
	}

	/**
	 * 清空所有选择
	 */
	public final void clearSelection() {
		// Null vehicles are skipped, and a null or empty list returns without a refresh.
		if (vehicles != null && vehicles.size() > 0) {
			for (int i = 0; i < vehicles.size(); i++) {
				if (vehicles.get(i) != null) {
					vehicles.get(i).setSelectState(0);
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置Check项选择
	 */
	public final void toggleSelection(int position) {
		int newState;
		// Any state other than 0 becomes 0, so 1 turns into 0 and 0 into 1.
		if (vehicles.get(position).getSelectState() == 0) {
			newState = 1;
		} else {
			newState = 0;
		}
		vehicles.get(position).setSelectState(newState);
		notifyDataSetChanged();
	}

	public final int getCount() {
		// A null vehicles list gives no rows, so getView runs only once the list is assigned.
		return vehicles != null ? vehicles.size() : 0;
	}

	public final Object getItem(int position) {
		return vehicles.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}
    
	
	/**
	 * 详情获取view
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		VehicleInfo vehicle = (VehicleInfo) getItem(position);
		// A null entry skips every binding step below.
		if (vehicle == null) {
			convertView = null;
		}else {
			if (convertView == null) {
				viewHolder = new VehicleViewHolder(this);
				convertView = inflater.inflate(
						R.layout.history_diagnose_record_item, null);

				viewHolder.selectCheckBox = (CheckBox) convertView
						.findViewById(R.id.cb_item_select);
				viewHolder.carIconView = (ImageView) convertView
						.findViewById(R.id.image_history_car_icon);
				viewHolder.diagnoseButton = (Button) convertView
						.findViewById(R.id.btn_diagnose);
				viewHolder.packageText = (TextView) convertView
						.findViewById(R.id.tv_package_id);
				viewHolder.plateText = (TextView) convertView
						.findViewById(R.id.tv_history_plate);
				viewHolder.vinText = (TextView) convertView
						.findViewById(R.id.tv_history_vin);
				viewHolder.brandText = (TextView) convertView
						.findViewById(R.id.tv_history_brand);
				viewHolder.sysInfoText = (TextView) convertView
						.findViewById(R.id.tv_history_sys_info);
				viewHolder.diagnoseTimeText = (TextView) convertView
						.findViewById(R.id.tv_diagnose_time);
				viewHolder.iconTitleTip = (TextView) convertView
						.findViewById(R.id.tv_icon_title_tip);
				viewHolder.iconBottomTip = (TextView) convertView
						.findViewById(R.id.tv_icon_bottom_tip);
				viewHolder.itemBackground = (LinearLayout) convertView
						.findViewById(R.id.view_history_item_bg);
				viewHolder.carIconBg = (FrameLayout) convertView.findViewById(R.id.view_car_icon_bg);
				// These theme checks run once per inflated row because they don't depend on the
				// position; recycled rows keep the settings.
				if(!ThemeUtils.isCarIconBgDisabled(context)){
					viewHolder.carIconBg.setBackground(context.getResources().getDrawable(R.drawable.caricon_bg));
				}
				viewHolder.carIconView.setVisibility(View.GONE);
				if(ThemeUtils.isGreyTipTextTheme(context)){
					viewHolder.iconBottomTip.setTextColor(context.getResources().getColor(R.color.grey_700));
				}
				convertView
						.setTag(viewHolder);
			} else {

				// The shared viewHolder field is replaced on every call, so it refers only to the
				// row currently being bound.
				viewHolder = (VehicleViewHolder) convertView.getTag();
			}

			/**
			 * 报告查看
			 */
			viewHolder.diagnoseButton
					.setOnClickListener(new DiagnoseClickListener(this, position));
			/** 选择Checkbox */
			viewHolder.selectCheckBox.setOnClickListener(new CheckClickListener(
					this, position));
			/** 背景选择 */
			viewHolder.itemBackground
					.setOnClickListener(new BackgroundClickListener(this, position));
			// The listeners above are replaced on each bind, so a recycled row never keeps its
			// previous item's position. The checkbox is ticked only for select state 1.
			viewHolder.selectCheckBox.setChecked(vehicles != null
					&& vehicles.size() > 0 ? vehicles.get(position).getSelectState() == 1 : false);
			if (vehicle != null) {
				/** 选择背景 */
				if (vehicle.getSelectState() == 1) {
					// The background follows the same select state as the checkbox. Both branches
					// set it, so a recycled row loses an old highlight.
					viewHolder.itemBackground
							.setBackgroundResource(R.drawable.bg_item_shadow_check);
				} else {
					viewHolder.itemBackground
							.setBackgroundResource(R.drawable.bg_item_shadow);
				}

				String licenseNumber = vehicle.getLicenseNumber();
				String vin = vehicle.getVIN();
				/** 处理车牌 */
				if (!TextUtils.isEmpty(licenseNumber) && !hidePlate) {
					// The plate shows only when it is non-empty and hidePlate is false; otherwise
					// the view is gone and takes no space.
					viewHolder.plateText.setText(String
							.valueOf(licenseNumber));
					viewHolder.plateText.setVisibility(View.VISIBLE);
				} else {
					viewHolder.plateText.setVisibility(View.GONE);
				}
				/** 处理Vin码 */
				if (!TextUtils.isEmpty(vin)) {
					viewHolder.vinText.setText(vin);
					// The shown VIN is prefixed by the vin_code string and a space.
					viewHolder.vinText.setText(context.getResources().getString(R.string.vin_code)+" "+String.valueOf(vin));
					viewHolder.vinText.setVisibility(View.VISIBLE);
				} else {
					viewHolder.vinText.setVisibility(View.GONE);
				}
				/** 处理软件包, car_name优先 */
				viewHolder.packageText
						.setText(TextUtils.isEmpty(vehicle.getCar_name()) ? vehicle.getVehicleUID().trim() : vehicle.getCar_name());
				// car_name wins when it is non-empty; otherwise the trimmed vehicle UID is shown.
				// Colour and padding (setPadding takes pixels) are reset on each bind.
				viewHolder.packageText.setVisibility(View.VISIBLE);
				viewHolder.packageText.setTextColor(context.getResources()
						.getColor((R.color.black)));
				viewHolder.packageText.setPadding(10, 10, 10, 10);
			    // setTextSize with one argument uses scaled pixels: 22 on large screens, 14
			    // otherwise.
			    if(ScreenUtils.isLargeScreen(context)){
			    	viewHolder.packageText.setTextSize(22);
			    }else{
			    	viewHolder.packageText.setTextSize(14);
				}
	
				/** 处理诊断时间 */
				viewHolder.diagnoseTimeText.setText(vehicle
						.getTimeStamp());
				/** 汽车牌子, car_name优先 */
				viewHolder.brandText.setText(TextUtils.isEmpty(vehicle.getCar_name()) ? vehicle.getMark().trim() : vehicle.getCar_name());
				/** 系统数量 故障码 */
				String sysInfo = context.getResources().getString(R.string.diag_sys_number) + " " + vehicle.getSys_number()
						+ " " + context.getResources().getString(R.string.code_number)
						+ vehicle.getNumDTC();
				// The text is the diag_sys_number string, the system count, then the code_number
				// string directly followed by the DTC count. Like the package text, the brand
				// prefers car_name and falls back to the trimmed mark.
				viewHolder.sysInfoText.setText(sysInfo);
				
			}
        }
		return convertView;
	}
}
