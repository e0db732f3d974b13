/*
 * Carries one check item through the work-order flow. The fields named like the server's JSON keys
 * hold what is received and what CheckItemManager.toJson sends back. result_map, importance_id,
 * check, uploaded, radioButton and the photo paths track state on the device. CheckItemManager
 * builds standard items with a result map, fills result, status and check when an item is set to
 * normal, and looks items up by item_id.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.Map;

/**
 * 检测项目: one check item of a work order, standard or custom. The server's items (getCheckedItems,
 * getVehicleInspectionItems) are read into it by Gson; result_map, the check state and the local
 * photo path live only on the device.
 */
public class CheckItem extends BaseEntity {
	/**
	 * Key used by CheckItemManager.getItem; for standard items its hundreds digit tells the
	 * system, e.g. 203 is a chassis item.
	 */
	private long item_id;
	private String category;
	private String inspection_item;
	private String inspection_sub_item;
	/**
	 * Chosen result text; after processItem it is the result_map key whose status is
	 * status_normal.
	 */
	private String result_option;
	/**
	 * Status as display text, while importance_id holds its string resource id; processItem sets
	 * both together.
	 */
	private String importance;
	private String remark;
	private String photo_url;
	private String deal_method;
	private String instructions;
	private String repair_plan;
	/**
	 * processItem copies the chosen result text here as well.
	 */
	private String standard_range;
	/** 1 for an item the user added (custom), else 0. */
	private int is_custom;
	private String notice;
	/** Result text to status string resource id (status_normal, status_suggest_deal, status_deal). */
	private Map<String, Integer> result_map;
	/**
	 * String resource id of the status, 0 until a status is set.
	 */
	private int importance_id;
	/**
	 * True once the item has a result; processItem skips such items, and getPhotoItems considers
	 * only these.
	 */
	private boolean check;
	/**
	 * processItem sets this false with each new result, so the item is included in the next
	 * upload.
	 */
	private boolean uploaded;
	/**
	 * Set true by CheckItemManager for the mileage and time items of the standard sheet, false for
	 * the level, appearance and other items.
	 */
	private boolean radioButton;
	private boolean carWash;
	private int custom_index;
	private String photo_loacal_path;
	/** The photo's object key on the storage service. */
	private String aliFilePath;

	public long getItem_id() {
		return item_id;
	}

	public void setItem_id(long item_id) {
		this.item_id = item_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getInspection_item() {
		return inspection_item;
	}

	public void setInspection_item(String inspection_item) {
		this.inspection_item = inspection_item;
	}

	public String getInspection_sub_item() {
		return inspection_sub_item;
	}

	public void setInspection_sub_item(String inspection_sub_item) {
		this.inspection_sub_item = inspection_sub_item;
	}

	public String getResult_option() {
		return result_option;
	}

	public void setResult_option(String result_option) {
		this.result_option = result_option;
	}

	public String getImportance() {
		return importance;
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getDeal_method() {
		return deal_method;
	}

	public void setDeal_method(String deal_method) {
		this.deal_method = deal_method;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getRepair_plan() {
		return repair_plan;
	}

	public String getStandard_range() {
		return standard_range;
	}

	public void setStandard_range(String standard_range) {
		this.standard_range = standard_range;
	}

	public int getIsCustom() {
		return is_custom;
	}

	/**
	 * Stores the flag as 1 or 0, the int form that is_custom holds and that toJson sends as "1" or
	 * "0".
	 */
	public void setIsCustom(boolean isCustom) {
		this.is_custom = isCustom ? 1 : 0;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * Returns the map itself, so changes made through it change the item.
	 */
	public Map<String, Integer> getResult_map() {
		return result_map;
	}

	public void setResult_map(Map<String, Integer> result_map) {
		this.result_map = result_map;
	}

	public int getImportance_id() {
		return importance_id;
	}

	public void setImportance_id(int importance_id) {
		this.importance_id = importance_id;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isRadioButton() {
		return radioButton;
	}

	public void setRadioButton(boolean radioButton) {
		this.radioButton = radioButton;
	}

	public void setCarWash(boolean carWash) {
		this.carWash = carWash;
	}

	public void setCustom_index(int custom_index) {
		this.custom_index = custom_index;
	}

	public String getPhoto_loacal_path() {
		return photo_loacal_path;
	}

	public void setPhoto_loacal_path(String photo_loacal_path) {
		this.photo_loacal_path = photo_loacal_path;
	}

	public String getAliFilePath() {
		return aliFilePath;
	}

	public void setAliFilePath(String aliFilePath) {
		this.aliFilePath = aliFilePath;
	}
}
