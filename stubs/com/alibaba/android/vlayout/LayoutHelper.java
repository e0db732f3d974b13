package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * STAND-IN for the vlayout library's LayoutHelper (not served): how the items of one adapter are
 * laid out, here as a grid of a number of columns over RecyclerView's own layout managers.
 */
public class LayoutHelper {
    private final int spanCount;

    public LayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    /** The RecyclerView layout manager that lays the items out: a list, or a grid of spanCount. */
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return spanCount > 1 ? new GridLayoutManager(context, spanCount) : new LinearLayoutManager(context);
    }
}
