package com.renvenix.x431pro.module.history.model;

/**
 * One actuation test of a history vehicle: the test's name and its result.
 */
public class ActuationRecord {
	private String name;
	private String result;

	public String getName() {
		return name;
	}

	public String getResult() {
		return result;
	}
}
