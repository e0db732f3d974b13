package com.renvenix.chart.renderer;

/**
 * Renderer of a live chart that can shade two Y bands (top and bottom range, each {high, low})
 * in their colours behind its line.
 */
public class DynamicChartRenderer extends ChartRenderer {
    private boolean showColorRect;
    private int colorTop;
    private int colorBottom;
    private double[] topRange;
    private double[] bottomRange;

    public boolean isShowColorRect() {
        return showColorRect;
    }

    public void setShowColorRect(boolean showColorRect) {
        this.showColorRect = showColorRect;
    }

    public int getColorTop() {
        return colorTop;
    }

    public void setColorTop(int colorTop) {
        this.colorTop = colorTop;
    }

    public int getColorBottom() {
        return colorBottom;
    }

    public void setColorBottom(int colorBottom) {
        this.colorBottom = colorBottom;
    }

    public double[] getTopRange() {
        return topRange;
    }

    public void setTopRange(double[] topRange) {
        this.topRange = topRange;
    }

    public double[] getBottomRange() {
        return bottomRange;
    }

    public void setBottomRange(double[] bottomRange) {
        this.bottomRange = bottomRange;
    }
}
