package com.renvenix.x431pro.activity.diagnose.graph;

import android.view.View;

/**
 * Told what the user does on a graph: a tap on it, and whether its refresh is held while the
 * user drags or zooms it.
 */
public interface GraphActionListener {
    void onItemClick(View view);

    void setPaused(boolean paused);
}
