/*
 * Fetches vehicle inspection items and then the result options for one item, through two numbered
 * requests that the base fragment runs. doInBackground performs the network call for a request id
 * off the UI thread, and onSuccess receives its result under the same id. A successful item-list
 * result picks the first item, saves its sub-item name and starts the option-list request. The
 * option request's background call reads that saved name, so it only makes sense after an item
 * list has arrived. Other ids and all failures go to the base class.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckOption;
import com.renvenix.x431pro.activity.ecology.workOrder.response.SubItemsResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.VehicleInspectionItemsResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderAction;

import java.util.List;

/**
 * 通用查看列表页面基类
 */
public abstract class BaseCommonCheckFragment extends BaseFragment {
	/**
	 * Request ids shared by doInBackground and onSuccess; they must stay compile-time constants
	 * because they are used as case labels.
	 */
	private final int itemListRequestCode = 6401;
	private final int optionListRequestCode = 6402;
	/**
	 * Work order type passed unchanged to both requests.
	 */
	private int workOrderType = 2;
	private List<CheckItem> checkItems;
	private List<CheckOption> checkOptions;
	private String itemId;
	private String subItemName;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSuccess(int id, Object result) {
		switch (id) {
		case itemListRequestCode:
			VehicleInspectionItemsResponse response = (VehicleInspectionItemsResponse) result;
			// A null or empty item list keeps the earlier fields and starts no option request.
			if (response != null && response.getData() != null && response.getData().size() > 0) {
				checkItems = response.getData();
				for (int i = 0; i < checkItems.size(); i++) {
					CheckItem item = checkItems.get(i);
					Logger.debug(
							"devtag",
							"item_id:" + item.getItem_id() + " Category:" + item.getCategory() + " Inspection_item:"
									+ item.getInspection_item() + " sub_item:" + item.getInspection_sub_item());
				}
				// 默认选择第一个
				CheckItem item = checkItems.get(0);
				itemId = String.valueOf(item.getItem_id());
				// Must be set before the option request, since doInBackground reads subItemName
				// when building that call.
				subItemName = item.getInspection_sub_item();
				request(optionListRequestCode);
			}
			break;
		case optionListRequestCode:
			SubItemsResponse optionResponse = (SubItemsResponse) result;
			if (optionResponse != null && optionResponse.getData() != null && optionResponse.getData().size() > 0) {
				checkOptions = optionResponse.getData();
				for (int i = 0; i < checkOptions.size(); i++) {
					CheckOption option = checkOptions.get(i);
					Logger.info("devtag", "result_option:" + option.getResult_option() + " Importance:"
							+ option.getImportance());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		Object obj = null;
		switch (id) {
		case itemListRequestCode:
			obj = new WorkOrderAction(mContext).getVehicleInspectionItems(workOrderType);
			break;
		case optionListRequestCode:
			obj = new WorkOrderAction(mContext).getSubItemsInfo(workOrderType, subItemName);
			break;
		default:
			obj = super.doInBackground(id);
			break;
		}
		return obj;
	}

	@Override
	public void onFailure(int id, int httpCode, Object result) {
		super.onFailure(id, httpCode, result);
	}

}
