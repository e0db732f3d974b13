/*
 * The given series becomes the first member of a new dataset, so it is drawn on Y scale 0 and
 * styled by series renderer 0.
 */
package com.renvenix.chart.charts;

import com.renvenix.chart.model.LineSeries;
import com.renvenix.chart.model.MultiSeriesDataset;
import com.renvenix.chart.renderer.SingleChartRenderer;

/**
 * A refreshing chart of one line.
 */
public class SingleLineChart extends RefreshableChart {
    public SingleLineChart(SingleChartRenderer renderer, LineSeries series) {
        super(renderer, new MultiSeriesDataset());
        dataset.addSeries(series);
    }
}
