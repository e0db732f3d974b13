/*
 * A CloudResponse whose data is a nested AitUser bean holding only user_name. Both classes are
 * Serializable through BaseEntity, with serialVersionUID fixed at 1.
 */
package com.renvenix.x431pro.module.ait.model;

import com.renvenix.x431pro.module.base.BaseEntity;
import com.renvenix.x431pro.module.cloud.model.CloudResponse;

/**
 * The AIT account of a user: its user name.
 */
public class AitUserInfoResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until setData assigns it or the answer fills it.
	 */
	private AitUser data;

	public AitUser getData() {
		return data;
	}

	public void setData(AitUser data) {
		this.data = data;
	}

	public static class AitUser extends BaseEntity {
		private static final long serialVersionUID = 1L;

		private String user_name;

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
	}
}
