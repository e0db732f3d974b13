package com.renvenix.x431pro.module.golo.model;

import java.io.Serializable;

/**
 * A friend as the IM server lists it: id, user name, nick name, the remark (rename) given to the
 * friend, and the signature line.
 */
public class GoloUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String user_name;
	private String nick_name;
	private String rename;
	private String signature;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getRename() {
		return rename;
	}

	public void setRename(String rename) {
		this.rename = rename;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/** The name shown for the friend: remark, else nick name, else user name, else id. */
	public String getName() {
		if (rename != null && rename.length() > 0) {
			return rename;
		}
		if (nick_name != null && nick_name.length() > 0) {
			return nick_name;
		}
		return user_name != null && user_name.length() > 0 ? user_name : user_id;
	}
}
