/*
 * Shows diagnostic reports as checkable rows, using the report's own check flag and time string.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;

import com.renvenix.x431pro.module.info.DiagReport;

import java.io.File;

/**
 * The diagnostic reports kept on the tablet.
 */
public class DiagReportAdapter extends CheckableListAdapter<DiagReport> {
    public DiagReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(DiagReport item) {
        // When the report has a PDF path, the name is the last part of that path, for example
        // "reports/a.pdf" gives "a.pdf"; otherwise the report title is used.
        return item.getPdfFileName() == null ? item.getTitle() : new File(item.getPdfFileName()).getName();
    }

    @Override
    protected String timeOf(DiagReport item) {
        return item.getStrTime();
    }

    @Override
    protected boolean isChecked(DiagReport item) {
        return item.isCheck();
    }

    @Override
    protected void setChecked(DiagReport item, boolean checked) {
        item.setCheck(checked);
    }
}
