package com.renvenix.x431pro.module.datastream;

import android.graphics.Color;

/**
 * Settings of the data stream graphs: the colour of each line (by its place), and how many
 * points a graph keeps (the combined graph, and each cell of the graph grid).
 */
public final class DataStreamConfig {
    private static final int[] COLORS = {Color.rgb(231, 57, 56), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80),
            Color.rgb(255, 152, 0), Color.rgb(156, 39, 176), Color.rgb(0, 150, 136), Color.rgb(121, 85, 72),
            Color.rgb(96, 125, 139)};
    /** Points shown by the combined graph. */
    public static int graphPointCount = 180;
    /** Points shown by each cell of the graph grid. */
    public static int gridRange = 100;

    private DataStreamConfig() {
    }

    /** The colour of the graph at position (of the grid). */
    public static int getColor(int position) {
        return COLORS[Math.abs(position) % COLORS.length];
    }

    /** The colour of line i of the combined graph. */
    public static int getSeriesColor(int index) {
        return getColor(index);
    }

    /** The colour of the selected data stream at index. */
    public static int getByIndex(int index) {
        return getColor(index);
    }

    public static int getGraphPointCount() {
        return graphPointCount;
    }

    public static int getGridRange() {
        return gridRange;
    }
}
