/*
 * Holds a query's argument list, starting empty. The getter returns the live list, so callers can
 * add to it directly, and the setter replaces it.
 */
package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A website query with its arguments (a pair of title/value beans).
 */
public class BasicQueryArgToWebSiteBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<BasicQueryWebSiteBean> queryWebSiteBean = new ArrayList<BasicQueryWebSiteBean>();

	public ArrayList<BasicQueryWebSiteBean> getQueryWebSiteBean() {
		return queryWebSiteBean;
	}

	public void setQueryWebSiteBean(ArrayList<BasicQueryWebSiteBean> queryWebSiteBean) {
		this.queryWebSiteBean = queryWebSiteBean;
	}
}
