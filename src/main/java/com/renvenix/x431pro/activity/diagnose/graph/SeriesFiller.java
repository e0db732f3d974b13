package com.renvenix.x431pro.activity.diagnose.graph;

import com.renvenix.chart.charts.RefreshableChart;

/**
 * Starts, off the caller's thread, the periodic redraw of a graph panel that has just switched to
 * several series: its refresh task runs on its timer every RefreshableChart.REFRESH_PERIOD ms
 * until the panel stops it.
 */
final class SeriesFiller extends Thread {
    final CombinedGraphPanel panel;

    SeriesFiller(CombinedGraphPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.timer.schedule(panel.timerTask, 0, RefreshableChart.REFRESH_PERIOD);
    }
}
