package com.renvenix.chart.charts;

import com.renvenix.chart.model.MultiSeriesDataset;
import com.renvenix.chart.renderer.MultiAxisChartRenderer;

/**
 * A refreshing chart of several lines, each on its own Y axis.
 */
public class MultiLineChart extends RefreshableChart {
    public MultiLineChart(MultiAxisChartRenderer renderer, MultiSeriesDataset dataset) {
        super(renderer, dataset);
    }
}
