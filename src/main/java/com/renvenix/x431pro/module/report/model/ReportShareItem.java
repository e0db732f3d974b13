package com.renvenix.x431pro.module.report.model;

/**
 * One way of sharing a report: its name and its icon (a drawable resource).
 */
public class ReportShareItem {
    private String name;
    private int icon;

    public ReportShareItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
