/*
 * Feeds a grid of small charts, one cell per data stream, each showing the stream's display name,
 * latest value and unit above a plot of its most recent samples. setData replaces the whole list
 * of series and calls notifyDataSetChanged only while refreshing is not paused; when not frozen it
 * accepts at most one refresh per second unless the unit system changed. getView then either
 * builds a new cell with its own renderer, dataset and GraphView or reuses a recycled one through
 * its GraphViewHolder tag. Streams with a unit are plotted as numbers, those without as text
 * levels. Clicks come back through GraphActionListener and either toggle up to four selected cells
 * or pass the index to a DataStreamSelector.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.chart.GraphView;
import com.renvenix.chart.charts.LineChart;
import com.renvenix.chart.model.DataSeries;
import com.renvenix.chart.renderer.ChartRenderer;
import com.renvenix.chart.renderer.SeriesRenderer;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.graph.ChartTouchListener;
import com.renvenix.x431pro.activity.diagnose.graph.DataStreamSelector;
import com.renvenix.x431pro.activity.diagnose.graph.GraphActionListener;
import com.renvenix.x431pro.module.datastream.DataStreamConfig;
import com.renvenix.x431pro.module.info.DataStreamNameMap;
import com.renvenix.x431pro.utils.GraphUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图表布局适配器
 * 提供了图表绘制，TEXT数据展示，触屏事件处理等功能
 */
public final class GraphGridAdapter extends BaseAdapter implements GraphActionListener {
    /* 上下文 */
    private Context context;
    /* 布局加载器 */
    private LayoutInflater inflater;
    /* 图单元格数据 */
    public List<ArrayList<BasicDataStreamBean>> dataList;
    /* 数据流名称映射器 */
    public DataStreamNameMap nameMap = null;
    /* 图表重新定位标识 */
    public boolean resetLabels = false;
    /* 触发事件标识 */
    public boolean touchEnabled = false;
    /* 冻结标识 */
    public boolean frozen = false;
    /* 选择的单元格索引的列表 */
    public ArrayList<Integer> selectedIndices = new ArrayList<Integer>();
    /* 选择模式标识 */
    public boolean selectMode = false;
    /* 刷新标识 */
    private boolean refreshEnabled = true;
    /* 数据刷新时间 */
    private long elapsedTime = 0;
    /* 图表布局参数 */
    public ViewGroup.LayoutParams layoutParams;
    /* 单元格宽度 */
    public int columnWidth;
    /* 上次刷新时间 */
    private long lastRefreshTime;
    /* 当前的数据流单位制 */
    private int conversionType;
    /* 数据流元素选择器 */
    public DataStreamSelector dataStreamSelector;
    private static String lockObject = new String();

    /**
     * @param context     上下文
     * @param columnWidth 单元格宽度
     * @param itemheight  单元格高度
     */
    public GraphGridAdapter(Context context, int columnWidth, int itemheight) {
        this.context = context;
        this.columnWidth = columnWidth;// 此处是图表宽高的属性
        inflater = LayoutInflater.from(this.context);
        dataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
        // itemheight becomes the height of every chart view and placeholder cell, and getView
        // rebuilds any recycled cell whose height differs from it.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, itemheight);
    }

    /**
     * 根据固定宽度缩略成省略号原文字字串
     *
     * @param labelName 原字符串
     * @param value     文本
     * @param width     指定宽度
     * @param paint     画笔
     */
    private static String ellipsizeText(String labelName, String value, float width, Paint paint) {
        // Drops one trailing character of labelName per pass, appends "...", and stops once label
        // plus value fits the width or the label is used up. Example: "Speed" with " 40", where
        // "Spe... 40" is the first to fit, takes two passes. An empty label skips the loop and
        // returns value unchanged.
        int maxlength = labelName.length();
        int i = 0;
        String ellipsis = "...";
        String text = labelName;
        while (paint.measureText(text + value) > width && i < maxlength) {
            ++i;
            int countIndex = maxlength - i;
            text = labelName.substring(0, countIndex) + ellipsis;
        }
        // With every character dropped the result is "..." plus value, which can still be wider
        // than width.
        return (i > 0 && i == maxlength ? ellipsis : text) + value;
    }

