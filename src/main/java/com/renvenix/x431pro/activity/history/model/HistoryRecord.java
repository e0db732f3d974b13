/*
 * Serializable holder for a titled record: a title, an integer count and a list of string
 * sub-entries. Its accessors do no checks, so any field may be null or zero until it is set.
 */
package com.renvenix.x431pro.activity.history.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class HistoryRecord implements Serializable {
	private static final long serialVersionUID = 3884373240591277260L;
	
	private String title;
	private int numbers;
	private ArrayList<String> sublist;
	
	
	public final int getNumbers() {
		return this.numbers;
	}

	public final ArrayList<String> getSublist() {
		return this.sublist;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setNumbers(final int numbers) {
		this.numbers = numbers;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through getSublist.
	 */
	public final void setSublist(final ArrayList<String> sublist) {
		this.sublist = sublist;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}
}
