package com.renvenix.x431pro.activity.diagnose.graph;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the chart of the graph panel on the main thread (message 0).
 */
final class UpdateHandler extends Handler {
    final CombinedGraphPanel panel;

    UpdateHandler(CombinedGraphPanel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && panel.chartView != null) {
            panel.chartView.repaint();
        }
    }
}
