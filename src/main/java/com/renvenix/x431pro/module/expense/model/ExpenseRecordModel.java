/*
 * Mutable holder for one consumption record: vehicle model name, VIN, amount and duration, all
 * kept as strings exactly as set, plus a selection flag. Every field is read and written through
 * plain getters and setters with no checks, and toString lists all five fields for logging.
 */
package com.renvenix.x431pro.module.expense.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * Description: 消费记录
 */
public final class ExpenseRecordModel extends BaseEntity {
	private String carName; // 车型名称
	private String vin; // VIN码
	private String expenseAmmount; // 消费金额
	private String expenseTime; //消费时长
	/**
	 * The flag is the only field that is not a string, and it stays false until setChecked is
	 * called.
	 */
	private boolean isChecked; // 是否选中

	public String getCarName() {
		return carName;
	}

	public String getExpenseAmmount() {
		return expenseAmmount;
	}

	public String getExpenseTime() {
		return expenseTime;
	}

	public String getVin() {
		return vin;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setExpenseAmmount(String expenseAmmount) {
		this.expenseAmmount = expenseAmmount;
	}

	public void setExpenseTime(String expenseTime) {
		this.expenseTime = expenseTime;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	@Override
	public String toString() {
		return "ExpenseRecordModel{" +
				"carName='" + carName + '\'' +
				", vin='" + vin + '\'' +
				", expenseAmmount='" + expenseAmmount + '\'' +
				", expenseTime='" + expenseTime + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
