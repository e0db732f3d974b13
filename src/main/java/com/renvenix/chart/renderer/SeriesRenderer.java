/*
 * A plain settings holder with defaults: blue, width 1, values and filled points off. Each getter
 * returns what its setter last stored, and nothing checks the values, so a zero or negative width
 * is kept as given.
 */
package com.renvenix.chart.renderer;

import android.graphics.Color;

/**
 * How one line of a chart is drawn: colour, width, its points and values, its legend item.
 */
public class SeriesRenderer {
    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private boolean displayChartValues;
    private boolean fillPoints;
    /**
     * Unlike the other flags this defaults to true, so a new series appears in the legend until
     * setShowLegendItem(false) is called.
     */
    private boolean showLegendItem = true;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setShowLegendItem(boolean showLegendItem) {
        this.showLegendItem = showLegendItem;
    }
}
