package com.renvenix.x431pro.module.cloud.model;

import java.util.List;

/**
 * One page of cloud reports (newest first) and the systems of the newest report (system_list),
 * which a cloud diagnosis can enter directly.
 */
public class CloudReportResponse extends CloudResponse {
	private static final long serialVersionUID = 1L;

	private List<CloudReport> data;
	private List<CloudSystemInfo> system_list;

	public List<CloudReport> getData() {
		return data;
	}

	public void setData(List<CloudReport> data) {
		this.data = data;
	}

	public List<CloudSystemInfo> getSystem_list() {
		return system_list;
	}

	public void setSystem_list(List<CloudSystemInfo> system_list) {
		this.system_list = system_list;
	}
}
