/*
 * Wraps the work-order web service. Each public method resolves an endpoint URL, fills a parameter
 * map from its arguments, posts it and turns the JSON reply into a response object or a success
 * flag. Every call except one posts through the inherited httpManager and hands the result
 * straight back to its caller. getOrderListByStoreId instead sends through the xUtils client set
 * up in the constructor and answers later through StoreOrderListCallback. Caught exceptions are
 * printed and end in null, in false or, for the list call, in result code 3.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.golo3.http.HttpUtilsProvider;
import com.renvenix.golo3.http.RequestParamsUtils;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.WorkOrderListResult;
import com.renvenix.x431pro.module.base.BaseApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单相关所有业务的实现类
 */
public final class WorkOrderAction extends BaseApiClient 
{

	/**
	 * Besides the base client setup, takes the xUtils HttpUtils from HttpUtilsProvider, which
	 * getOrderListByStoreId needs to send its request.
	 */
	public WorkOrderAction(Context context) {
		super(context);
		http = HttpUtilsProvider.getInstance(context).httpUtils;
	}
	/**
	 * Package visible so that StoreOrderListCallback can log under the same tag as this class.
	 */
	String logTag="WorkOderAction";
	/**
	 * 工单接口是否用测试地址
	 */
	private boolean useTestServer = false;

