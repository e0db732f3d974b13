/*
 * Draws a multi-line chart into a rectangle of a canvas from a ChartRenderer and a
 * MultiSeriesDataset. draw fills the background, cuts the plot out of the margins and lays down
 * background, grid, axes and labels. It then clips to the plot for the lines and lifts the clip
 * for the legend. toX and toY turn data values into pixels and serve subclasses, which hook in
 * through drawBackground. One Paint is reused by every step, so each step sets its own style and
 * colour.
 */
package com.renvenix.chart.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.renvenix.chart.model.LineSeries;
import com.renvenix.chart.model.MultiSeriesDataset;
import com.renvenix.chart.renderer.ChartRenderer;
import com.renvenix.chart.renderer.SeriesRenderer;

import java.text.NumberFormat;
import java.util.Map;

/**
 * Draws lines over the X range of the renderer, line i on Y axis i (the last axis when there
 * are fewer axes than lines), with grid, axes, labels and legend as the renderer says.
 */
public class LineChart extends BaseChart {
    protected final ChartRenderer renderer;
    protected final MultiSeriesDataset dataset;

    public LineChart(ChartRenderer renderer, MultiSeriesDataset dataset) {
        this.renderer = renderer;
        this.dataset = dataset;
    }

    public LineChart(ChartRenderer renderer, LineSeries series) {
        this(renderer, new MultiSeriesDataset());
        dataset.addSeries(series);
    }

    public ChartRenderer getRenderer() {
        return renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(renderer.isAntialiasing());
        if (renderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] m = renderer.getMargins();
        // Margins are read as top, left, bottom, right: a 200 by 100 rectangle at the origin with
        // margins {20, 30, 10, 20} gives a plot from (30, 20) to (180, 90).
        RectF plot = new RectF(x + m[1], y + m[0], x + width - m[3], y + height - m[2]);
        // When the margins leave no room, nothing but the background is drawn.
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        drawBackground(canvas, plot, paint);
        drawGrid(canvas, plot, paint);
        drawAxes(canvas, plot, paint);
        if (renderer.isShowLabels()) {
            drawXLabels(canvas, plot, paint);
            for (int s = 0; s < renderer.getScaleCount(); s++) {
                drawYLabels(canvas, plot, paint, s);
            }
        }
        canvas.save();
        // Clipping keeps lines that leave the axis ranges from drawing over the margins and
        // labels; restore lifts it before the legend, which may sit in the margin.
        canvas.clipRect(plot);
        int count = dataset.getSeriesCount();
        for (int i = 0; i < count; i++) {
            drawSeries(canvas, plot, paint, dataset.getSeriesAt(i), i);
        }
        canvas.restore();
        if (renderer.isShowLegend()) {
            drawLegend(canvas, plot, paint);
        }
    }

