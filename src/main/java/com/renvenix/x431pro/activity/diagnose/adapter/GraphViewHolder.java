/*
 * Keeps one chart cell's views, its own renderer and dataset, and the title, position and time it
 * was last bound with, so GraphGridAdapter can reuse the cell or redraw it.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.chart.GraphView;
import com.renvenix.chart.model.DataSeries;
import com.renvenix.chart.renderer.ChartRenderer;

/**
 * 图表布局显示图视图持有者
 */
final class GraphViewHolder {
    /* 上级 */
    final GraphGridAdapter owner;
    /* 图视图 */
    GraphView graphView;
    /* 图线布局容器 */
    LinearLayout chart;
    /* 区域数据 */
    DataSeries chartDataset;
    /* 区域渲染器 */
    ChartRenderer chartRenderer;
    TextView nameView, currentValueView, checkBox;
    /* 该图视图的索引位置 */
    int position;
    /* 刷新时间 */
    long lastTime;
    /* 标题 */
    String title;

    GraphViewHolder(GraphGridAdapter owner) {
        this.owner = owner;
        // Starting at -1 makes the first bind always draw the chart.
        position = -1;
        lastTime = -1;
    }
}
