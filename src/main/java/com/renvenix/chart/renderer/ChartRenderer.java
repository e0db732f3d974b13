/*
 * Holds every setting LineChart reads while drawing, as plain fields with getters and setters.
 * Settings that belong to one Y axis live in arrays sized once by the constructor, one slot per
 * scale, so getScaleCount is fixed for the renderer's life and a scale index must lie below it.
 * Per-line colour and style come from the SeriesRenderer list, read in order of addition. Setters
 * take effect on the next draw, since the chart reads the renderer each time.
 */
package com.renvenix.chart.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How a line chart is drawn: background, margins (top, left, bottom, right), axes, grid, labels,
 * legend, the X range and one Y range per axis ("scale"), and one SeriesRenderer per line. A Y
 * axis whose label map is not empty shows the map's texts at their values instead of numbers
 * (the states of a value without a unit).
 */
public class ChartRenderer {
    /**
     * Used only when applyBackgroundColor is set; otherwise the chart leaves the area below it as
     * it is.
     */
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private boolean antialiasing = true;
    private boolean inScroll;
    private float axisTitleTextSize = 12f;
    private float chartTitleTextSize = 15f;
    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private float legendMarginTop;
    private float pointSize = 3f;
    /**
     * Order is top, left, bottom, right, in pixels; the plot is the drawing rectangle less these.
     */
    private int[] margins = new int[]{20, 30, 10, 20};
    private boolean showLabels = true;
    private boolean showLegend = true;
    private boolean showGrid;
    private boolean showTickMarks = true;
    private boolean showUnit = true;
    private boolean dynamicShowOverrideText;
    /**
     * setAxesColor copies this into the X and Y axis colours; the chart draws with those two.
     */
    private int axesColor = Color.LTGRAY;
    private int xAxisColor = Color.LTGRAY;
    private int yAxisColor = Color.LTGRAY;
    /**
     * Alpha 75 of 255 keeps the grid faint behind the lines.
     */
    private int gridColor = Color.argb(75, 200, 200, 200);
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    /**
     * With 5 labels the X axis gets 6, one at each end and 4 between.
     */
    private int xLabels = 5;
    /**
     * Zero until set; the grid uses the larger of this and xLabels as its column count.
     */
    private int innerXLabels;
    private int yLabels = 5;
    private int yInnerLabels;
    private float yLabelsPadding;
    private float xLabelsAngle;
    private float yLabelsAngle;
    private NumberFormat xLabelFormat;
    private double xAxisMin;
    /**
     * The default X range is 0 to 10, matching the default Y range.
     */
    private double xAxisMax = 10;
    private int xGridRange = 100;
    private final List<SeriesRenderer> seriesRenderers = new ArrayList<SeriesRenderer>();

    /**
     * Per-scale arrays: index s holds the setting for Y axis s, which LineChart uses for series s.
     */
    private final double[] yAxisMin;
    private final double[] yAxisMax;
    private final NumberFormat[] yLabelFormat;
    private final int[] yLabelsColor;
    private final Paint.Align[] yAxisAlign;
    private final Paint.Align[] yLabelsAlign;
    private final String[] yTitle;
    /**
     * One text-to-value map per scale; a LinkedHashMap keeps labels in the order they were put.
     */
    private final List<Map<String, Integer>> yLabelMaps = new ArrayList<Map<String, Integer>>();

    public ChartRenderer() {
        this(1);
    }

