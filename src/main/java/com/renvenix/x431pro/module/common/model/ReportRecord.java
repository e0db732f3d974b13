package com.renvenix.x431pro.module.common.model;

import android.content.Context;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.Date;

/**
 * A saved report file in a list: its file name, its time, the vehicle make it is about, and whether
 * it is ticked.
 */
public class ReportRecord extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String reportName;
    private Date reportTime;
    private String strcarType;
    private boolean check;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    /** The report's time as yyyy-MM-dd HH:mm:ss (the date lists group by its parts). */
    public String getReportTimeToString(Context context) {
        return com.renvenix.x431pro.utils.TimeUtils.formatDateTime(reportTime.getTime());
    }

    public String getStrcarType() {
        return strcarType;
    }

    public void setStrcarType(String strcarType) {
        this.strcarType = strcarType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
