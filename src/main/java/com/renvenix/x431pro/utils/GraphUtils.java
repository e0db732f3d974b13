package com.renvenix.x431pro.utils;

import com.renvenix.chart.model.LineSeries;
import com.renvenix.chart.renderer.ChartRenderer;
import com.renvenix.chart.renderer.MultiAxisChartRenderer;
import com.renvenix.chart.renderer.SingleChartRenderer;

import java.util.Map;

/**
 * Fills the data stream graphs and fits their axes. The X window shows the newest
 * getXGridRange() points, ending at the elapsed time; the Y range fits the values with a margin.
 * A value without a unit is a text: each text gets the next Y step of the label map, which the
 * chart shows on its axis.
 */
public final class GraphUtils {
    private GraphUtils() {
    }

    /** Adds the text as a point at x: the Y step of its label, a new step for a new text. */
    public static void addLabeledPoint(LineSeries series, Map<String, Integer> labels, double x, String text) {
        String key = text == null ? "" : text.trim();
        Integer step = labels.get(key);
        if (step == null) {
            step = labels.size();
            labels.put(key, step);
        }
        series.add(x, step);
    }

    public static void addTextPoint(LineSeries series, Map<String, Integer> labels, double x, String text) {
        addLabeledPoint(series, labels, x, text);
    }

    /** Fits the X window and the Y range of axis 0 to the series. */
    public static void updateRange(ChartRenderer renderer, LineSeries series, long elapsed) {
        fitX(renderer, elapsed);
        fitY(renderer, series, 0);
    }

    /** Fits the X window, and Y to the label steps of axis 0. */
    public static void updateTextRange(ChartRenderer renderer, LineSeries series, long elapsed) {
        fitX(renderer, elapsed);
        fitLabels(renderer, 0);
    }

    public static void adjustAxes(SingleChartRenderer renderer, LineSeries series, long elapsed) {
        updateRange(renderer, series, elapsed);
    }

    public static void adjustLabeledAxes(SingleChartRenderer renderer, LineSeries series, long elapsed) {
        updateTextRange(renderer, series, elapsed);
    }

    public static void adjustMultiAxes(MultiAxisChartRenderer renderer, LineSeries series, double elapsed, int scale) {
        fitX(renderer, (long) elapsed);
        fitY(renderer, series, scale);
    }

    public static void adjustLabeledMultiAxes(MultiAxisChartRenderer renderer, LineSeries series, long elapsed, int scale) {
        fitX(renderer, elapsed);
        fitLabels(renderer, scale);
    }

    private static void fitX(ChartRenderer renderer, long elapsed) {
        int range = renderer.getXGridRange();
        double min = elapsed > range ? elapsed - range : 0;
        renderer.setXAxisMin(min);
        renderer.setXAxisMax(min + range);
    }

    private static void fitY(ChartRenderer renderer, LineSeries series, int scale) {
        double min = series.getMinY();
        double max = series.getMaxY();
        if (Double.isNaN(min) || Double.isNaN(max)) {
            return;
        }
        double margin = (max - min) * 0.1;
        if (margin == 0) {
            margin = Math.abs(max) * 0.1 == 0 ? 1 : Math.abs(max) * 0.1;
        }
        renderer.setYAxisMin(min - margin, scale);
        renderer.setYAxisMax(max + margin, scale);
    }

    private static void fitLabels(ChartRenderer renderer, int scale) {
        int steps = renderer.getYLabelMap(scale).size();
        renderer.setYAxisMin(-1, scale);
        renderer.setYAxisMax(Math.max(1, steps), scale);
    }
}
