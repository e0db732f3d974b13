package com.renvenix.x431pro.module.golo.model;

/**
 * A user shown on the friend request page, with the request text as content.
 */
public class ContactUser extends GoloUser {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
