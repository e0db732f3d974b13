/*
 * Holds the child views of one work-order list row. WorkOrderAdapter creates it when it inflates a
 * row and stores it as the row's tag, so a recycled row can be rebound without calling
 * findViewById again.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	ImageView carIcon;
	ImageView carIconInfringement;
	RelativeLayout carIconLayout;
	RelativeLayout carIconInfringementLayout;
	TextView orderNumber;           //订单编号
	TextView orderType;             //订单类型
	TextView orderTime;             //订单创建时间
	TextView startCheck;
	TextView clientName;            //客户姓名
	TextView clientPhone;           //客户电话
	TextView licensePlate;          //车牌号
	TextView brandYear;             //车型-年款+品牌+车系
	final WorkOrderAdapter adapter;

	ViewHolder(WorkOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
