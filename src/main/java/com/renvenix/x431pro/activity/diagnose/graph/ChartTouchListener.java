/*
 * Turns touches on a chart into a tap, a pan or a zoom of the renderer's x axis. A gesture starts
 * at ACTION_DOWN. One-finger moves within the touch slop are ignored. The first real move pauses
 * the listener and marks the gesture as moved, so ACTION_UP then sends no tap. Every event is
 * consumed.
 */
package com.renvenix.x431pro.activity.diagnose.graph;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renvenix.chart.renderer.ChartRenderer;

/**
 * Touch on a graph: a tap goes to the listener; one finger moves the time axis, two fingers zoom
 * it by zoomStep percent per step, and the listener holds the refresh meanwhile.
 */
public final class ChartTouchListener implements View.OnTouchListener {
    public ChartRenderer renderer;
    public int zoomStep = 10;
    public GraphActionListener listener;

    private float downX;
    private float lastX;
    private float lastSpan;
    /**
     * Set once the gesture passes the slop or uses two fingers; it decides between a tap and a
     * drag.
     */
    private boolean moved;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A second finger counts as a move at once, even within the slop.
                if (!moved && Math.abs(event.getX() - downX) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                        && event.getPointerCount() == 1) {
                    return true;
                }
                if (!moved) {
                    moved = true;
                    if (listener != null) {
                        listener.setPaused(true);
                    }
                }
                if (renderer != null && v.getWidth() > 0) {
                    double min = renderer.getXAxisMin();
                    double max = renderer.getXAxisMax();
                    if (event.getPointerCount() > 1) {
                        float span = span(event);
                        // Zooms only when the finger span has changed by more than a twentieth of
                        // the view width since the last zoom, so small changes add up.
                        if (Math.abs(span - lastSpan) > v.getWidth() / 20f) {
                            // Spreading the fingers gives a positive step and narrows the range: 0
                            // to 100 with zoomStep 10 becomes 10 to 90, while pinching widens it
                            // to -10 to 110.
                            double step = (max - min) * zoomStep / 100.0 * (span > lastSpan ? 1 : -1);
                            // Skipped when the new range would be zero or negative, so min stays
                            // below max.
                            if (max - min - 2 * step > 0) {
                                renderer.setXAxisMin(min + step);
                                renderer.setXAxisMax(max - step);
                            }
                            lastSpan = span;
                            v.invalidate();
                        }
                    } else {
                        // Dragging right moves the axis to earlier values: 108 px on a 1080 px
                        // view with a 60-wide range shifts it by -6.
                        double shift = (lastX - event.getX()) * (max - min) / v.getWidth();
                        renderer.setXAxisMin(min + shift);
                        renderer.setXAxisMax(max + shift);
                        lastX = event.getX();
                        v.invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null) {
                    listener.onItemClick(v);
                }
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        // With one finger the span is 0.
        return event.getPointerCount() > 1 ? Math.abs(event.getX(0) - event.getX(1)) : 0f;
    }
}