    /**
     * 用数值数据填充数据集
     *
     * @param series 数据集
     * @param source 数据源
     * @param limit  绘图边界数量
     */
    private void fillSeries(DataSeries series, List<BasicDataStreamBean> source, int limit) {
        // Counts how many time steps have scrolled off the left edge. Example: limit 100 and
        // elapsedTime 150 give step 50; with elapsedTime 80, step is 0.
        int step = (int) ((elapsedTime > limit) ? elapsedTime - limit : 0);
        int maxCount = source.size();
        // Only the newest limit samples are plotted. With 120 samples and limit 100, indexes 20 to
        // 119 are used; with step 50 their x values run from 50 to 149.
        int minCount = maxCount > limit ? maxCount - limit : 0;
        for (int i = minCount; i < maxCount; ++i) {
            BasicDataStreamBean item = source.get(i);
            Double value = item.getDbValue();
            // A NaN sample is plotted as 0.0, so the line keeps one point per time step.
            if (value.isNaN()) {
                series.add(step + i - minCount, 0.0);
            } else {
                series.add(step + i - minCount, value.doubleValue());
            }
        }
    }

    /**
     * 更新图表
     *
     * @param holder 图表持有器
     * @param series 数据集
     */
    private void updateChart(GraphViewHolder holder, List<BasicDataStreamBean> series) {
        // Plots a series without a unit. Each sample's text goes with its x position to
        // GraphUtils.addTextPoint, together with the renderer's y label map, using the same window
        // arithmetic as fillSeries.
        int limit = holder.chartRenderer.getXGridRange();
        boolean isChartFull = elapsedTime > limit;
        holder.chartDataset.clear();

        Map<String, Integer> yLabels = holder.chartRenderer.getYLabelMap();
        // When resetLabels is set, the text-to-level entries kept in the renderer are dropped, so
        // the labels are built again from the samples shown now.
        if (resetLabels) {
            yLabels.clear();
        }
        int startStep = (int) (isChartFull ? elapsedTime - limit : 0);
        int dataSize = series.size();
        int startIndex = dataSize > limit ? dataSize - limit : 0;

        for (int i = startIndex; i < series.size(); ++i) {
            BasicDataStreamBean item = series.get(i);
            GraphUtils.addTextPoint(holder.chartDataset, yLabels, startStep + i - startIndex, item.getValue());
        }
        // The x and y ranges are updated from elapsedTime only after every point is added.
        GraphUtils.updateTextRange(holder.chartRenderer, holder.chartDataset, elapsedTime);
        holder.graphView.repaint();
    }

    /**
     * 设置锁定key
     *
     * @param key The key.
     */
    public static void setLockKey(final String key) {
        synchronized (lockObject) {
            lockObject = key;
        }
    }

    /**
     * 检查单元格索引是否被选中
     *
     * @param key The key.
     * @return false:未被选择，ture:已经选
     */
    private boolean isSelected(int key) {
        return selectedIndices.contains(key);
    }

    /**
     * 通过索引位置获取数据源
     *
     * @param position 索引位置
     * @return List<BasicDataStreamBean>
     */
    public final List<BasicDataStreamBean> getSeries(int position) {
        List<BasicDataStreamBean> listBean = null;
        // Returns null for a position past the end instead of throwing; getView shows the
        // placeholder cell for null.
        if (dataList.size() > position && dataList.size() != 0) {
            listBean = dataList.get(position);
        }
        return listBean;
    }

