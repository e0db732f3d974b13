package com.renvenix.chart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A chart that draws itself into a rectangle of a canvas.
 */
public abstract class BaseChart {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
