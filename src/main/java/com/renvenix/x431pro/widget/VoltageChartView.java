/*
 * Creates a dynamic line chart for a voltage reading and adds it to a given RelativeLayout,
 * filling it. The constructor first styles the renderer through initChartSettings, then wraps the
 * renderer and series in a DynamicLineChart shown by a ChartView. The chart, series and chartView
 * are exposed as public fields. Because initChartSettings ends by assigning a new series, the
 * chart is bound to that series rather than the one the constructor made first.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.chart.ChartView;
import com.renvenix.chart.charts.BaseChart;
import com.renvenix.chart.charts.DynamicLineChart;
import com.renvenix.chart.model.DynamicSeries;
import com.renvenix.chart.renderer.DynamicChartRenderer;
import com.renvenix.chart.renderer.LineRenderer;

import java.text.NumberFormat;

public final class VoltageChartView {
    /**
     * Context
     */
    private Context context;

    /**
     * 图表渲染器
     */
    public DynamicChartRenderer chart;

    /**
     * 动态数据序列
     */
    public DynamicSeries series;

    /**
     * 图表边框
     */
    private int[] margins = new int[]{20, 100, 20, 100};

    /**
     * 图表容器
     */
    public RelativeLayout container;

    public static int defaultSize = 200;

    public int sampleCount;

    /**
     * 图表数据
     */
    private BaseChart chartData;

    /**
     * 图表组件
     */
    public ChartView chartView;

    public VoltageChartView(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;

        chart = new DynamicChartRenderer();
        series = new DynamicSeries("");
        chart = new DynamicChartRenderer();

        // 初始化图表设置
        initChartSettings();

        // 添加动态数据
        chartData = new DynamicLineChart(chart, series);

        // 装载图表
        chartView = new ChartView(this.context, chartData);

        // 更新图表容器属性
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        // The -1, -1 params are MATCH_PARENT in both directions, so the chart fills the container.
        container.addView(chartView, layoutParams);
    }

    /**
     * 初始化图表设置
     */
    private void initChartSettings() {
        // 设置背景
        chart.setBackgroundColor(Color.WHITE);
        chart.setApplyBackgroundColor(true);
        chart.setAxisTitleTextSize(16);
        chart.setChartTitleTextSize(16);
        chart.setLabelsTextSize(15);
        chart.setLegendTextSize(15);
        chart.setPointSize(5);
        // 设置边距
        chart.setMargins(margins);
        chart.setDynamicShowOverrideText(true);
        chart.setAxesColor(Color.BLACK);
        chart.setLabelsColor(Color.BLACK);
        chart.setGridColor(Color.BLACK);// 边界颜色
        chart.setYLabelsColor(Color.BLACK);
        chart.setXLabelsColor(Color.BLACK);
        chart.setShowGrid(true);
        chart.setYLabelsAlign(Paint.Align.RIGHT);
        chart.setYLabels(8);
        chart.setYInnerLabels(2);
        chart.setYLabelsAngle(0);

        NumberFormat YLable = NumberFormat.getInstance();
        // Turning grouping off keeps thousands separators out of the Y labels.
        YLable.setGroupingUsed(false);
        chart.setYLabelFormat(YLable);

        chart.setShowColorRect(true);
        chart.setColorTop(0x6F4C49F4);
        chart.setColorBottom(0x4F016ADE);
        // Both shaded bands, 14.8 to 13.2 and 12.8 to 11.8, lie inside the 8 to 16 Y axis set
        // below.
        chart.setTopRange(new double[]{14.8, 13.2});
        chart.setBottomRange(new double[]{12.8, 11.8});


        // 设置x轴格式
        NumberFormat XLable = NumberFormat.getInstance();
        // With no fraction digits, an X value of 7.6 is labelled 8.
        XLable.setMaximumFractionDigits(0);
        chart.setXLabelFormat(XLable);
        chart.setXLabelsAngle(0);
        // The X axis starts at 0 to 10 and the Y axis at 8 to 16.
        chart.setXAxisMin(0);
        chart.setXAxisMax(10);
        chart.setXLabels(8);

        chart.setYAxisMin(8);
        chart.setYAxisMax(16);

        // 隐藏图例
        chart.setShowLegend(false);
        // 折线样式设置
        LineRenderer renderer = new LineRenderer();
        renderer.setShowLegendItem(false);
        renderer.setLineWidth(3);
        // 添加线条样式
        chart.addSeriesRenderer(renderer);

        // 初始化图表数据
        series = new DynamicSeries("\u7535\u538b");
    }

}
