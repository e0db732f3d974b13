/*
 * Adds shaded bands to a line chart: after the base background, it fills the renderer's top and
 * bottom ranges across the plot, each in its colour, before grid and lines are drawn over them.
 */
package com.renvenix.chart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.renvenix.chart.model.DynamicSeries;
import com.renvenix.chart.renderer.DynamicChartRenderer;

/**
 * A live line chart that shades the top and bottom Y bands of its renderer behind the line.
 */
public class DynamicLineChart extends LineChart {
    private final DynamicChartRenderer dynamicRenderer;

    public DynamicLineChart(DynamicChartRenderer renderer, DynamicSeries series) {
        super(renderer, series);
        this.dynamicRenderer = renderer;
    }

    @Override
    protected void drawBackground(Canvas canvas, RectF plot, Paint paint) {
        super.drawBackground(canvas, plot, paint);
        if (!dynamicRenderer.isShowColorRect()) {
            return;
        }
        drawBand(canvas, plot, paint, dynamicRenderer.getTopRange(), dynamicRenderer.getColorTop());
        drawBand(canvas, plot, paint, dynamicRenderer.getBottomRange(), dynamicRenderer.getColorBottom());
    }

    private void drawBand(Canvas canvas, RectF plot, Paint paint, double[] range, int color) {
        if (range == null || range.length < 2) {
            return;
        }
        paint.setColor(color);
        // Bands use scale 0, and the higher end of the range sets the top. Clamping keeps the band
        // inside the plot, so a range of 20 to 5 on a 0 to 10 axis fills from the plot top down to
        // the value 5.
        float top = Math.max(plot.top, toY(plot, Math.max(range[0], range[1]), 0));
        float bottom = Math.min(plot.bottom, toY(plot, Math.min(range[0], range[1]), 0));
        canvas.drawRect(plot.left, top, plot.right, bottom, paint);
    }
}
