package com.renvenix.x431pro.activity.diagnose.graph;

import java.util.TimerTask;

/**
 * Asks the graph panel to redraw its chart, each time the timer runs it.
 */
final class RefreshTask extends TimerTask {
    final CombinedGraphPanel panel;

    RefreshTask(CombinedGraphPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.handler.sendEmptyMessage(0);
    }
}
