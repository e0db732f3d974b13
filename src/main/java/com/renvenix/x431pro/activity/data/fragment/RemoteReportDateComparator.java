/*
 * Orders CloudReports by rec_date parsed as integers, with larger values first: dates 200 and 100
 * compare to -1, so 200 sorts ahead, and equal dates give 0. A non-numeric rec_date makes
 * Integer.valueOf throw.
 */
package com.renvenix.x431pro.activity.data.fragment;

import java.util.Comparator;

import com.renvenix.x431pro.module.cloud.model.CloudReport;

final class RemoteReportDateComparator implements Comparator {
    final RemoteReportFragment fragment;

    RemoteReportDateComparator(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    // Newest report first
    @Override
    public final int compare(Object lhs, Object rhs) {
        CloudReport report1 = (CloudReport) lhs;
        CloudReport report2 = (CloudReport) rhs;
        int date1 = Integer.valueOf(report1.getRec_date());
        int date2 = Integer.valueOf(report2.getRec_date());
        if (date1 == date2) {
            return 0;
        }
        return date1 < date2 ? 1 : -1;
    }
}
