package com.renvenix.diagnosemodule.utils;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.ArrayList;

/**
 * The systems the current diagnosis has scanned, kept for the report.
 */
public class DiagnoseProcessInfoUtil {

	private static DiagnoseProcessInfoUtil instance;

	private final ArrayList<BasicSystemStatusBean> arSysData = new ArrayList<BasicSystemStatusBean>();

	public static synchronized DiagnoseProcessInfoUtil getInstance() {
		if (instance == null) {
			instance = new DiagnoseProcessInfoUtil();
		}
		return instance;
	}

	public ArrayList<BasicSystemStatusBean> getArSysData() {
		return arSysData;
	}

	/** Keeps the latest state of each system, by name. */
	public void addSystemData(BasicSystemStatusBean bean) {
		for (int i = 0; i < arSysData.size(); i++) {
			if (arSysData.get(i).getSystemName().equals(bean.getSystemName())) {
				arSysData.set(i, bean);
				return;
			}
		}
		arSysData.add(bean);
	}

	public void clearAllSystemData() {
		arSysData.clear();
	}
}
