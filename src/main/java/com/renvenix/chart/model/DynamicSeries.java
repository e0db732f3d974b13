package com.renvenix.chart.model;

/**
 * A series that grows while it is shown (a live voltage ...).
 */
public class DynamicSeries extends LineSeries {
    private static final long serialVersionUID = 1L;

    public DynamicSeries(String title) {
        super(title);
    }
}
