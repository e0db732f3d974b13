package com.renvenix.chart.model;

/**
 * The series of one cell of a graph grid.
 */
public class DataSeries extends LineSeries {
    private static final long serialVersionUID = 1L;

    public DataSeries(String title) {
        super(title);
    }
}