    /** Drawn before the grid; a chart with bands draws them here. */
    protected void drawBackground(Canvas canvas, RectF plot, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Series beyond the last Y axis share the last one; getScaleCount is at least 1, so the index
     * never falls below 0.
     */
    protected final int scaleOf(int seriesIndex) {
        return Math.min(seriesIndex, renderer.getScaleCount() - 1);
    }

    /**
     * Styles use the same fallback: extra series reuse the last series renderer. Null means none
     * was added, and then drawSeries and drawLegend skip the line.
     */
    protected final SeriesRenderer seriesRenderer(int seriesIndex) {
        int count = renderer.getSeriesRendererCount();
        return count == 0 ? null : renderer.getSeriesRendererAt(Math.min(seriesIndex, count - 1));
    }

    protected final float toX(RectF plot, double value) {
        double min = renderer.getXAxisMin();
        double max = renderer.getXAxisMax();
        // An empty range would divide by zero, so a span of 1 is used instead.
        double span = max - min == 0 ? 1 : max - min;
        // With X from 0 to 10 and a plot from 30 to 180, the value 4 maps to 30 + 0.4 * 150 = 90.
        return (float) (plot.left + (value - min) / span * plot.width());
    }

    protected final float toY(RectF plot, double value, int scale) {
        double min = renderer.getYAxisMin(scale);
        double max = renderer.getYAxisMax(scale);
        double span = max - min == 0 ? 1 : max - min;
        // Y grows upward: with a scale from 0 to 10 and a plot from 20 to 90, the value 5 maps to
        // 90 - 0.5 * 70 = 55, and values outside the range land outside the plot.
        return (float) (plot.bottom - (value - min) / span * plot.height());
    }

    private void drawGrid(Canvas canvas, RectF plot, Paint paint) {
        if (!renderer.isShowGrid()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getGridColor());
        // Columns follow the larger of the label and inner counts, at least 1; the loop draws
        // columns + 1 lines so both edges of the plot get one.
        int columns = Math.max(1, Math.max(renderer.getXLabels(), renderer.getInnerXLabels()));
        for (int i = 0; i <= columns; i++) {
            float gx = plot.left + plot.width() * i / columns;
            canvas.drawLine(gx, plot.top, gx, plot.bottom, paint);
        }
        int rows = Math.max(1, Math.max(renderer.getYLabels(), renderer.getYInnerLabels()));
        for (int i = 0; i <= rows; i++) {
            float gy = plot.top + plot.height() * i / rows;
            canvas.drawLine(plot.left, gy, plot.right, gy, paint);
        }
    }

    private void drawAxes(Canvas canvas, RectF plot, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getXAxisColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        paint.setColor(renderer.getYAxisColor());
        for (int s = 0; s < renderer.getScaleCount(); s++) {
            float ax = renderer.getYAxisAlign(s) == Paint.Align.RIGHT ? plot.right : plot.left;
            canvas.drawLine(ax, plot.top, ax, plot.bottom, paint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF plot, Paint paint) {
        int labels = Math.max(1, renderer.getXLabels());
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        double min = renderer.getXAxisMin();
        double max = renderer.getXAxisMax();
        NumberFormat format = renderer.getXLabelFormat();
        for (int i = 0; i <= labels; i++) {
            // Labels are spaced evenly over the range: 5 labels on 0 to 10 give 0, 2, 4, 6, 8 and
            // 10.
            double value = min + (max - min) * i / labels;
            float lx = toX(plot, value);
            if (renderer.isShowTickMarks()) {
                paint.setColor(renderer.getXAxisColor());
                canvas.drawLine(lx, plot.bottom, lx, plot.bottom + 4, paint);
            }
            paint.setColor(renderer.getXLabelsColor());
            String text = format == null ? String.valueOf(Math.round(value)) : format.format(value);
            float ly = plot.bottom + renderer.getLabelsTextSize() + 4;
            canvas.save();
            // Rotation turns about the label's anchor, and save and restore undo it before the
            // next label.
            canvas.rotate(renderer.getXLabelsAngle(), lx, ly);
            canvas.drawText(text, lx, ly, paint);
            canvas.restore();
        }
    }

    private void drawYLabels(Canvas canvas, RectF plot, Paint paint, int scale) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setColor(renderer.getYLabelsColor(scale));
        boolean right = renderer.getYAxisAlign(scale) == Paint.Align.RIGHT;
        // Axes on the same side stand one beside the other.
        int sameSide = 0;
        for (int s = 0; s < scale; s++) {
            if ((renderer.getYAxisAlign(s) == Paint.Align.RIGHT) == right) {
                sameSide++;
            }
        }
        // Each earlier axis on the same side pushes this column out by 3.5 text heights: with size
        // 10, the third left axis sits 70 pixels plus padding left of the plot.
        float offset = sameSide * (renderer.getLabelsTextSize() * 3.5f) + renderer.getYLabelsPadding();
        float lx = right ? plot.right + offset : plot.left - offset;
        // Text is aligned away from the plot so it grows outward from its axis.
        paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        Map<String, Integer> texts = renderer.getYLabelMap(scale);
        // A non-empty label map replaces the numbers with its texts at their values, in the map's
        // order.
        if (!texts.isEmpty()) {
            for (Map.Entry<String, Integer> entry : texts.entrySet()) {
                drawYLabel(canvas, paint, entry.getKey(), lx, toY(plot, entry.getValue(), scale));
            }
        } else {
            int labels = Math.max(1, renderer.getYLabels());
            double min = renderer.getYAxisMin(scale);
            double max = renderer.getYAxisMax(scale);
            NumberFormat format = renderer.getYLabelFormat(scale);
            for (int i = 0; i <= labels; i++) {
                double value = min + (max - min) * i / labels;
                String text = format == null ? String.valueOf(value) : format.format(value);
                drawYLabel(canvas, paint, text, lx, toY(plot, value, scale));
            }
        }
        String title = renderer.getYTitle(scale);
        if (renderer.isShowUnit() && title.length() > 0) {
            paint.setTextSize(renderer.getAxisTitleTextSize());
            canvas.drawText(title, lx, plot.top - 4, paint);
        }
    }

    private void drawYLabel(Canvas canvas, Paint paint, String text, float lx, float ly) {
        canvas.save();
        canvas.rotate(renderer.getYLabelsAngle(), lx, ly);
        // Shifting the baseline down a third of the text size roughly centres the text on its
        // value.
        canvas.drawText(text, lx, ly + renderer.getLabelsTextSize() / 3, paint);
        canvas.restore();
    }

    private void drawSeries(Canvas canvas, RectF plot, Paint paint, LineSeries series, int index) {
        SeriesRenderer sr = seriesRenderer(index);
        int scale = scaleOf(index);
        int count = series.getItemCount();
        // A line without a style or without points is not drawn.
        if (sr == null || count == 0) {
            return;
        }
        paint.setColor(sr.getColor());
        paint.setStrokeWidth(sr.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        float px = 0;
        float py = 0;
        for (int i = 0; i < count; i++) {
            px = toX(plot, series.getX(i));
            py = toY(plot, series.getY(i), scale);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
            if (sr.isFillPoints()) {
                canvas.drawCircle(px, py, renderer.getPointSize(), paint);
            }
        }
        canvas.drawPath(path, paint);
        // px and py still hold the last point after the loop, so the newest value is written
        // ending at the line's end, just above it.
        if (sr.isDisplayChartValues() || renderer.isDynamicShowOverrideText()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.RIGHT);
            NumberFormat format = renderer.getYLabelFormat(scale);
            double last = series.getY(count - 1);
            canvas.drawText(format == null ? String.valueOf(last) : format.format(last), px, py - 4, paint);
        }
    }

    private void drawLegend(Canvas canvas, RectF plot, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(renderer.getLegendTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = plot.left;
        // The legend baseline is plot.top plus the top margin less one text height, but never
        // higher than one text height from the canvas top, so the text is not cut off.
        float ly = plot.top + renderer.getLegendMarginTop() - renderer.getLegendTextSize();
        if (ly < renderer.getLegendTextSize()) {
            ly = renderer.getLegendTextSize();
        }
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            SeriesRenderer sr = seriesRenderer(i);
            String title = dataset.getSeriesAt(i).getTitle();
            if (sr == null || !sr.isShowLegendItem() || title == null || title.length() == 0) {
                continue;
            }
            paint.setColor(sr.getColor());
            // Each item is a 20 by 4 swatch in the line's colour, its title 24 pixels from the
            // item's start, then a gap of 20 before the next.
            canvas.drawRect(lx, ly - renderer.getLegendTextSize() / 2, lx + 20, ly - renderer.getLegendTextSize() / 2 + 4, paint);
            canvas.drawText(title, lx + 24, ly, paint);
            lx += 24 + paint.measureText(title) + 20;
        }
    }
}
