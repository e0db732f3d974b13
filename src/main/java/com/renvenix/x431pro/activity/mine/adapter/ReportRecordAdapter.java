/*
 * Shows recorded reports as checkable rows, using the record's name, its time formatted with a
 * context, and its own check flag.
 */
package com.renvenix.x431pro.activity.mine.adapter;

import android.content.Context;

import com.renvenix.x431pro.module.common.model.ReportRecord;

/**
 * The recorded data-stream files (.x431) for playback.
 */
public class ReportRecordAdapter extends CheckableListAdapter<ReportRecord> {
    /**
     * Kept here as well because the base class's context is private.
     */
    private final Context context;

    public ReportRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String nameOf(ReportRecord item) {
        return item.getReportName();
    }

    @Override
    protected String timeOf(ReportRecord item) {
        // The time text is produced by the record itself with this context.
        return item.getReportTimeToString(context);
    }

    @Override
    protected boolean isChecked(ReportRecord item) {
        return item.isCheck();
    }

    @Override
    protected void setChecked(ReportRecord item, boolean checked) {
        item.setCheck(checked);
    }
}
