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
	/** The cloud's id of the feedback. */
	private String id;
	private String serialNo;
	private String vehicleName;
	/** When the log was sent, yyyy-MM-dd HH:mm:ss. */
	private String createDate;
	/** The problem type (feedbackType, e.g. "21"). */
	private String subLogType;
	/** What the user wrote. */
	private String remark;
	/** The maker's answer, empty while there is none. */
	private String reply;

	public int getReaded() {
		return readed;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	public int getCurrentState() {
		return currentState;
	}

	public String getId() {
		return id;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getSubLogType() {
		return subLogType;
	}

	public String getRemark() {
		return remark;
	}

	public String getReply() {
		return reply;
	}
}