    /**
     * 清除数据源头
     */
    public final synchronized void clearData() {
        // Notifying right away makes getCount report zero, so the grid drops every cell.
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(View view) {
        // Any click turns refreshing back on, undoing an earlier setPaused(true).
        refreshEnabled = true;
        GraphViewHolder holder = (GraphViewHolder) view.getTag();
        // The position stored in the holder when the cell was built.
        int index = holder.position;
        if (selectMode) {
            if (isSelected(index)) {
                selectedIndices.remove((Integer) index);
                notifyDataSetChanged();
            } else if (selectedIndices.size() == 4) {
                ToastUtils.show(context, R.string.graph_over_limit);
            } else {
                selectedIndices.add(index);
                notifyDataSetChanged();
            }
        } else if (dataStreamSelector != null) {
            DataStreamSelector selector = dataStreamSelector;
            if (!selector.selectionLocked) {
                selector.selectItem(index);
            }
        }
    }

    /**
     * 数据填充
     *
     * @param data    数据列表集合
     * @param refresh 刷新时间
     */
    public final void setData(List<ArrayList<BasicDataStreamBean>> data, long refresh) {
        if (!frozen) {
            // The unit system is read again on every call, so a change since the last refresh
            // bypasses the one-second throttle.
            int conversionType = (ThemeUtils.getConversionType(context));
            // The throttle applies only after a first accepted refresh and only while the unit
            // system is unchanged: a call 400 ms after the previous one is dropped, one at 1000 ms
            // or later goes through.
            if (lastRefreshTime != 0) {
                // 单位制未变且距上次刷新不足1秒时不刷新
                if (this.conversionType == conversionType) {
                    long currentTime = System.currentTimeMillis();
                    long tagHold = currentTime - lastRefreshTime;
                    if (tagHold < 1000) {
                        return;
                    }
                }
            }
            if (this.conversionType != conversionType) {
                this.conversionType = conversionType;
            }
            lastRefreshTime = System.currentTimeMillis();
        }
        // Reached when frozen or when the throttle let the call through. Frozen skips the throttle
        // and leaves lastRefreshTime unchanged.
        elapsedTime = refresh;
        dataList.clear();
        // The static unit type on BasicDataStreamBean is set before the new series are stored.
        BasicDataStreamBean.currconversionType = ThemeUtils.getConversionType(context);
        dataList.addAll(data);
        // While paused the newest data is still stored, so the next notification shows the latest
        // state.
        if (refreshEnabled) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void setPaused(boolean paused) {
        refreshEnabled = !paused;
    }

    @Override
    public final int getCount() {
        return dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSeries(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View root;
        try {
            List<BasicDataStreamBean> src = getSeries(position);
            // A missing or empty series gets a centered placeholder message sized like a chart
            // cell.
            if (src == null || src.isEmpty()) {
                TextView message = new TextView(context);
                message.setText(context.getText(R.string.custom_diaglog_message));
                message.setWidth(columnWidth);
                message.setHeight(layoutParams.height);
                message.setGravity(Gravity.CENTER);
                root = message;
            } else {
                // The title of the newest sample, together with the position, decides whether a
                // recycled cell still belongs to this stream.
                String title = src.get(src.size() - 1).getTitle();
                GraphViewHolder holder;
                // A new cell is built when there is no recycled view, when the recycled holder has
                // a different title or position, when the view is not a RelativeLayout (such as a
                // placeholder TextView), when resetLabels is set, or when the view's height
                // differs from the item height.
                if (convertView != null && ((GraphViewHolder) convertView.getTag()) != null
                        && (!((GraphViewHolder) convertView.getTag()).title.equals(title)
                        || ((GraphViewHolder) convertView.getTag()).position != position)
                        || convertView == null || !(convertView instanceof RelativeLayout)
                        || resetLabels || convertView.getHeight() != layoutParams.height) {
                    root = inflater.inflate(R.layout.item_grid_graph, parent, false);
                    holder = new GraphViewHolder(this);
                    holder.chart = (LinearLayout) root.findViewById(R.id.chart);
                    holder.nameView = (TextView) root.findViewById(R.id.tv_name);
                    holder.currentValueView = (TextView) root.findViewById(R.id.tv_currentValue);
                    holder.checkBox = (TextView) root.findViewById(R.id.cb_list_select);
                    // Each cell owns its renderer and dataset, so cells keep their own scroll
                    // range and y labels.
                    holder.chartRenderer = new ChartRenderer();
                    String seriesTitle;
                    seriesTitle = src.get(0).getTitle();
                    holder.chartDataset = new DataSeries(
                            seriesTitle);
                    ChartRenderer chartRenderer = holder.chartRenderer;
                    // The line color depends only on the position, so a stream keeps its color
                    // while it stays at the same position.
                    int seriesColor = DataStreamConfig.getColor(position);
                    Context context = this.context;
                    chartRenderer.setInScroll(true);
                    chartRenderer.setAntialiasing(true);
                    chartRenderer.setBackgroundColor(Color.TRANSPARENT);
                    chartRenderer.setApplyBackgroundColor(true);
                    chartRenderer.setAxisTitleTextSize(context.getResources().getInteger(R.integer.grap_AxisTitleTextSize));
                    chartRenderer.setChartTitleTextSize(context.getResources().getInteger(R.integer.grap_ChartTitleTextSize));
                    chartRenderer.setLabelsTextSize(context.getResources().getInteger(R.integer.grap_LabelsTextSize));
                    // The margin array is filled in the order top, left, bottom, right.
                    chartRenderer.setMargins(new int[]{context.getResources().getInteger(R.integer.grap_Margins_top), context.getResources().getInteger(R.integer.grap_Margins_left), context.getResources().getInteger(R.integer.grap_Margins_bottom), context.getResources().getInteger(R.integer.grap_Margins_right)});
                    chartRenderer.setShowGrid(true);
                    chartRenderer.setGridColor(Color.argb(context.getResources().getInteger(R.integer.graph_grid_alpha), context.getResources().getInteger(R.integer.graph_grid_red), context.getResources().getInteger(R.integer.graph_grid_green), context.getResources().getInteger(R.integer.graph_grid_blue)));
                    chartRenderer.setAxesColor(Color.argb(context.getResources().getInteger(R.integer.graph_axes_alpha), context.getResources().getInteger(R.integer.graph_axes_red), context.getResources().getInteger(R.integer.graph_axes_green), context.getResources().getInteger(R.integer.graph_axes_blue)));
                    // Dark theme uses white labels; light theme uses black titles with
                    // resource-defined colors for the axis labels.
                    if (GDApplication.isDarkTheme()) {
                        chartRenderer.setLabelsColor(Color.WHITE);
                        chartRenderer.setXLabelsColor(Color.WHITE);
                        chartRenderer.setYLabelsColor(Color.WHITE);
                    } else {
                        chartRenderer.setLabelsColor(Color.BLACK);
                        chartRenderer.setXLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_XLables_alpha), context.getResources().getInteger(R.integer.graph_XLables_red), context.getResources().getInteger(R.integer.graph_XLables_green), context.getResources().getInteger(R.integer.graph_XLables_blue)));
                        chartRenderer.setYLabelsColor(Color.argb(context.getResources().getInteger(R.integer.graph_YLables_alpha), context.getResources().getInteger(R.integer.graph_YLables_red), context.getResources().getInteger(R.integer.graph_YLables_green), context.getResources().getInteger(R.integer.graph_YLables_blue)));
                    }
                    chartRenderer.setYLabelsPadding(3f);
                    chartRenderer.setShowTickMarks(false);
                    chartRenderer.setYLabelsAlign(Paint.Align.RIGHT);
                    chartRenderer.setYLabels(6);
                    chartRenderer.setYInnerLabels(5);
                    chartRenderer.setYLabelsAngle(0f);
                    // Turns off digit grouping, so a value such as 1500 shows as 1500 and not with
                    // a separator.
                    NumberFormat format = NumberFormat.getInstance();
                    // 设置格式化数字显示
                    format.setGroupingUsed(false);
                    chartRenderer.setYLabelFormat(format);
                    NumberFormat xlableFormat = NumberFormat.getInstance();
                    // X labels are time steps shown without fraction digits.
                    xlableFormat.setMaximumFractionDigits(0);
                    chartRenderer.setXLabelFormat(xlableFormat);
                    chartRenderer.setXLabels(9);
                    if (MainActivity.isSmallScreen()) {
                        chartRenderer.setXLabelsAngle(60f);
                    } else {
                        chartRenderer.setXLabelsAngle(30f);
                    }
                    // The x axis starts at 0 to 180 when the cell is built; later GraphUtils range
                    // calls receive elapsedTime.
                    chartRenderer.setXAxisMin(0.0);
                    // 默认时间差
                    DataStreamConfig.getGridRange();
                    // 时间长度
                    chartRenderer.setXAxisMax(180.0);
                    // The grid range is the window size that fillSeries and updateChart use as
                    // their limit.
                    int gridRange = DataStreamConfig.getGridRange();
                    chartRenderer.setXGridRange(gridRange);//设置网格范围
                    chartRenderer.setPointSize(3f);
                    chartRenderer.setShowLegend(false);
                    SeriesRenderer r = new SeriesRenderer();
                    r.setColor(seriesColor);
                    r.setLineWidth(3f);
                    r.setDisplayChartValues(false);
                    r.setFillPoints(false);
                    chartRenderer.addSeriesRenderer(r);
                    LineChart chartView = new LineChart(holder.chartRenderer, holder.chartDataset);
                    holder.graphView = new GraphView(this.context, chartView);
                    holder.chart.addView(holder.graphView, layoutParams);
                    // Stored for the recycle check and for onItemClick.
                    holder.position = position;
                    root.setTag(holder);
                    // 开启触摸事件时添加触摸监听
                    if (touchEnabled) {
                        ChartTouchListener touchListener = new ChartTouchListener();
                        touchListener.renderer = holder.chartRenderer;
                        touchListener.listener = this;
                        root.setOnTouchListener(touchListener);
                    }
                } else {
                    holder = (GraphViewHolder) convertView.getTag();
                    root = convertView;
                }

                // Checkbox images match onItemClick: checked when chosen, normal while fewer than
                // four are chosen, disabled once four are.
                if (selectMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (isSelected(position)) {
                        holder.checkBox.setBackgroundResource(R.drawable.checkbox_red_cheched);
                    } else {
                        if (selectedIndices.size() < 4) {
                            holder.checkBox.setBackgroundResource(R.drawable.checkbox_red_normal);
                        } else {
                            holder.checkBox.setBackgroundResource(R.drawable.checkbox_red_disable);
                        }
                    }
                } else {
                    if (holder.checkBox != null) {
                        holder.checkBox.setVisibility(View.GONE);
                    }
                }
                // The unit of the newest sample is trimmed and, if not empty, wrapped in
                // parentheses, so "rpm" becomes "(rpm)".
                String unit = src.get(src.size() - 1).getUnit();
                if (unit != null) {
                    unit = unit.trim();
                }
                if (unit != null && !unit.isEmpty()) {
                    unit = "(" + unit + ")";
                }
                String betterTitle;

                // The name map, if it holds this title, supplies the display name; otherwise the
                // raw title is used.
                if (nameMap != null && nameMap.getMap() != null
                        && nameMap.getMap().containsKey(src.get(src.size() - 1).getTitle())) {
                    betterTitle = nameMap.getMap().get(src.get(src
                            .size() - 1).getTitle()).trim();
                } else {
                    betterTitle = src.get(src.size() - 1).getTitle().trim();
                }
                // Updates the recycle key that the next getView compares against.
                holder.title = title;
                String caption;
                String value;
                // In value-in-title mode, name, value and unit share one ellipsized line and the
                // value view is hidden. Otherwise the name is ellipsized alone, and the value is
                // shortened so the unit stays whole: "1234.5" with "(rpm)" keeps "(rpm)" and cuts
                // the number first.
                if (GDApplication.isValueInTitle()) {
                    value = " " + src.get(src.size() - 1).getValue() + unit;
                    caption = ellipsizeText(betterTitle, value, columnWidth,
                            holder.nameView.getPaint());
                    holder.currentValueView.setVisibility(View.GONE);
                } else {
                    value = unit;
                    caption = ellipsizeText(betterTitle, "", columnWidth,
                            holder.nameView.getPaint());
                    value = ellipsizeText(src.get(src.size() - 1).getValue(),
                            value, columnWidth, holder.currentValueView.getPaint());
                    holder.currentValueView.setText(value);
                }

                holder.nameView.setText(caption);


                // The chart is redrawn only when elapsedTime moved since this holder last drew; a
                // new holder starts at -1, so its first bind always draws. Repeated binds within
                // one tick only refresh the texts.
                if (holder.lastTime != elapsedTime) {
                    // 无单位时按文本数据绘制，有单位时按数值绘制
                    if (unit.isEmpty()) {
                        updateChart(holder, src);
                    } else {
                        int limit = holder.chartRenderer.getXGridRange();
                        holder.chartDataset.clear();
                        fillSeries(holder.chartDataset, src, limit);
                        GraphUtils.updateRange(holder.chartRenderer, holder.chartDataset, elapsedTime);
                        holder.graphView.invalidate();
                    }
                }
                holder.lastTime = elapsedTime;
            }
        } catch (Exception e) {
            TextView message = new TextView(context);
            message.setText(context.getText(R.string.custom_diaglog_message));
            message.setWidth(columnWidth);
            message.setHeight(layoutParams.height);
            message.setGravity(Gravity.CENTER);
            root = message;
        }
        return root;
    }
}
