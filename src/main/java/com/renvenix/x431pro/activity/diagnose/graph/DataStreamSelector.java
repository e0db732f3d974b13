package com.renvenix.x431pro.activity.diagnose.graph;

/**
 * Takes the data stream item chosen on a graph grid, unless its choice is locked.
 */
public abstract class DataStreamSelector {
    public boolean selectionLocked;

    public abstract void selectItem(int index);
}
