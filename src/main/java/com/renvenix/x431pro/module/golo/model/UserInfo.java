package com.renvenix.x431pro.module.golo.model;

/**
 * A user found by a search, to whom a friend request can be sent.
 */
public class UserInfo extends GoloUser {
	private static final long serialVersionUID = 1L;
}
