/*
 * Loads work-order inspection data from the server and writes it into shared singletons: store
 * info into WorkOrderManager, and pickup check tools and checked-item state into CheckItemManager.
 * Each public load method saves its arguments and the callback in fields, then issues a request
 * code that doInBackground, onSuccess and onFailure switch on, so inputs must be set before the
 * matching request runs. The maintenance-cycle flow chains two requests: the cycle query result is
 * kept in maintenanceItems, then the filter step rewrites check-item result maps and falls through
 * to the tool query. Error code 1 means no network; code 2 means a failed or exhausted request.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.log.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.response.CheckedItemsData;
import com.renvenix.x431pro.activity.ecology.workOrder.response.CheckedItemsResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.MaintenanceDataResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.PickupCheckedItemsResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.StoreInfoResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.VehicleInspectionItemsResponse;
import com.renvenix.x431pro.activity.ecology.workOrder.response.WorkOrderAction;
import com.renvenix.x431pro.module.base.BaseHistoryModule;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保养周期、检查工具、检查过的item更新任务
 *
 */
public final class MaintenanceTask extends BaseHistoryModule {
	/**
	 * Request code for the check-tool state query; onSuccess reads its answer as a Boolean.
	 */
	private final int checkToolQueryCode = 8722;
	/**
	 * 常规检查项查询任务标识
	 */
	private final int commonItemsCode = 6401;
	/**
	 * 保养周期查询任务标识
	 */
	private final int cycleQueryCode = 6402;
	/**
	 * 按保养周期筛选检查项任务标识
	 */
	private final int applyCycleCode = 6403;
	/**
	 * 接车检查工具查询任务标识
	 */
	private final int checkToolsCode = 6404;
	/**
	 * 查询已检查的item
	 */
	private final int checkedItemsCode = 6405;
	/**
	 * 查询门店信息
	 */
	private final int storeQueryCode = 8721;
	/**
	 * 最大失败重试次数
	 */
	private final int maxRetryCount = 2;
	/**
	 * 剩余重试次数
	 */
	private int remainingRetries = maxRetryCount;
	/**
	 * 保养周期数据源
	 */
	private List<MaintenanceItem> maintenanceItems;

	private Context context;
	/**
	 * Read from preferences on each loadStoreInfo call rather than passed in, and sent by the
	 * store query.
	 */
	private String userId;
	/**
	 * Set by loadCheckTools and by loadCheckedItems. The tool, checked-item and tool-state
	 * queries, and the cycle filter through its fall-through, all send whichever id was set last.
	 */
	private String vehicleId;
	/**
	 * Set by updateMaintenanceCycle and sent by the cycle query.
	 */
	private String brand, carSeries, year;
	private int itemType;