    /** A chart with scaleCount Y axes. */
    public ChartRenderer(int scaleCount) {
        // A count below 1 is raised to 1, so there is always a scale 0 and the chart's last-scale
        // fallback never indexes -1.
        int count = Math.max(1, scaleCount);
        yAxisMin = new double[count];
        yAxisMax = new double[count];
        yLabelFormat = new NumberFormat[count];
        yLabelsColor = new int[count];
        yAxisAlign = new Paint.Align[count];
        yLabelsAlign = new Paint.Align[count];
        yTitle = new String[count];
        for (int i = 0; i < count; i++) {
            // Every scale starts at 0 to 10 with grey left-hand labels, no title and an empty
            // label map, so numeric labels are shown.
            yAxisMax[i] = 10;
            yLabelsColor[i] = Color.LTGRAY;
            yAxisAlign[i] = Paint.Align.LEFT;
            yLabelsAlign[i] = Paint.Align.CENTER;
            yTitle[i] = "";
            yLabelMaps.add(new LinkedHashMap<String, Integer>());
        }
    }

    public int getScaleCount() {
        return yAxisMin.length;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    public boolean isAntialiasing() {
        return antialiasing;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /** Whether the chart sits in a scrolling parent, which then keeps its touches. */
    public boolean isInScroll() {
        return inScroll;
    }

    public void setInScroll(boolean inScroll) {
        this.inScroll = inScroll;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public float getLegendMarginTop() {
        return legendMarginTop;
    }

    /**
     * Feeds the legend's baseline: LineChart places it this far below plot.top less one legend
     * text height.
     */
    public void setmLegendMarginTop(float legendMarginTop) {
        this.legendMarginTop = legendMarginTop;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * Returns the stored array itself, so changing its entries changes the margins of the next
     * draw.
     */
    public int[] getMargins() {
        return margins;
    }

    /**
     * Keeps the caller's array, which must hold four entries in top, left, bottom, right order.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public boolean isShowLegend() {
        return showLegend;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isShowTickMarks() {
        return showTickMarks;
    }

    public void setShowTickMarks(boolean showTickMarks) {
        this.showTickMarks = showTickMarks;
    }

    public boolean isShowUnit() {
        return showUnit;
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
    }

    /** Whether the newest value of each line is written at its end. */
    public boolean isDynamicShowOverrideText() {
        return dynamicShowOverrideText;
    }

    public void setDynamicShowOverrideText(boolean dynamicShowOverrideText) {
        this.dynamicShowOverrideText = dynamicShowOverrideText;
    }

    public int getAxesColor() {
        return axesColor;
    }

    /** Colour of both axes. */
    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
        this.xAxisColor = axesColor;
        this.yAxisColor = axesColor;
    }

    public int getXAxisColor() {
        return xAxisColor;
    }

    public void setXAxisColor(int xAxisColor) {
        this.xAxisColor = xAxisColor;
    }

    public int getYAxisColor() {
        return yAxisColor;
    }

    public void setYAxisColor(int yAxisColor) {
        this.yAxisColor = yAxisColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int xLabelsColor) {
        this.xLabelsColor = xLabelsColor;
    }

    public int getYLabelsColor(int scale) {
        // A scale at or beyond getScaleCount throws ArrayIndexOutOfBoundsException, as with the
        // other per-scale arrays.
        return yLabelsColor[scale];
    }

    public void setYLabelsColor(int color) {
        // The one-argument form sets scale 0 only, leaving the other axes at their colour.
        setYLabelsColor(0, color);
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor[scale] = color;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    /** Grid lines between the X labels. */
    public int getInnerXLabels() {
        return innerXLabels;
    }

    public void setInnerXLabels(int innerXLabels) {
        this.innerXLabels = innerXLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    /**
     * Also the count used when numeric Y labels are drawn: 5 gives 6 labels over the range, and
     * the grid rows follow the larger of this and yInnerLabels.
     */
    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    /** Grid lines between the Y labels. */
    public int getYInnerLabels() {
        return yInnerLabels;
    }

    public void setYInnerLabels(int yInnerLabels) {
        this.yInnerLabels = yInnerLabels;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float yLabelsPadding) {
        // Extra distance between a Y axis and its label column, added after the per-axis offset of
        // 3.5 text heights.
        this.yLabelsPadding = yLabelsPadding;
    }

    public float getXLabelsAngle() {
        return xLabelsAngle;
    }

    public void setXLabelsAngle(float xLabelsAngle) {
        this.xLabelsAngle = xLabelsAngle;
    }

    public float getYLabelsAngle() {
        return yLabelsAngle;
    }

    public void setYLabelsAngle(float yLabelsAngle) {
        // Degrees; each Y label turns about its own anchor, so a rotated label stays at its value.
        this.yLabelsAngle = yLabelsAngle;
    }

    public NumberFormat getXLabelFormat() {
        return xLabelFormat;
    }

    public void setXLabelFormat(NumberFormat xLabelFormat) {
        // Null shows X labels rounded to whole numbers.
        this.xLabelFormat = xLabelFormat;
    }

    public NumberFormat getYLabelFormat(int scale) {
        // Null shows Y labels as the raw double.
        return yLabelFormat[scale];
    }

    public void setYLabelFormat(NumberFormat format) {
        setYLabelFormat(format, 0);
    }

    public void setYLabelFormat(NumberFormat format, int scale) {
        yLabelFormat[scale] = format;
    }

    public Paint.Align getYAxisAlign(int scale) {
        return yAxisAlign[scale];
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
        // RIGHT puts this axis and its labels on the right edge; any other value puts them on the
        // left.
        yAxisAlign[scale] = align;
    }

    public Paint.Align getYLabelsAlign(int scale) {
        return yLabelsAlign[scale];
    }

    public void setYLabelsAlign(Paint.Align align) {
        setYLabelsAlign(align, 0);
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign[scale] = align;
    }

    public String getYTitle(int scale) {
        return yTitle[scale];
    }

    public void setYTitle(String title, int scale) {
        // Null is stored as empty, which LineChart reads as no title; getYTitle therefore never
        // returns null.
        yTitle[scale] = title == null ? "" : title;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    /** The width of the X window in points: the newest this many points are drawn. */
    public int getXGridRange() {
        return xGridRange;
    }

    public void setXGridRange(int xGridRange) {
        this.xGridRange = xGridRange;
    }

    public double getYAxisMin() {
        return getYAxisMin(0);
    }

    public double getYAxisMin(int scale) {
        return yAxisMin[scale];
    }

    public void setYAxisMin(double min) {
        // The one-argument form sets every scale at once, unlike setYLabelsColor and
        // setYLabelFormat, which set only scale 0.
        for (int i = 0; i < yAxisMin.length; i++) {
            yAxisMin[i] = min;
        }
    }

    public void setYAxisMin(double min, int scale) {
        // Sets one scale; calling the all-scale form afterwards overwrites it.
        yAxisMin[scale] = min;
    }

    public double getYAxisMax() {
        return getYAxisMax(0);
    }

    public double getYAxisMax(int scale) {
        return yAxisMax[scale];
    }

    public void setYAxisMax(double max) {
        // Like setYAxisMin, sets the maximum of every scale.
        for (int i = 0; i < yAxisMax.length; i++) {
            yAxisMax[i] = max;
        }
    }

    public void setYAxisMax(double max, int scale) {
        yAxisMax[scale] = max;
    }

    /** Texts shown on the Y axis at their values (text -> value). */
    public Map<String, Integer> getYLabelMap() {
        return getYLabelMap(0);
    }

    public Map<String, Integer> getYLabelMap(int scale) {
        // Returns the live map: callers fill it to switch that axis from numbers to texts, and
        // clearing it switches back.
        return yLabelMaps.get(scale);
    }

    public void addSeriesRenderer(SeriesRenderer renderer) {
        // Series renderer i styles line i; lines past the end reuse the last one added.
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public SeriesRenderer getSeriesRendererAt(int index) {
        // Throws IndexOutOfBoundsException for an index at or beyond getSeriesRendererCount;
        // LineChart clamps its index first.
        return seriesRenderers.get(index);
    }
}
