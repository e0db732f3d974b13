package com.renvenix.x431pro.activity.diagnose.graph;

import com.renvenix.chart.ChartView;
import com.renvenix.chart.renderer.SingleChartRenderer;

/**
 * Turns values of a single graph into heights on its view and back, through the Y range and the
 * margins (top, left, bottom, right) of its renderer.
 */
public final class GraphMeasure {
    final ChartView chartView;
    final SingleChartRenderer renderer;

    public GraphMeasure(ChartView chartView, SingleChartRenderer renderer) {
        this.chartView = chartView;
        this.renderer = renderer;
    }

    /** The height on the view, from its top, where the value is drawn. */
    public float positionOf(double value) {
        int[] margins = renderer.getMargins();
        double min = renderer.getYAxisMin();
        double max = renderer.getYAxisMax();
        float plotHeight = chartView.getHeight() - margins[0] - margins[2];
        return (float) (margins[0] + (max - value) / (max - min) * plotHeight);
    }

    /** The value drawn at a height on the view. */
    public double valueAt(float position) {
        int[] margins = renderer.getMargins();
        double min = renderer.getYAxisMin();
        double max = renderer.getYAxisMax();
        float plotHeight = chartView.getHeight() - margins[0] - margins[2];
        return max - (position - margins[0]) / plotHeight * (max - min);
    }
}
