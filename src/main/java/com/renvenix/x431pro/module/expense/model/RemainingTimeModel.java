/*
 * Holds two long counters, remaining time and used time, which are set and read directly with no
 * validation. Both stay zero if never set, and toString prints both of them.
 */
package com.renvenix.x431pro.module.expense.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * Description: 剩余、消费时长
 */
public final class RemainingTimeModel extends BaseEntity {
	private long remainingTime; //剩余时长
	private long usedTime; //消费时长

	public long getRemainingTime() {
		return remainingTime;
	}

	public long getUsedTime() {
		return usedTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public void setUsedTime(long usedTime) {
		this.usedTime = usedTime;
	}

	@Override
	public String toString() {
		return "RemainingTimeModel{" +
				"remainingTime=" + remainingTime +
				", usedTime=" + usedTime +
				'}';
	}
}
