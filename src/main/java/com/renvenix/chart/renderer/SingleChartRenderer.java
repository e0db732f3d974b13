package com.renvenix.chart.renderer;

/**
 * Renderer of a chart with one line on one Y axis.
 */
public class SingleChartRenderer extends ChartRenderer {
    public SingleChartRenderer() {
        super(1);
    }
}
