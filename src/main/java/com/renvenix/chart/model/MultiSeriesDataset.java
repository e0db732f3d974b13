package com.renvenix.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart with several lines; series i is drawn on Y axis i of its renderer.
 */
public class MultiSeriesDataset {
    private final List<LineSeries> series = new ArrayList<LineSeries>();

    public synchronized void addSeries(LineSeries item) {
        series.add(item);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized LineSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
