package com.renvenix.chart.renderer;

/**
 * Renderer of a chart whose lines each have their own Y axis (line i on axis i).
 */
public class MultiAxisChartRenderer extends ChartRenderer {
    public MultiAxisChartRenderer(int scaleCount) {
        super(scaleCount);
    }
}
