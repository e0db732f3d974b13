package com.renvenix.chart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The points (x, y) of one line of a chart, in the order they were added, with a title for its
 * legend.
 */
public class LineSeries implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public LineSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    /** The least y of the series; NaN when it is empty. */
    public synchronized double getMinY() {
        double min = Double.NaN;
        for (double[] p : points) {
            if (Double.isNaN(min) || p[1] < min) {
                min = p[1];
            }
        }
        return min;
    }

    /** The greatest y of the series; NaN when it is empty. */
    public synchronized double getMaxY() {
        double max = Double.NaN;
        for (double[] p : points) {
            if (Double.isNaN(max) || p[1] > max) {
                max = p[1];
            }
        }
        return max;
    }
}
