package com.renvenix.x431pro.module.history.model;

import java.io.Serializable;

/**
 * One sent diagnostic log feedback of the feedback history. currentState is the state the feedback
 * is in now and readed the state the user last saw; they differ while there is news to read.
 */
public class DiagLogHistoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int readed;
	private int currentState;

	public int getReaded() {
		return readed;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	public int getCurrentState() {
		return currentState;
	}
}