	/**
	 * 获取车辆检修项目列表
	 * @param orderType
	 */
	public final VehicleInspectionItemsResponse getVehicleInspectionItems(
			int orderType) {
		try {
			// Every method here resolves its URL in the same order: the configured value for its
			// key, then the built-in address if that value is empty, then the test address over
			// either one when useTestServer is set.
			String url = getServiceUrl("getVehicleInspectionItems");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getVehicleInspectionItems?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/getVehicleInspectionItems?";
			}
			ParamMap params = new ParamMap();
			params.put("order_type", String.valueOf(orderType));

			// post returns the reply body as a string, so the caller waits for it. An empty body
			// falls through to the null return, and so does a RequestException.
			String json = httpManager.post(url, params);
			Logger.info(logTag, "getVehicleInspectionItems json:" + json);
			if (!TextUtils.isEmpty(json)) {
				return parseJson(json, VehicleInspectionItemsResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取车辆保养项目列表
	 * @param brand  品牌
	 * @param car_series 车系
	 * @param year 年份
	 */
	public final MaintenanceDataResponse getMaintenanceData(String brand,
			String car_series, String year) {

		try {
			String url = getServiceUrl("getMaintenanceData");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getMaintenanceData?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/getMaintenanceData?";
			}
			ParamMap params = new ParamMap();
			// The three values go into the request exactly as the caller passed them.
			params.put("brand", brand);
			params.put("car_series", car_series);
			params.put("year", year);
			Logger.debug(logTag,"-------getMaintenanceData parmas---------:"+params.toString());
			// As with the other lookups, an empty reply or a RequestException makes this method
			// return null.
			String json = httpManager.post(url, params);
			Logger.debug(logTag,"---------getMaintenanceData json---------:"+json);
			if (!TextUtils.isEmpty(json)) {
				return parseJson(json, MaintenanceDataResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据工单类型及检查项目，查询工单检修子项目
	 * 
	 */
	public final SubItemsResponse getSubItemsInfo(int order_type,
			String inspection_sub_item) {
		try {
			String url = getServiceUrl("getSubItemsInfo");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getSubItemsInfo?";
			}
			if(useTestServer){
				url = "http://test.example/SmallSaas/Order/getSubItemsInfo?";
			}
			ParamMap params = new ParamMap();
			// order_type goes out as a decimal string, so 2 is sent as "2".
			params.put("order_type", String.valueOf(order_type));
			params.put("inspection_sub_item", inspection_sub_item);
			Logger.debug(logTag, "getVehicleInspectionSubItems url"+ url + " order_type=:" + params.toString());
			// On an empty body or a RequestException the method returns null, and the caller gets
			// no list of options.
			String json = httpManager.post(url, params);
			Logger.info(logTag, "getVehicleInspectionSubItems json:" + json);
			if (!TextUtils.isEmpty(json)) {
				return parseJson(json, SubItemsResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据经销商用户ID，查询门店信息
	 * @param creater  用户ID(名)
	 */
	public final StoreInfoResponse queryStoreInfo(String creater) {
		try {
			String url = getServiceUrl("queryStoreInfo");
			// Logs the configured URL before the fallback is applied, so an empty value in this
			// log shows that the built-in address was used.
			Logger.debug(logTag,"门店查询配置下发:"+ "url:" + url);
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Store/queryStoreInfo?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Store/queryStoreInfo?";
			}
			ParamMap params = new ParamMap();
			params.put("creater", creater);
			Logger.debug(logTag, "getStoreInfoin url" + url + " creater=:" + params.toString());
			String json = httpManager.post(url, params);
			Logger.info(logTag, "getStoreInfoin json:" + json);
			if (!TextUtils.isEmpty(json)) {
				// Returns null if the body is empty or the request throws.
				return parseJson(json, StoreInfoResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 门店和状态获取工单列表
	 * @param status 工单状态
	 */
	public final void getOrderListByStoreId(String store_id, int status,
			int page, final ResultCallback<WorkOrderListResult> callback) {
		try {
			String url = getServiceUrl("getOrderListByStoreID");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getOrderListByStoreID?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/getOrderListByStoreID?";
			}
			// Uses a plain map that RequestParamsUtils converts, because this request goes through
			// the xUtils client rather than httpManager and its ParamMap.
			Map<String,String> params = new HashMap<String, String>();
			params.put("store_id", store_id);
			params.put("status", String.valueOf(status));
			params.put("page", String.valueOf(page));
			// The page size is fixed at 30 for every request, so callers move through the list
			// only by changing page.
			params.put("page_size", "30");
			// Returns at once. The reply reaches the callback later through
			// StoreOrderListCallback, which reports 4 or 5, or 3 when the transfer fails.
			http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, url, RequestParamsUtils.toRequestParams(params), new StoreOrderListCallback(this, callback));
		} catch (Exception e) {
			e.printStackTrace();
			// Any error while building or sending the request reports the same code 3 as a failed
			// transfer, with null data, so callers cannot tell the two cases apart.
			callback.onResult(3, null);
		}
	}

	/**
	 * 保存或修改项目状态(单个项目上传)
	 * @param item
	 * @return
	 */
	public final boolean uploadCheckedItem(CheckItem item) {
		try {
			String url = getServiceUrl("saveCheckedItem");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/saveCheckedItem?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/saveCheckedItem?";
			}
			ParamMap params = new ParamMap();
			// The order id does not come from the arguments but from WorkOrderManager's
			// pendingMessage, so that field must hold the current order before this method is
			// called.
			params.put("order_id", WorkOrderManager.getInstance().pendingMessage);
			params.put("category", item.getCategory());
			params.put("inspection_item", item.getInspection_item());
			params.put("inspection_sub_item", item.getInspection_sub_item());
			params.put("result_option", item.getResult_option());
			params.put("importance", item.getImportance());
			// An empty remark, photo URL or deal method is sent as the literal text NULL instead
			// of an empty value. The other string fields go out as the item returns them.
			params.put(
					"remark",
					TextUtils.isEmpty(item.getRemark()) ? "NULL" : item
							.getRemark());
			params.put(
					"photo_url",
					TextUtils.isEmpty(item.getPhoto_url()) ? "NULL" : item
							.getPhoto_url());
			params.put(
					"deal_method",
					TextUtils.isEmpty(item.getDeal_method()) ? "NULL" : item
							.getDeal_method());
			params.put("instructions", item.getInstructions());
			// is_custom and item_id are converted with String.valueOf before they are put in the
			// map.
			params.put("is_custom", String.valueOf(item.getIsCustom()));
			params.put("repair_plan", item.getRepair_plan());
			params.put("standard_range", item.getStandard_range());
			params.put("item_id", String.valueOf(item.getItem_id()));

			Logger.debug(logTag, "uploadCheckedItem params:" + params.toString());
			String json = httpManager.post(url, params);
			Logger.info(logTag, "uploadCheckedItem json:" + json);

			// Success means the reply JSON has code 0. A reply that is not JSON or has no code
			// ends in false, and so does a RequestException from the post.
			try {
				JSONObject jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("code");
				return (code == 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 上传电子档案资料
	 * @param info
	 * @return
	 */
	public final boolean uploadDiagnosticResult(ElectronicInfo info) {
		try {
			String url = getServiceUrl("uploadDiagnosticResult");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/uploadDiagnosticResult?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/uploadDiagnosticResult?";
			}
			ParamMap params = new ParamMap();
			params.put("order_id", info.getOrder_id());
			// Empty description, fitting and solution fields are sent as the text NULL, while
			// report_url is sent as the info returns it.
			params.put("report_description", TextUtils.isEmpty(info.getmDescription()) ? "NULL" : info.getmDescription());
			params.put("report_fitting", TextUtils.isEmpty(info.getmFillting()) ? "NULL" : info.getmFillting());
			params.put("report_solution", TextUtils.isEmpty(info.getmSolution()) ? "NULL" : info.getmSolution());
			params.put("report_url", info.getReport_url());
			// Only the diagnostic content is URL encoded as UTF-8 before it goes into the map. An
			// UnsupportedEncodingException from this call is caught below and gives false.
			params.put("diagnose_data",  URLEncoder.encode(info.getmContent(), "utf-8"));

			String json = httpManager.post(url, params);
			Logger.info(logTag, "uploadElectronicData json:" + json);

			try {
				JSONObject jsonObject = new JSONObject(json);
				// Returns true only when the reply code is 0. A JSON error falls through to false.
				int code = jsonObject.getInt("code");
				return (code == 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch (UnsupportedEncodingException e) {
			Log.e(logTag, "--->电控上传失败UnsupportedEncodingException :"+e.toString());
			e.printStackTrace();
		}
		catch (RequestException e) {
			Log.e(logTag, "--->电控上传失败:"+e.toString());
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 上传所有检修项目
	 * @param order_id
	 * @param data
	 * @return
	 */
	public final boolean uploadCheckedItemsList(String order_id, String data) {
		try {
			String url = getServiceUrl("uploadCheckedItemsList");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/uploadCheckedItemsList?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/uploadCheckedItemsList?";
			}
			ParamMap params = new ParamMap();
			params.put("order_id", order_id);
			// data is a string the caller has already built; it is sent unchanged in a single
			// request along with the order id.
			params.put("data", data);

			Logger.debug(logTag, "uploadCheckedItemsList data:" + data);
			String json = httpManager.post(url, params);
			Logger.info(logTag, "uploadCheckedItemsList json:" + json);

			try {
				JSONObject jsonObject = new JSONObject(json);

				// A code other than 0, or a reply that cannot be read as JSON, gives false.
				return jsonObject.getInt("code") == 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch(RequestException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 下载退车检查单子(退车检查单)
	 * @param order_id
	 * @return
	 */
	public final boolean getOrderInfo(String order_id) {
		try {
			String url = getServiceUrl("getOrderInfo");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getOrderInfo?";
			}
			if(useTestServer){
				url = "http://test.example/SmallSaas/Order/getOrderInfo?";
			}
			ParamMap params = new ParamMap();
			params.put("order_id", order_id);
			Logger.debug(logTag, "getOrderInfo url" + url + " order_id=:" + params.toString());
			String json = httpManager.post(url, params);
			Logger.info(logTag, "getOrderInfo json:" + json);
			// Only the reply code is used, so this returns true for code 0. The rest of the reply
			// is only logged, and a JSON error here is caught by the outer handler, which gives
			// false.
			return new JSONObject(json).getInt("code") == 0;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 下载工单的交车检查单子(退车检查单)
	 * @param order_id
	 * @return
	 */
	public final PickupCheckedItemsResponse getPickupCheckedItem(String order_id) {
		try {
			String url = getServiceUrl("getPickupCheckedItem");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getPickupCheckedItem?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/getPickupCheckedItem?";
			}
			ParamMap params = new ParamMap();
			params.put("order_id", order_id);
			// Unlike the other lookups, this one logs nothing. An empty body or a RequestException
			// gives null.
			String json = httpManager.post(url, params);
			if (!TextUtils.isEmpty(json)) {
				return parseJson(json, PickupCheckedItemsResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询工单的接车检查工具是否可读: true when the order's pick-up check answers with code 0.
	 */
	public final Boolean queryCheckToolState(String order_id) {
		// Makes the full pick-up request and discards the item list. A null response counts as
		// false, so the boxed result is never null.
		PickupCheckedItemsResponse response = getPickupCheckedItem(order_id);
		return response != null && response.getCode() == 0;
	}

	/**
	 * 获取工单 项目列表
	 */
	public final CheckedItemsResponse getCheckedItems(String order_id) {
		try {
			String url = getServiceUrl("getCheckedItems");
			if (TextUtils.isEmpty(url)) {
				url = "https://service.example/SmallSaas/Order/getCheckedItems?";
			}
			if (useTestServer) {
				url = "http://test.example/SmallSaas/Order/getCheckedItems?";
			}
			ParamMap params = new ParamMap();
			params.put("order_id", order_id);
			// The reply is logged before parsing, and an empty body or a RequestException gives
			// null.
			String json = httpManager.post(url, params);
			
		    Logger.debug(logTag, "getCheckedItem json:" + json);
			if (!TextUtils.isEmpty(json)) {
				// The parsed data splits the items into custom and standard lists through
				// CheckedItemsData.
				return parseJson(json, CheckedItemsResponse.class);
			}
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Public and assigned in the constructor. Other code can replace it, and getOrderListByStoreId
	 * reads it each time it sends.
	 */
	public com.lidroid.xutils.HttpUtils http;

}
