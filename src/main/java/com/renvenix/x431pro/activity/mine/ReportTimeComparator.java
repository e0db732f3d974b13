/*
 * Orders ReportRecord objects by report time, passed as plain Objects. Any element that is not a
 * ReportRecord throws ClassCastException.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.module.common.model.ReportRecord;

import java.util.Comparator;

final class ReportTimeComparator implements Comparator<Object> {
	final ReportPagersFragment fragment;

	ReportTimeComparator(ReportPagersFragment fragment) {
		this.fragment = fragment;
	}

	// newest report first
	@Override
	public final int compare(Object obj1, Object obj2) {
		ReportRecord report1 = (ReportRecord) obj1;
		ReportRecord report2 = (ReportRecord) obj2;
		if (report1.getReportTime().equals(report2.getReportTime())) {
			return 0;
		}
		// A report1 earlier than report2 returns 1 and sorts after it. For example, 10:00 against
		// 11:00 gives 1, so the 11:00 report comes first.
		return report1.getReportTime().before(report2.getReportTime()) ? 1 : -1;
	}
}
