/*
 * Shows work orders as list rows: the brand icon, order type, order number, customer, plate,
 * vehicle description, creation time and a status label. The list passed to the constructor is
 * kept by reference and changed in place by clear and addOrders. addOrders supports paging by
 * appending only orders created earlier than the current last entry. The type labels and the
 * default icon id are resolved once in the constructor. getView recycles rows through a ViewHolder
 * stored in the row's tag.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.utils.DateTimeUtils;

import java.util.List;

public final class WorkOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CheckInitData> orders;
	/**
	 * Overwritten on every getView call, so it reflects only the row bound last.
	 */
	private ViewHolder holder;

	final private String aiDiagnoseType;
	final private String washCarType;
	final private String repairType;
	final private String maintenanceType;
	final private String secondRepairType;
	/**
	 * Looked up by name at run time through getIdentifier rather than through a compiled R
	 * constant.
	 */
	private int defaultIconId;

	/**
	 * The list must be non-null and mutable, because clear and addOrders modify it directly, and
	 * those changes are seen by the caller.
	 */
	public WorkOrderAdapter(Context context, List<CheckInitData> orders) {
		this.orders = orders;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		aiDiagnoseType = this.context.getString(R.string.ecology_ai_diagnose_type);
		washCarType = this.context.getString(R.string.ecology_wash_car_type);
		repairType = this.context.getString(R.string.ecology_repair_type);
		maintenanceType = this.context.getString(R.string.ecology_maintenance_type);
		secondRepairType = this.context.getString(R.string.ecology_second_repair_type);
		defaultIconId = context.getResources()
				.getIdentifier("ecology_default_car_icon", "drawable", context.getPackageName());
	}

	/**
	 * Has no bounds check, so a position outside the list throws IndexOutOfBoundsException.
	 */
	public CheckInitData getOrder(int position) {
		return orders.get(position);
	}

	public void clear() {
		this.orders.clear();
		notifyDataSetChanged();
	}

	public void addOrders(List<CheckInitData> orders) {

		// An empty list takes every incoming order without filtering.
		if (this.orders.size() == 0) {
			this.orders.addAll(orders);
		} else {
			boolean flag = false;
			//只追加比当前最后一条更早创建的订单
			for (int i = 0; i < orders.size(); i++) {
				// The threshold is read again on each pass, and each order appended becomes the
				// new last entry. For example, with a last created value of 100 and incoming 90,
				// 95, 80, the value 90 is added, 95 is skipped because it is not below 90, and 80
				// is added. A created value that is not numeric throws NumberFormatException.
				if (Long.parseLong(orders.get(i).getCreated()) < Long
						.parseLong(this.orders.get(this.orders.size() - 1).getCreated())) {
					this.orders.add(orders.get(i));
					flag = true;
				}
			}
			// The toast appears only when nothing was appended, but notifyDataSetChanged still
			// runs.
			if (!flag) {
				Toast.makeText(context, R.string.no_more_data, Toast.LENGTH_SHORT).show();
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public CheckInitData getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder(this);
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the row, which the list view does itself.
			convertView = inflater.inflate(R.layout.ecology_workorder_list_item, parent, false);
			holder.carIconInfringementLayout = (RelativeLayout) convertView.findViewById(R.id.view_caricon_infringement);
			holder.carIconLayout = (RelativeLayout) convertView.findViewById(R.id.view_caricon);
			holder.carIcon = (ImageView) convertView.findViewById(R.id.caricon);
			holder.carIconInfringement = (ImageView) convertView.findViewById(R.id.caricon_infringement);
			holder.orderNumber = (TextView) convertView.findViewById(R.id.order_number_value);
			holder.orderType = (TextView) convertView.findViewById(R.id.order_type_value);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
			holder.licensePlate = (TextView) convertView.findViewById(R.id.license_plate);
			holder.brandYear = (TextView) convertView.findViewById(R.id.brand_year);
			holder.clientName = (TextView) convertView.findViewById(R.id.client_name);
			holder.clientPhone = (TextView) convertView.findViewById(R.id.client_phone);
			holder.startCheck = (TextView) convertView.findViewById(R.id.start_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CheckInitData order = getOrder(position);
		//加载汽车图标
		String brandImageUrl = order.getBrand_img_url();
		if (!TextUtils.isEmpty(brandImageUrl)) {
			// A URL that contains "https" anywhere loads into carIcon. Any other non-empty URL
			// loads into carIconInfringement, and the two layouts swap visibility. INVISIBLE keeps
			// the hidden layout's space in the row.
			if (brandImageUrl.contains("https")) {
				Glide.with(context)
						.load(Uri.parse(brandImageUrl)).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ecology_default_car_icon)
						.dontAnimate().into(holder.carIcon);
				holder.carIconInfringementLayout.setVisibility(View.INVISIBLE);
				holder.carIconLayout.setVisibility(View.VISIBLE);
			} else {
				Glide.with(context)
						.load(Uri.parse(brandImageUrl)).asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.placeholder(R.drawable.ecology_default_car_icon)
						.dontAnimate().into(holder.carIconInfringement);
				holder.carIconLayout.setVisibility(View.INVISIBLE);
				holder.carIconInfringementLayout.setVisibility(View.VISIBLE);
			}
			//显示默认图片
		} else {
			Glide.with(context)
					.load(Integer.valueOf(defaultIconId))
					.asBitmap()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.ecology_default_car_icon)
					.dontAnimate().into(holder.carIcon);
			holder.carIconLayout.setVisibility(View.VISIBLE);
			holder.carIconInfringementLayout.setVisibility(View.INVISIBLE);
		}

		// 订单类型
		final int orderType = Integer.valueOf(order.getOrder_type());
		final int orderChildType = Integer.valueOf(order.getOrder_child_type());
		// Type 1 with child 1 shows AI diagnose, and type 1 with child 2 shows wash car. Types 2,
		// 3 and 4 map to repair, maintenance and second repair. Anything else, such as type 1 with
		// child 3, shows an empty string.
		holder.orderType.setText(orderType == 1 && orderChildType == 1 ? aiDiagnoseType
				: orderType == 1 && orderChildType == 2 ? washCarType
				: orderType == 2 ? repairType
				: orderType == 3 ? maintenanceType
				: orderType == 4 ? secondRepairType
				: "");
		//订单编号
		holder.orderNumber.setText(order.getOrder_id());
		holder.clientName.setText(context.getString(R.string.client_name) + order.getCustomer_name());
		holder.clientPhone.setText(context.getString(R.string.client_phone) + order.getCustomer_tel());
		holder.licensePlate.setText(order.getPlate_number());
		holder.brandYear.setText(getDiffrentCarInfo(order.getYear(), order.getCar_brand(), order.getCar_model()));
		// An empty creation time gives a blank label; otherwise the value is parsed as a long
		// before it is formatted.
		if (!StringUtils.isEmpty(order.getCreated())) {
			holder.orderTime.setText(DateTimeUtils.formatTime(Long.parseLong(order.getCreated()),
					"yyyy-MM-dd HH:mm:ss"));
		} else {
			holder.orderTime.setText("");
		}

		// 设置按钮状态（开始检测、待评估、待整改、已完成）
		switch (order.getStatus()) {
			case "1":
				holder.startCheck.setText(context.getString(R.string.start_check));
				holder.startCheck.setTextColor(context.getResources().getColor(R.color.black));
				break;
			case "2"://待评估
				// Putting the constant first makes a null solution status fall to the "starting"
				// label instead of throwing.
				if ("0".equals(order.getSolution_status())) {
					holder.startCheck.setText(context.getString(R.string.ecology_planning_nostart));
				} else {
					holder.startCheck.setText(context.getString(R.string.ecology_planning_starting));
				}
				holder.startCheck.setTextColor(context.getResources().getColor(R.color.black));
				break;
			case "3":
				holder.startCheck.setText(context.getString(R.string.ecology_start_constructed));
				holder.startCheck.setTextColor(context.getResources().getColor(R.color.black));
				break;
			case "4":
				holder.startCheck.setText(context.getString(R.string.ecology_completed));
				// Completed orders use the menu_line colour; the other three statuses use black.
				holder.startCheck.setTextColor(context.getResources().getColor(R.color.menu_line));
				break;
		}
		return convertView;
	}

	/**
	 * 默认车型信息显示
	 *
	 * @param year  车型年款
	 * @param brand 车型品牌
	 * @param model 车型款式
	 * @return 年款、品牌、车系拼接后的字符串
	 */
	private String getDiffrentCarInfo(String year, String brand, String model) {
		//显示默认车辆信息:年款+品牌+车系
		String yearBrandModel = "";
		// A space follows the year and the brand, but not the model. For example, year "2018", an
		// empty brand and model "X" give "2018 X", while a year and brand with no model give "2018
		// Brand " with a trailing space.
		if (!StringUtils.isEmpty(year)) {
			yearBrandModel = year + " ";
		}

		if (!StringUtils.isEmpty(brand)) {
			yearBrandModel = yearBrandModel + brand + " ";
		}

		if (!StringUtils.isEmpty(model)) {
			yearBrandModel = yearBrandModel + model;
		}
		return yearBrandModel;
	}
}