	public MaintenanceTask(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * 按保养里程设置检查项的结果选项和提示
	 */
	private void addMileageCheck(MaintenanceItem item, int itemId, int status) {
		// An empty mileage leaves the item untouched. Example: mileage "10000" gives the text
		// "10000KM" and the map {"<10000KM" → normal, ">10000KM" → status}. A value containing
		// non-digits is first passed through StringUtils.formatNumber.
		if (!com.renvenix.common.utils.StringUtils.isEmpty(item.getMileage())) {
			String mileage = TextUtils.isDigitsOnly(item.getMileage()) ? item
					.getMileage() : StringUtils.formatNumber(item.getMileage());
			String text = mileage + "KM";
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("<" + text, R.string.status_normal);
			map.put(">" + text, status);
			// Item 122 gets a third option, the result_feed text, which also counts as normal.
			if (itemId == 122) {
				map.put(context.getString(R.string.result_feed), R.string.status_normal);
			}
			// getItem is used without a null check, so itemId must already be known to
			// CheckItemManager.
			CheckItem checkItem = CheckItemManager.getInstance().getItem(itemId);
			checkItem.setResult_map(map);
			// Only these six ids get an instructions hint, built from the same text. Other ids
			// keep only the result map.
			if (itemId == 12) {
				checkItem.setInstructions(context.getString(R.string.result_air_conditioning_filter_hit, text));
			} else if (itemId == 103) {
				checkItem.setInstructions(context.getString(R.string.result_air_filter_hit, text));
			} else if (itemId == 203) {
				checkItem.setInstructions(context.getString(R.string.result_fuel_filter_odo_hit, text));
			} else if (itemId == 126) {
				checkItem.setInstructions(context.getString(R.string.result_gearbox_oil_odo_hit, text));
			} else if (itemId == 110) {
				checkItem.setInstructions(context.getString(R.string.result_belt_odo_hit, text));
			} else if (itemId == 115) {
				checkItem.setInstructions(context.getString(R.string.result_antifreeze_odo_hit, text));
			}
		}
	}

	/**
	 * 失败重新请求
	 */
	private void retryRequest(int what) {
		// remainingRetries starts at maxRetryCount 2. It is one counter for all request codes of
		// this instance, and no method here sets it back. First failure: 2→1, wait 5 s, then
		// resend the same code. Second failure: 1→0, then onError(2).
		remainingRetries--;
		if (remainingRetries == 0) {
			callback.onError(2);
		} else {
			try {
				// If the 5 s wait is interrupted, the stack trace is printed and the request is
				// not resent.
				Thread.sleep(5 * 1000);
				request(what, true);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 按保养月份设置检查项的结果选项和提示
	 */
	private void addMonthCheck(MaintenanceItem item, int itemId, int status) {
		// Same shape as addMileageCheck, but with a month unit: "12" gives "12个月", with the
		// options "<12个月" → normal and ">12个月" → status. Only ids 204, 119, 127 and 114 get a
		// hint, and 119 appends a second brake-fluid string after the formatted one.
		if (!com.renvenix.common.utils.StringUtils.isEmpty(item.getMonth())) {
			String month = TextUtils.isDigitsOnly(item.getMonth()) ? item
					.getMonth() : StringUtils.formatNumber(item.getMonth());
			String text = month + "个月";
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put("<" + text, R.string.status_normal);
			map.put(">" + text, status);
			CheckItem checkItem = CheckItemManager.getInstance().getItem(itemId);
			checkItem.setResult_map(map);
			if (itemId == 204) {
				checkItem.setInstructions(context.getString(R.string.result_fuel_filter_date_hit, text));
			} else if (itemId == 119) {
				checkItem.setInstructions(context.getString(R.string.result_brake_fluid_date_hit, text) + context.getString(R.string.result_brake_fluid_hit));
			} else if (itemId == 127) {
				checkItem.setInstructions(context.getString(R.string.result_gearbox_oil_date_hit, text));
			} else if (itemId == 114) {
				checkItem.setInstructions(context.getString(R.string.result_antifreeze_date_hit, text));
			}
		}
	}

	/**
	 * 加载门店信息
	 */
	public void loadStoreInfo(Callback callback) {
		this.callback = callback;
		userId = PreferenceHelper.getInstance(context).getString("user_id");
		Logger.debug("jdoe", "开始获取门店信息 userID:" + userId);
		if (NetworkUtils.isNetworkAvailable(context)) {
			request(storeQueryCode, true);
		} else {
			callback.onError(1);
		}
	}

	/**
	 * 加载接车检查工具
	 */
	public void loadCheckTools(String vehicleId, Callback callback) {
		this.vehicleId = vehicleId;
		this.callback = callback;
		if(NetworkUtils.isNetworkAvailable(context)){
			request(checkToolsCode, true);
		} else {
			callback.onError(1);
		}
	}
	/**
	 * 加载保养周期
	 *
	 * @param brand
	 *            品牌
	 * @param carSeries
	 *            型号
	 * @param year
	 *            年款
	 */
	public void updateMaintenanceCycle(String brand, String carSeries, String year, Callback callback) {
		this.brand = brand;
		this.carSeries = carSeries;
		this.year = year;
		this.callback = callback;
		Logger.debug("jdoe", "开始更新保养周期数据 brand:" + brand + " car_series:" + carSeries + " year:" + year);
		if (NetworkUtils.isNetworkAvailable(context)) {
			request(cycleQueryCode, true);
		} else {
			callback.onError(1);
		}
	}

	/**
	 * 加载已检查的item
	 */
	public void loadCheckedItems(String vehicleId, Callback callback) {
		this.vehicleId = vehicleId;
		this.callback = callback;
		if (NetworkUtils.isNetworkAvailable(context)) {
			request(this.checkedItemsCode, true);
		} else {
			callback.onError(1);
		}
	}

	@Override
	public Object doInBackground(int arg0) throws RequestException {
		// Codes not listed below return this default of true.
		Object obj = true;
		switch (arg0) {
			case commonItemsCode:
				obj = new WorkOrderAction(context).getVehicleInspectionItems(itemType);
				break;
			case cycleQueryCode:
				obj = new WorkOrderAction(context).getMaintenanceData(brand, carSeries, year);
				break;
			case applyCycleCode:// 筛选检查项目
				// Requires maintenanceItems, which only a successful cycle query sets before
				// issuing this code. Each item's type picks the check items whose result options
				// and hints are rewritten. Types outside 1–11 are skipped, and types 7 and 8 write
				// the same two items.
				for (int i = 0; i < maintenanceItems.size(); i++) {
					MaintenanceItem item = maintenanceItems.get(i);
					int type = item.getType();
					switch (type) {
						case 1: {
							// 里程判断
							addMileageCheck(item, 122, R.string.status_deal);
						}
						break;
						case 2: {// 空气滤清器
							// 里程判断
							addMileageCheck(item, 103, R.string.status_suggest_deal);
							// 月份判断
							addMonthCheck(item, 139, R.string.status_suggest_deal);
						}
						break;
						case 3: {// 燃油滤清器
							// 里程判断
							addMileageCheck(item, 203, R.string.status_suggest_deal);
							// 月份判断
							addMonthCheck(item, 204, R.string.status_suggest_deal);
						}
						break;
						case 4: {
							// 里程判断
							addMileageCheck(item, 105, R.string.status_suggest_deal);
						}
						break;
						case 5: {
							// 里程判断
							addMileageCheck(item, 131, R.string.status_deal);
							// 月份判断
							addMonthCheck(item, 132, R.string.status_deal);
						}
						break;
						case 6: {// 制动液
							addMonthCheck(item, 119, R.string.status_suggest_deal);
						}
						break;
						case 7: {// 变速箱油
							addMileageCheck(item, 126, R.string.status_deal);
							// 月份判断
							addMonthCheck(item, 127, R.string.status_deal);
						}
						break;
						case 8: { // 变速箱油
							// 里程判断
							addMileageCheck(item, 126, R.string.status_deal);
							// 月份判断
							addMonthCheck(item, 127, R.string.status_deal);
						}
						break;
						case 9: {// 发动机传动皮带
							addMileageCheck(item, 110, R.string.status_deal);
						}
						break;
						case 10: {// 空调滤芯
							addMileageCheck(item, 12, R.string.status_suggest_deal);
						}
						break;
						case 11: {// 防冻液
							addMileageCheck(item, 115, R.string.status_suggest_deal);
							addMonthCheck(item, 114, R.string.status_suggest_deal);
						}
						break;
					}
				}
				// 不 break，继续执行接车检查工具查询
			case checkToolsCode: {
				obj = new WorkOrderAction(context).getPickupCheckedItem(vehicleId);
			}
			break;
			case checkedItemsCode: {
				obj = new WorkOrderAction(context).getCheckedItems(vehicleId);
			}
			break;
			case storeQueryCode: {// 查询门店
				obj = new WorkOrderAction(context).queryStoreInfo(userId);
			}
			break;
			case checkToolQueryCode: {
				obj = new WorkOrderAction(context).queryCheckToolState(vehicleId);
			}
			break;
		}
		return obj;
	}

	@Override
	public void onFailure(int arg0, int arg1, Object arg2) {
		// The store, cycle, check-tool and checked-item requests report a failure. Other failed
		// requests end without a callback.
		switch (arg0) {
			case cycleQueryCode:
			case applyCycleCode:
			case checkToolsCode:
			case checkedItemsCode:
			case storeQueryCode: {// 门店查询
				if (callback != null)
					callback.onError(2);
			}
			break;
		}
	}

	@Override
	public void onSuccess(int arg0, Object arg1) {
		switch (arg0) {
			// A missing or empty list resends the same code through retryRequest; success only
			// logs.
			case commonItemsCode: {
				VehicleInspectionItemsResponse response = (VehicleInspectionItemsResponse) arg1;
				if (response == null || response.getData() == null || response.getData().size() <= 0) {
					retryRequest(commonItemsCode);
				}else {
					Logger.debug("jdoe", "*********常规检查项查询成功********");
				}
			}
			break;
			case cycleQueryCode: {
				MaintenanceDataResponse response = (MaintenanceDataResponse) arg1;
				// A non-empty list is kept for the filter step, which is issued with false instead
				// of true. A null response retries. A non-null response with no items ends the
				// flow with no callback.
				if (response != null && response.getData() != null
						&& response.getData().size() > 0) {
					Logger.debug("jdoe", "*********查询保养周期成功********");
					maintenanceItems = response.getData();
					request(applyCycleCode, false);
				} else {
					if (response == null) {
						Logger.debug("jdoe", "*********查询保养周期失败********");
						retryRequest(cycleQueryCode);
					}
				}
			}
			break;
			// The cycle filter runs the tool query after it, so its answer is the tools.
			case applyCycleCode:
			case checkToolsCode: {
				// The result is cast to PickupCheckedItemsResponse for both codes. Success
				// replaces CheckItemManager.checkTools and calls onResult(null). An empty answer
				// clears checkTools and retries with checkToolsCode, so the retry skips the filter
				// step already applied.
				PickupCheckedItemsResponse response = (PickupCheckedItemsResponse) arg1;
				if (response != null && response.getData() != null
						&& response.getData().size() > 0) {
					Logger.debug("jdoe", "*********接车检查工具查询成功********");
					CheckItemManager.getInstance().checkTools = response.getData();
					//获取数据成功 回调处理
					callback.onResult(null);
				} else {
					Logger.debug("jdoe", "*********接车检查工具查询失败********");
					CheckItemManager.getInstance().checkTools = null;
					//重启任务
					retryRequest(checkToolsCode);
				}
			}
			break;
			case storeQueryCode: {
				StoreInfoResponse response = (StoreInfoResponse) arg1;
				// Success saves the data in WorkOrderManager and hands it to the caller in a
				// Bundle under "store_info". A null response or null data retries.
				if (response != null && response.getData() != null) {
					Logger.debug("jdoe", "*********门店查询成功********");
					WorkOrderManager.getInstance().storeInfo = response.getData();
					Bundle bd = new Bundle();
					bd.putSerializable("store_info", response.getData());
					callback.onResult(bd);
				} else {
					Logger.error("jdoe", "*********门店查询失败********");
					retryRequest(storeQueryCode);
				}
			}
			break;
			case checkToolQueryCode: {
				if ((Boolean) arg1) {
					callback.onResult(null);
				} else {
					retryRequest(checkToolQueryCode);
				}
			}
			break;
			case checkedItemsCode: {
				CheckedItemsResponse response = (CheckedItemsResponse) arg1;
				// A null response retries; a response whose data is null ends without a callback.
				if (response != null) {
					CheckedItemsData data = response.getData();
					if (data != null) {
						Logger.debug("jdoe", "********检查过的item查询成功**********");
						boolean isUpdate = false;
						if (data.getStandard() != null && data.getStandard().size() > 0) {
							CheckItemManager manager = CheckItemManager.getInstance();
							// Each standard item is matched by item_id to the local check item,
							// and ids not known locally are skipped. Matched items are marked
							// checked and uploaded. They take the server's importance and result
							// option, plus any non-empty photo, deal method and remark.
							for (CheckItem item : data.getStandard()) {
								CheckItem checkItem = manager.getItem(item.getItem_id());
								if (checkItem != null) {
									checkItem.setCheck(true);
									checkItem.setUploaded(true);
									checkItem.setImportance(item.getImportance());
									Map<String, Integer> resultMap = checkItem.getResult_map();
									String resetOption = item.getResult_option();
									int id = 0;
									if (!com.renvenix.common.utils.StringUtils.isEmpty(resetOption)) {
										// Looks for result-map keys contained in the server's
										// result option. A key mapped to normal or deal sets
										// importance_id at once and stops the loop; otherwise id
										// holds the value of the last matching key. Example:
										// option ">10000KM" against {"<10000KM" → normal,
										// ">10000KM" → suggest_deal} leaves id at suggest_deal,
										// which the check below applies.
										for (String key : resultMap.keySet()) {
											if (resetOption.contains(key)) {
												id = resultMap.get(key);
												if (id == R.string.status_normal ||
														id == R.string.status_deal) {
													checkItem.setImportance_id(id);
													break;
												}
											}
										}
									}
									// An id of 0, from no match or an empty option, leaves
									// importance_id as it was.
									if (id == R.string.status_suggest_deal) {
										checkItem.setImportance_id(id);
									}
									checkItem.setResult_option(item.getResult_option());
									if (!com.renvenix.common.utils.StringUtils.isEmpty(item.getPhoto_url())) {
										checkItem.setPhoto_url(item.getPhoto_url());
									}
									if (!com.renvenix.common.utils.StringUtils.isEmpty(item.getDeal_method())) {
										checkItem.setDeal_method(item.getDeal_method());
									}
									if (!com.renvenix.common.utils.StringUtils.isEmpty(item.getRemark())) {
										checkItem.setRemark(item.getRemark());
									}
								}
							}
							isUpdate = true;
						}
						if (data.getCustom() != null && data.getCustom().size() > 0) {
							CheckItemManager manager = CheckItemManager.getInstance();
							manager.customItems = data.getCustom();
							// Custom items replace manager.customItems and are numbered from 10000
							// upward in list order; for example, three items get 10000, 10001 and
							// 10002.
							int index = 10000;
							String normal = manager.context.getString(R.string.status_normal);
							String deal = manager.context.getString(R.string.status_deal);
							for (CheckItem item : manager.customItems) {
								item.setCheck(true);
								item.setCustom_index(index++);
								item.setUploaded(true);
								String importance = item.getImportance();
								// Importance is compared with the localized normal and deal
								// strings. Any other non-empty text maps to suggest_deal, and
								// empty text leaves importance_id unchanged.
								if (!com.renvenix.common.utils.StringUtils.isEmpty(importance)) {
									if (normal.equals(importance)) {
										item.setImportance_id(R.string.status_normal);
									} else if (deal.equals(importance)) {
										item.setImportance_id(R.string.status_deal);
									} else {
										item.setImportance_id(R.string.status_suggest_deal);
									}
								}
							}
							isUpdate = true;
						}
						// The caller is notified only when at least one standard or custom item
						// was present.
						if (isUpdate){
							callback.onResult(null);
						}
					}
				} else {
					retryRequest(checkedItemsCode);
				}
			}
			break;
		}
	}
}
