package com.renvenix.chart.charts;

import android.view.View;

import com.renvenix.chart.model.MultiSeriesDataset;
import com.renvenix.chart.renderer.ChartRenderer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A line chart that redraws the view showing it on a timer (every REFRESH_PERIOD ms) while the
 * timer runs.
 */
public abstract class RefreshableChart extends LineChart {
    public static final long REFRESH_PERIOD = 1000L;
    private View view;
    private Timer timer;

    protected RefreshableChart(ChartRenderer renderer, MultiSeriesDataset dataset) {
        super(renderer, dataset);
    }

    /** The view showing this chart (set by ChartView). */
    public void setView(View view) {
        this.view = view;
    }

    public synchronized void startTimer() {
        stopRefreshTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (view != null) {
                    view.postInvalidate();
                }
            }
        }, 0L, REFRESH_PERIOD);
    }

    public synchronized void stopRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
