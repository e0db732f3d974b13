/*
 * Hosts a BaseChart: onDraw hands it the whole view as its rectangle, and a RefreshableChart
 * receives this view so its timer can redraw it.
 */
package com.renvenix.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.renvenix.chart.charts.BaseChart;
import com.renvenix.chart.charts.RefreshableChart;

/**
 * The view that shows a chart; repaint() redraws it from any thread.
 */
public class ChartView extends View {
    private final BaseChart chart;
    private final Paint paint = new Paint();

    public ChartView(Context context, BaseChart chart) {
        super(context);
        this.chart = chart;
        if (chart instanceof RefreshableChart) {
            ((RefreshableChart) chart).setView(this);
        }
    }

    public BaseChart getChart() {
        return chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }

    public void repaint() {
        // postInvalidate may be called from any thread, such as a timer thread; the redraw then
        // runs on the UI thread.
        postInvalidate();
    }
}
