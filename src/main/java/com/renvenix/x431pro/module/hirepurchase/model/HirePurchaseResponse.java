/*
 * Holds the installment-stage reply that queryStage maps from the server's JSON, on top of the
 * status fields of BaseResponse. The three constants name serial-number error codes the server may
 * return. Fields the JSON omits keep their initial values: an empty serial, a pState of -1, zero
 * millis and null lists.
 */
package com.renvenix.x431pro.module.hirepurchase.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.DateStringComparator;

import java.util.Collections;
import java.util.List;

public class HirePurchaseResponse extends BaseResponse {
	public static final int CODE_SN_FORMAT_ERROR = 100407;// 序列号格式错误
	public static final int CODE_NON_EXISTENT_ERROR = 100408;// 序列号不存在
	public static final int CODE_UNREGISTERED_ERROR = 1004012;// 未登记信息
	private String serialNo = "";

	/**
	 * -1 is the value left when the reply carries no pState.
	 */
	private int pState = -1;
	private long currMillis = 0l;

	private long freeEndMillis = 0l;
	private List<Object> hisStageList;
	private List<String> stageDateList;

	public long getCurrMillis()
	{
		return currMillis;
	}

	public long getFreeEndMillis()
	{
		return freeEndMillis;
	}

	public List<Object> getHisStageList()
	{
		return hisStageList;
	}

	public String getSerialNo()
	{
		return serialNo;
	}

	/**
	 * Sorts the stored list in place as yyyy-MM-dd dates on every call, so the caller's list and
	 * later reads come back sorted too. If the list was never set, Collections.sort throws
	 * NullPointerException.
	 */
	public List<String> getStageDateList()
	{
		Collections.sort(stageDateList, new DateStringComparator("yyyy-MM-dd"));
		return stageDateList;
	}

	public int getpState()
	{
		return pState;
	}

	public void setCurrMillis(long currMillis)
	{
		this.currMillis = currMillis;
	}

	public void setFreeEndMillis(long freeEndMillis)
	{
		this.freeEndMillis = freeEndMillis;
	}

	public void setHisStageList(List<Object> hisStageList)
	{
		this.hisStageList = hisStageList;
	}

	public void setSerialNo(String serialNo)
	{
		this.serialNo = serialNo;
	}

	public void setStageDateList(List<String> stageDateList)
	{
		this.stageDateList = stageDateList;
	}

	public void setpState(int pState)
	{
		this.pState = pState;
	}

	/**
	 * The stage date list is printed in whatever order it currently has, which is sorted only
	 * after getStageDateList has been called.
	 */
	@Override
	public String toString() {
		return "HirePurchaseResponse{" + "serialNo='" + serialNo + '\''
				+ ", pState=" + pState + ", currMillis=" + currMillis
				+ ", freeEndMillis=" + freeEndMillis + ", hisStageList="
				+ hisStageList + ", stageDateList=" + stageDateList + '}';
	}
}
