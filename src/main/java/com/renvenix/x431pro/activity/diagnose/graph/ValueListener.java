package com.renvenix.x431pro.activity.diagnose.graph;

/**
 * Told the value a reference line of a graph was dragged to (id 1 minimum, 2 maximum).
 */
public interface ValueListener {
    void onGaugeValueChanged(int gaugeId, double value);
}
