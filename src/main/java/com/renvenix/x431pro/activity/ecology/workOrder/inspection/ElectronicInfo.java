/*
 * Holds one electronic-control result for a work order: content, description, spare-part and
 * solution text, plus the order id, report URL and an uploaded flag. The text fields start as
 * empty strings rather than null, and the flag starts false.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * 电控信息说明类
 *
 */
public final class ElectronicInfo extends BaseEntity {
	private String mContent = "";// 内容
	private String mDescription = "";// 描述
	private String mFillting = "";// 备件
	private String mSolution = "";// 解决方案

	private String order_id = "";
	/**
	 * Set to true by the upload task once the server accepts this record. The task then skips any
	 * later upload of the same instance.
	 */
	private boolean isUpload;
	private String report_url = "";

	public ElectronicInfo() {
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getReport_url() {
		return report_url;
	}

	public String getmContent() {
		return mContent;
	}

	public String getmDescription() {
		return mDescription;
	}

	public String getmFillting() {
		return mFillting;
	}

	public String getmSolution() {
		return mSolution;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setReport_url(String report_url) {
		this.report_url = report_url;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public void setmFillting(String mFillting) {
		this.mFillting = mFillting;
	}

	public void setmSolution(String mSolution) {
		this.mSolution = mSolution;
	}

	@Override
	public String toString() {
		// order_id is printed without the quotes that the other text fields get.
		return "ElectronicInfo{" +
				"mContent='" + mContent + '\'' +
				", mDescription='" + mDescription + '\'' +
				", mFillting='" + mFillting + '\'' +
				", mSolution='" + mSolution + '\'' +
				", order_id=" + order_id +
				", isUpload=" + isUpload +
				", report_url='" + report_url + '\'' +
				'}';
	}
}
