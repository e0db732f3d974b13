package com.renvenix.chart.renderer;

/**
 * How one line of a line chart is drawn.
 */
public class LineSeriesRenderer extends SeriesRenderer {
}
