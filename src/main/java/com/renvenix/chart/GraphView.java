package com.renvenix.chart;

import android.content.Context;

import com.renvenix.chart.charts.LineChart;

/**
 * The view of one cell of a graph grid.
 */
public class GraphView extends ChartView {
    public GraphView(Context context, LineChart chart) {
        super(context, chart);
    }
}
