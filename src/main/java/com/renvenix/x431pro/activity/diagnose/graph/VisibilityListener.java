package com.renvenix.x431pro.activity.diagnose.graph;

/**
 * Told when the graph panel shows or hides itself.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
