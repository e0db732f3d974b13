/*
 * Orders ReportRecord objects by getReportTime, comparing the second argument's time with the
 * first's. Because the Comparator is raw, it casts both arguments, and anything that is not a
 * ReportRecord throws ClassCastException.
 */
package com.renvenix.x431pro.activity.data.fragment;

import java.util.Comparator;

/**
 * Sorts newest first. Equal times return 0.
 */
final class ReportTimeComparator implements Comparator {

    final PlayBackFragment fragment;

    ReportTimeComparator(PlayBackFragment playBackFragment) {
        fragment = playBackFragment;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        com.renvenix.x431pro.module.common.model.ReportRecord report1 = (com.renvenix.x431pro.module.common.model.ReportRecord) obj1;
        com.renvenix.x431pro.module.common.model.ReportRecord report2 = (com.renvenix.x431pro.module.common.model.ReportRecord) obj2;
        return report2.getReportTime().compareTo(report1.getReportTime());
    }
}
