/*
 * Draws live diagnostic data-stream graphs inside a supplied RelativeLayout, in one of two modes:
 * a single chart, or a multi-axis chart with one colored Y axis per series. The single chart has
 * title, value, unit and standard-value text plus draggable reference lines. setDisplayMode must
 * run first, because it rebuilds the layout's children and creates the renderer, dataset,
 * ChartView and refresher that updateData, startRefresh, setRange and stopAll use. updateData
 * takes one sample list per series and a time, rewrites each series as a window the width of the X
 * grid range, updates text and axes, and repaints. In single mode, a range fixed through setRange
 * or gauge drags plays a warning sound when the latest value leaves it; hide clears that fixed
 * range.
 */
package com.renvenix.x431pro.activity.diagnose.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.android.widget.SlideGaugeLayout;
import com.renvenix.chart.ChartView;
import com.renvenix.chart.charts.MultiLineChart;
import com.renvenix.chart.charts.RefreshableChart;
import com.renvenix.chart.charts.SingleLineChart;
import com.renvenix.chart.model.LineSeries;
import com.renvenix.chart.model.MultiSeriesDataset;
import com.renvenix.chart.renderer.ChartRenderer;
import com.renvenix.chart.renderer.LineSeriesRenderer;
import com.renvenix.chart.renderer.MultiAxisChartRenderer;
import com.renvenix.chart.renderer.SingleChartRenderer;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDataStreamShowingFragment;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.module.datastream.DataStreamConfig;
import com.renvenix.x431pro.module.info.DataStreamNameMap;
import com.renvenix.x431pro.utils.GraphUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.filter.DataStreamFilter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The combined graphs panel.
 */
public final class CombinedGraphPanel implements GraphActionListener, ValueListener {
    /**
     * Y-axis side per series index in multi mode when fewer than five series are shown: axes go in
     * pairs, two left then two right. configureMultiChart indexes this table by series index, one
     * entry per series.
     */
    private static Paint.Align[] smallSeriesAxisAligns = {Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT};
    /**
     * Y-axis side per series index when five or more series are shown: the first four axes on the
     * left, the next four on the right. This fits the wider left margin that configureMultiChart
     * picks for more than four series.
     */
    private static Paint.Align[] largeSeriesAxisAligns = {Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.RIGHT, Paint.Align.RIGHT, Paint.Align.RIGHT};

    /**
     * Y-label alignment per series axis, alternating RIGHT and LEFT by series index. It is used in
     * both the small and large layouts.
     */
    private static Paint.Align[] labelAligns = {Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT, Paint.Align.RIGHT, Paint.Align.LEFT};

    /**
     * Listener notified when the panel hides itself.
     */
    public VisibilityListener listener;

    /**
     * Multi-mode renderer and dataset, created only when setDisplayMode gets a count other than 1.
     * hide takes a non-null multiDataset as the sign that stopAll has something to stop.
     */
    private MultiAxisChartRenderer multiChart;
    private MultiSeriesDataset multiDataset;
    // Chart view to display graph
    ChartView chartView;
    // Number of series in the current chart
    private int seriesCount;

    // Time of the latest sample update.
    private long lastTime;

    /**
     * Single-mode renderer and series. updateData also synchronizes on singleDataset while it
     * clears and refills the series.
     */
    private SingleChartRenderer singleChart;
    private LineSeries singleDataset;

    /**
     * Refresher wrapping whichever chart setDisplayMode built last. startRefresh starts its timer
     * and stopAll stops it.
     */
    private RefreshableChart chartRefresher;
    /**
     * A new Timer and RefreshTask are made on each multi-mode setup, and any earlier timer is
     * cancelled first. stopAll cancels timerTask.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * UpdateHandler holds this panel; startRefresh and setRange post empty message 0 to it.
     */
    Handler handler = new UpdateHandler(this);

    private RelativeLayout rootLayout;
    /**
     * Inflated only in single mode and laid over the chart view; it hosts the reference lines that
     * the controller moves.
     */
    private SlideGaugeLayout slideGauge;
    private LinearLayout titleLayout;
    private TextView titleView;
    private TextView valueView;
    private TextView unitView;
    public TextView standardValueView;
    public TextView standardValueTextView;

    /**
     * Pairs the single chart view with its renderer. It is passed to the slide gauge and to every
     * reference-line call so that line values and chart positions refer to the same chart.
     */
    private GraphMeasure measureSubject;

    // Whether touch is enabled.
    private boolean touchEnabled = false;

    // Last known Y-axis bounds.
    private double yAxisMin;
    /**
     * Snapshot of the single chart's Y bounds taken at setup and after each rescale. updateData
     * compares them with the renderer's bounds to find out whether adjustAxes rescaled the chart
     * under fixed reference lines.
     */
    private double yAxisMax;

    /**
     * Exists only after a single-mode setDisplayMode, so setRange, setMinValue and setMaxValue
     * need that setup first. hide and the multi-mode branch test it for null.
     */
    private ReferenceLineController referenceLineController;
    /**
     * Set by setRange, cleared by hide and by switching to multi mode. While true, gauge drags
     * clamp min against max, and updateData checks the latest value against the range.
     */
    public boolean rangeFixed = false;
    public boolean showStandardValue = false;
    /**
     * Warning sound, recreated on each single-mode setup and started when a value leaves the fixed
     * range.
     */
    private MediaPlayer warningPlayer;
    private boolean readOnly = false;
    /**
     * Multi-chart side margins: 70 by default. The left margin grows to 210 above four series, and
     * the right margin grows to 210 above six.
     */
    private final int CHART_RIGHT_MARGIN = 70;
    private final int CHART_LEFT_MARGIN = 70;
    private final int MORE_THAN_4 = 4;
    private final int MORE_THAN_6 = 6;
    private final int CHART_RIGHT_MARGIN_MULTI = 210;
    private final int CHART_LEFT_MARGIN_MULTI = 210;

    /**
     * Gauge ids that onGaugeValueChanged compares against: id 1 is the lower (min) line, id 2 the
     * upper (max) line.
     */
    private final int leftGraphId = 1;
    private final int rightGraphId = 2;
    /**
     * Current reference-line values after rounding through the controller's valueFormat. These are
     * the bounds used by the warning check in updateData.
     */
    public double minValue = 0;
    public double maxValue = 0;
    public Context context;

    /**
     * Single-chart margins in the order top, left, bottom, right. Only the top entry is changed,
     * in the constructor. The left and right entries also pad the slide gauge so it lines up with
     * the plot.
     */
    private int[] margins = new int[]{30, 60, 20, 60};
    /**
     * When true and a bean's id matches an entry in sampleDataStreams, that entry's least and
     * maximal values are shown as the range instead of the bean's standard value.
     */
    public boolean useIdRange = false;
    public ArrayList<BasicSampleDataStreamBean> sampleDataStreams = null;
    /**
     * Construction method.
     *
     * @param context The context.
     * @param rootLayout The root layout (the graphs are inserted into this layout).
     * @param readOnly Whether the layout is read only.
     */
    public CombinedGraphPanel(Context context, RelativeLayout rootLayout, boolean readOnly) {
        // Picks the single-chart top margin from the stored product type and SDK level, then reads
        // the text views from the layout.
        this.context = context;
        // A missing product type yields an empty string, which falls to the default branch and
        // leaves the top margin at 30.
        String productType = PreferenceHelper.getInstance(context).getString("productType", "");
        int sdk = Build.VERSION.SDK_INT;
        // Example: a product in the first group gets a top margin of 45 on SDK 18 and 40 on SDK 19
        // or later. Products in the second group get 45 only from SDK 19.
        switch (productType) {
            case "ScanPad071":
            case "X431Pro":
            case "X431V":
            case "X431Pro2016":
                if (sdk < 19) {
                    margins[0] = 45;
                } else if (sdk == 19) {
                    margins[0] = 40;
                } else {
                    margins[0] = 40;
                }
                break;
            case "XPDIII":
            case "Maximus2":
            case "X431PADV":
            case "X-431 PAD II":
            case "X431Pro4":
            case "PADIII2017":
                if (sdk >= 19) {
                    margins[0] = 45;
                }
                break;
            case "MaxGo":
            default:
                break;
        }

        // The model and screen-size checks run after the switch and override it: any match on SDK
        // N_MR1 or later sets the top margin to 45, whatever the product type.
        if (Build.MODEL != null && (Build.MODEL.contains("TB-X704N") || Build.MODEL.contains("TB-8504F")) && sdk >= Build.VERSION_CODES.N_MR1) {
            margins[0] = 45;
        }
        if (Build.MODEL != null && Build.MODEL.contains("TB-X304F") && ThemeUtils.isTabletLayout(context) && sdk >= Build.VERSION_CODES.N_MR1) {
            margins[0] = 45;
        }
        if (DeviceUtils.isLargeScreenDevice() && sdk >= Build.VERSION_CODES.N_MR1) {
            margins[0] = 45;
        }
        this.rootLayout = rootLayout;
        this.readOnly = readOnly;

        // These views are looked up while they are still children of rootLayout. setDisplayMode
        // later removes all children, and these references are what allow titleLayout to be added
        // back.
        this.titleLayout = (LinearLayout) this.rootLayout.findViewById(R.id.ll_text_lis_title_layout);

        // Title view
        this.titleView = (TextView) this.rootLayout.findViewById(R.id.customCombine_single_grap_title);

        // Value view
        this.valueView = (TextView) this.rootLayout.findViewById(R.id.customCombine_single_value);
        // In night mode the value view's background is made transparent.
        if (GDApplication.isNightMode()) {
            valueView.setBackgroundColor(Color.TRANSPARENT);
        }
        this.standardValueView = (TextView) this.rootLayout.findViewById(R.id.customCombine_standValue);

        this.standardValueTextView = (TextView) this.rootLayout.findViewById(R.id.custom_stand_value);

        // Unit view
        this.unitView = (TextView) this.rootLayout.findViewById(R.id.customCombine_unit);
    }

    /**
     * Starts refresh of the current displayed graph panel.
     */
    public final void startRefresh() {
        // Needs chartRefresher, so setDisplayMode must have run; message 0 is posted before the
        // refresher timer starts.
        handler.sendEmptyMessage(0);
        chartRefresher.startTimer();
    }


    /**
     * Linear scan for the first entry whose id equals the given id. Returns null for a null or
     * empty list or when nothing matches, and callers test for that null before reading range
     * values.
     */
    private BasicSampleDataStreamBean findSampleDataStream(String id) {
        if (sampleDataStreams == null) {
            return null;
        } else if (sampleDataStreams.size() == 0) {
            return null;
        }
        for (int i = 0; i < sampleDataStreams.size(); i++) {
            if (sampleDataStreams.get(i).getId().equals(id)) {
                return sampleDataStreams.get(i);
            }
        }
        return null;
    }

    /**
     * Set the graph panel to range fixed mode.
     *
     * @param min Value of the first reference line.
     * @param max Value of the second reference line.
     */
    public final void setRange(double min, double max) {
        // Both lines are stored with clamping off, so a min above max is kept as given. rangeFixed
        // becomes true only afterwards, and from then on gauge drags are clamped.
        referenceLineController.setReferenceLinesVisible(true);
        setMinValue(min, false);
        setMaxValue(max, false);
        referenceLineController.setLineValues(measureSubject, min, max);

        rangeFixed = true;
        handler.sendEmptyMessage(0);
    }

    /**
     * The value is formatted with valueFormat and parsed back, so the stored minimum has the same
     * precision as the displayed line value.
     */
    private void setMinValue(double value, boolean checkMax) {
        double minGagueValue = Double
                .parseDouble(referenceLineController.valueFormat.format(value));

        // Clamping applies only to gauge drags in fixed mode. Example: maxValue 50 and the left
        // line dragged to 60 gives minValue 50.
        if (rangeFixed && checkMax) {
            if (minGagueValue > maxValue) {
                minGagueValue = maxValue;
            }
        }
        minValue = minGagueValue;
        // The value is stored on the controller first, then the left line is moved on the gauge to
        // that value.
        referenceLineController.setLineValue(measureSubject, leftGraphId, minGagueValue);
        referenceLineController.moveLine(measureSubject, minGagueValue, leftGraphId);
    }

    /**
     * Mirror of setMinValue for the upper line. In fixed mode a drag below minValue is raised to
     * minValue; for example, minValue 10 and a drag to 4 gives 10.
     */
    private void setMaxValue(double value, boolean checkMin) {
        double maxGagueValue = Double
                .parseDouble(referenceLineController.valueFormat.format(value));

        if (rangeFixed && checkMin) {
            if (maxGagueValue < minValue) {
                maxGagueValue = minValue;
            }
        }
        maxValue = maxGagueValue;
        referenceLineController.setLineValue(measureSubject, rightGraphId, maxGagueValue);
        referenceLineController.moveLine(measureSubject, maxGagueValue, rightGraphId);
    }

    /**
     * Sets the display mode of the combined graph.
     *
     * @param seriesCount The count of series inside the combined graph. If the count is 1, this graph will display the datastream in
     *                    single data stream mode, which means it includes the displays of data stream title, value and unit.
     */
    public final void setDisplayMode(int seriesCount) {
        // All children are removed and each call builds a fresh renderer, dataset, ChartView and
        // refresher, so data plotted before the call is dropped.
        rootLayout.removeAllViews();

        this.seriesCount = seriesCount;
        if (this.seriesCount == 1) {
            singleChart = new SingleChartRenderer();
            singleDataset = new LineSeries("");

            // Text is cleared so values from the previous stream are not shown before the first
            // updateData.
            this.titleView.setText("");
            this.unitView.setText("");
            this.valueView.setText("");
            this.standardValueView.setText("");

            // Background color
            if (GDApplication.isTransparentBackground()) {
                singleChart.setBackgroundColor(Color.TRANSPARENT);
            } else {
                singleChart.setBackgroundColor(Color.WHITE);
            }

            singleChart.setApplyBackgroundColor(true);
            singleChart.setAxisTitleTextSize(16);
            singleChart.setChartTitleTextSize(16);

            // text size for labels along X and Y axis
            singleChart.setLabelsTextSize(16);

            // text size for the legend
            singleChart.setLegendTextSize(15);

            // point size of the displayed data points
            singleChart.setPointSize(5);

            // Margins(distance to panel edge) for the chart, the order being top, left, bottom, right
            singleChart.setMargins(margins);

            // Set whether to show labels.
            singleChart.setShowLabels(true);

            // Show override text when dragging
            singleChart.setDynamicShowOverrideText(true);
            // axes color
            singleChart.setAxesColor(Color
                    .argb(context.getResources().getInteger(R.integer.graph_axes_alpha),
                            context.getResources().getInteger(R.integer.graph_axes_red),
                            context.getResources().getInteger(R.integer.graph_axes_green),
                            context.getResources().getInteger(R.integer.graph_axes_blue)));

            // grid color
            singleChart.setGridColor(Color
                    .argb(context.getResources().getInteger(R.integer.graph_grid_alpha),
                            context.getResources().getInteger(R.integer.graph_grid_red),
                            context.getResources().getInteger(R.integer.graph_grid_green),
                            context.getResources().getInteger(R.integer.graph_grid_blue)));
            // Night mode uses white for all labels; otherwise the X and Y label colors come from
            // integer resources.
            if (GDApplication.isNightMode()) {
                singleChart.setLabelsColor(Color.WHITE);
                singleChart.setXLabelsColor(Color.WHITE);
                singleChart.setYLabelsColor(Color.WHITE);
            } else {
                singleChart.setLabelsColor(Color.BLACK);
                singleChart.setYLabelsColor(Color
                        .argb(context.getResources().getInteger(R.integer.graph_XLables_alpha),
                                context.getResources().getInteger(R.integer.graph_XLables_red),
                                context.getResources().getInteger(R.integer.graph_XLables_green),
                                context.getResources().getInteger(R.integer.graph_XLables_blue)));

                // labels color on the X-axis
                singleChart.setXLabelsColor(Color
                        .argb(context.getResources().getInteger(R.integer.graph_YLables_alpha),
                                context.getResources().getInteger(R.integer.graph_YLables_red),
                                context.getResources().getInteger(R.integer.graph_YLables_green),
                                context.getResources().getInteger(R.integer.graph_YLables_blue)));
            }



            // Set whether to show grid
            singleChart.setShowGrid(true);
            // Y labels: 6 main and 5 inner, drawn without digit grouping so large readings show as
            // one run of digits.
            singleChart.setYLabelsAlign(Paint.Align.RIGHT);

            // Y-axis Labels
            singleChart.setYLabels(6);
            singleChart.setYInnerLabels(5);
            singleChart.setYLabelsAngle(0);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            singleChart.setYLabelFormat(numberFormat);
            // Set whether to show the small tick marks outside of each label.
            singleChart.setShowTickMarks(false);

            // X-axis labels format
            numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            singleChart.setXLabelFormat(numberFormat);

            // X-axis labels count.
            singleChart.setXLabels(9);


            // Y-axis padding
            singleChart.setYLabelsPadding(2);

            // X-axis labels angle.
            singleChart.setXLabelsAngle(0);

            // X-axis minimal
            singleChart.setXAxisMin(0);
            DataStreamConfig.getGraphPointCount();
            // The X axis starts at 0 to 180. The grid range from DataStreamConfig sets how many
            // points updateData keeps in the visible window.
            singleChart.setXAxisMax(180);
            singleChart.setXGridRange(DataStreamConfig.getGraphPointCount());
            // Y-axis range
            singleChart.setYAxisMin(0);
            // Starting Y range of 0 to 1500, which GraphUtils.adjustAxes changes once data
            // arrives.
            singleChart.setYAxisMax(1500);

            // Set whether to show the legend.
            singleChart.setShowLegend(false);

            SingleChartRenderer lineChart = singleChart;
            // One line renderer, 4 px wide, with no legend item, for the single series.
            LineSeriesRenderer renderer = new LineSeriesRenderer();
            renderer.setShowLegendItem(false);
            renderer.setLineWidth(4);
            lineChart.addSeriesRenderer(renderer);

            // Takes the starting bounds as the baseline so that the first rescale under a fixed
            // range is detected.
            yAxisMin = singleChart.getYAxisMin();
            yAxisMax = singleChart.getYAxisMax();

            // Set up the chart and its view.
            chartRefresher = new SingleLineChart(singleChart, singleDataset);
            chartView = new ChartView(context, chartRefresher);

            measureSubject = new GraphMeasure(chartView, singleChart);

            // titleLayout is added back first because the chart's layout rule places it BELOW that
            // view's id.
            rootLayout.addView(titleLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.ll_text_lis_title_layout);

            rootLayout.addView(chartView, params);

            // The gauge is inflated without a parent and stacked over the chart with the same
            // layout params. Its horizontal padding equals the chart's left and right margins.
            this.slideGauge = (SlideGaugeLayout) LayoutInflater.from(context).inflate(R.layout.layer_reference_line, null);
            this.slideGauge.setPadding(margins[1], 0, margins[3], 0);
            rootLayout.addView(this.slideGauge, params);
            slideGauge.setMeasureSubject(measureSubject);
            // A new controller is made on each single-mode setup, with lines hidden until
            // setRange. Gauge drags reach this panel through onGaugeValueChanged.
            this.referenceLineController = new ReferenceLineController(slideGauge);
            this.referenceLineController.setReferenceLinesVisible(false);
            this.referenceLineController.listener = this;
            // The previous player is released before a new one is created, so repeated single-mode
            // setups hold only one player.
            if (warningPlayer != null) {
                warningPlayer.release();
            }
            warningPlayer = MediaPlayer.create(context, R.raw.waring);
            // Touch and zoom act on the single renderer through a listener set on the whole root
            // layout.
            enableTouchZoom(singleChart);

        } else {
            // Leaving single mode clears the fixed range and hides any existing reference lines.
            if (referenceLineController != null) {
                rangeFixed = false;
                referenceLineController.setReferenceLinesVisible(false);
            }

            // The renderer is sized for the series count; configureMultiChart then adds one series
            // renderer per series.
            multiChart = new MultiAxisChartRenderer(this.seriesCount);
            multiDataset = new MultiSeriesDataset();

            chartRefresher = new MultiLineChart(multiChart, multiDataset);
            chartView = new ChartView(context, chartRefresher);

            // The old timer is cancelled before it is replaced.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new RefreshTask(this);

            // Axes, colors and renderers are configured before initSeries adds the empty series
            // and starts SeriesFiller.
            configureMultiChart(multiChart);

            initSeries();

            rootLayout.addView(titleLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.ll_text_lis_title_layout);
            rootLayout.addView(chartView, params);

            enableTouchZoom((ChartRenderer) multiChart);
        }
    }

    /**
     * Update the series information inside the graph.
     *
     * @param samples Sample data stream.
     * @param time    Recorded time.
     * @param nameMap Display name map.
     */
    public final synchronized void updateData(List<ArrayList<BasicDataStreamBean>> samples, long time, DataStreamNameMap nameMap) {
        // Synchronized with stopAll. Calls with null samples or fewer lists than series are
        // ignored without repainting.
        if (samples == null || samples.size() < seriesCount) {
            return;
        }
        DataStreamFilter.filter(ThemeUtils.getDataFilterType(context), null);
        if (seriesCount == 1) {
            List<BasicDataStreamBean> beans = samples.get(0);
            synchronized (singleDataset) {
                lastTime = time;
                // The window start is derived from the time. Example: grid range 180 and time 250
                // give start 70; any time of 180 or less gives 0.
                int range = singleChart.getXGridRange();
                long start = 0;
                if (lastTime > range) {
                    start = lastTime - range;
                }

                // The series is rebuilt from scratch on each call; an empty or null list leaves
                // the chart empty and repaints.
                singleDataset.clear();
                if (beans == null || beans.isEmpty()) {
                    chartView.repaint();
                    return;
                }

                // After filtering, the last bean supplies unit and value and the first bean
                // supplies the title.
                beans = DataStreamFilter.filter(ThemeUtils.getDataFilterType(context), beans);
                String unit = beans.get(beans.size() - 1).getUnit().trim();

                String title;
                if (nameMap != null) {
                    title = nameMap.getMap() != null ? nameMap.getMap().get(beans.get(0).getTitle()).trim() : beans.get(0).getTitle().trim();
                } else {
                    title = beans.get(0).getTitle().trim();
                }

                titleView.setText(title);

                unitView.setText(unit);
                valueView.setText(beans.get(beans.size() - 1).getValue());

                // An id-matched sample range takes priority over the bean's standard value;
                // standard value and its coloring are used only when showStandardValue is set.
                if (useIdRange && !TextUtils.isEmpty(beans.get(beans.size() - 1).getId()) && findSampleDataStream(beans.get(beans.size() - 1).getId()) != null) {
                    showRangeValues(beans.get(beans.size() - 1), findSampleDataStream(beans.get(beans.size() - 1).getId()).getDbMaximalValue().doubleValue(), findSampleDataStream(beans.get(beans.size() - 1).getId()).getDbLeastValue().doubleValue());
                } else if (showStandardValue) {
                    standardValueView.setText(beans.get(0).getStandardvalue());
                    updateValueColor(beans.get(beans.size() - 1));
                }
                titleLayout.setVisibility(View.VISIBLE);

                // The state-label map is cleared on each update so labels come only from the
                // current window.
                if (singleChart.getYLabelMap().size() != 0) {
                    singleChart.getYLabelMap().clear();
                }

                // An empty unit marks text states. addLabeledPoint plots each state through
                // stateMap instead of a number.
                if (unit.isEmpty()) {
                    Map<String, Integer> stateMap = singleChart.getYLabelMap();
                    // Example: 200 beans and range 180 give start_x 20. Beans 20 to 199 are
                    // plotted at x = i + start - 20, which is 70 to 249 when start is 70.
                    int size = beans.size(), start_x = 0;
                    if (size > range) {
                        start_x = size - range;
                    }

                    for (int i = start_x; i < size; i++) {
                        GraphUtils.addLabeledPoint(singleDataset, stateMap, i + start - start_x, beans.get(i).getValue());
                    }

                    GraphUtils.adjustLabeledAxes(singleChart, singleDataset, lastTime);
                } else {
                    int size = beans.size(), start_x = 0;
                    if (size > range) {
                        start_x = size - range;
                    }
                    for (int i = start_x; i < size; i++) {
                        // NaN readings are plotted as 0 so the line stays continuous.
                        if (beans.get(i).getDbValue().isNaN()) {
                            singleDataset.add(i + start - start_x, 0);
                        } else {
                            singleDataset.add(i + start - start_x, beans.get(i).getDbValue());
                        }
                    }
                    // Warning check on the latest value only. With a range of 10 to 20, "25" plays
                    // the sound, "15" does not, and a value that does not parse as a number, such
                    // as "OFF", also plays it.
                    if (beans.size() != 0 && rangeFixed) {
                        String temp = beans.get(beans.size() - 1).getValue();
                        try {
                            double text_double = Double.parseDouble(temp);
                            if (text_double < minValue || text_double > maxValue) {
                                warningPlayer.start();
                            }
                        } catch (NumberFormatException e) {
                            warningPlayer.start();
                        }
                    }
                    // adjustAxes may rescale Y. Under a fixed range the lines are then placed
                    // again at the stored min and max, and the bounds are snapshotted so the next
                    // update compares against the new scale.
                    GraphUtils.adjustAxes(singleChart, singleDataset, lastTime);
                    if (rangeFixed && (yAxisMax != singleChart.getYAxisMax() || yAxisMin != singleChart.getYAxisMin())) {
                        setRange(minValue, maxValue);
                        yAxisMax = singleChart.getYAxisMax();
                        yAxisMin = singleChart.getYAxisMin();
                    }
                }
            }
            chartView.repaint();
        } else {
            // In multi mode the title row is hidden, because each series' title, value and unit go
            // into its legend text.
            titleLayout.setVisibility(View.GONE);
            for (int i = 0; i < seriesCount; i++) {
                LineSeries series = multiDataset.getSeriesAt(i);
                List<BasicDataStreamBean> sample = samples.get(i + 0);
                // Check if the sample is valid
                if (sample == null || sample.isEmpty()) {
                    chartView.repaint();
                    return;
                }

                // The last sample of each series supplies the title, value and unit shown for it.
                BasicDataStreamBean soleData = sample.get(sample.size() - 1);

                MultiAxisChartRenderer currentChart = multiChart;

                String title;
                // Falls back to the raw title when there is no name map or the mapped name is
                // empty.
                if (nameMap == null || nameMap.getMap() == null) {
                    title = soleData.getTitle();
                } else {
                    if (!TextUtils.isEmpty(nameMap.getMap().get(soleData.getTitle()))) {
                        title = nameMap.getMap().get(soleData.getTitle());
                    } else {
                        title = soleData.getTitle();
                    }
                }

                String value = soleData.getValue();
                String unit = soleData.getUnit();
                StringBuilder strBuilder = new StringBuilder();
                // Legend text is "title value unit"; for example, title "Speed", value "12" and
                // unit "km/h" give "Speed 12 km/h".
                strBuilder.append(title.trim()).append(" ").append(value).append(" ").append(unit);
                if (seriesCount == 1) {
                    titleView.setText(title);
                    unitView.setText(unit);
                    valueView.setText(value);
                    if (useIdRange && !TextUtils.isEmpty(soleData.getId()) && findSampleDataStream(soleData.getId()) != null) {
                        showRangeValues(soleData, findSampleDataStream(soleData.getId()).getDbMaximalValue().doubleValue(), findSampleDataStream(soleData.getId()).getDbLeastValue().doubleValue());
                    } else if (showStandardValue) {
                        standardValueView.setText(soleData.getStandardvalue());
                        updateValueColor(soleData);
                    }
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        titleLayout.setVisibility(View.GONE);
                    }
                }

                series.setTitle(strBuilder.toString());
                // Each axis is titled with its series' unit, and its label map is cleared so state
                // labels come only from the current data.
                currentChart.setYTitle(unit, i);

                if (currentChart.getYLabelMap(i).size() != 0) {
                    currentChart.getYLabelMap(i).clear();
                }

                // An empty unit means text states for this axis. shouldResetLabels can clear the
                // state map once more before the points are filled.
                if (soleData.getUnit().isEmpty()) {
                    Map<String, Integer> stateMap = currentChart.getYLabelMap(i);
                    if (BaseDataStreamShowingFragment.shouldResetLabels()) {
                        stateMap.clear();
                    }
                    fillLabeledSeries(stateMap, series, time, samples.get(i));
                    GraphUtils.adjustLabeledMultiAxes(multiChart, series, time, i);
                } else {
                    // Numeric series are filled with the same windowing as single mode, then that
                    // series' axis is adjusted.
                    fillSeries(series, time, samples.get(i));
                    GraphUtils.adjustMultiAxes(multiChart, series, (double) time, i);
                }

            }
        }
        chartView.repaint();
    }

    /**
     * A value below minRange or above maxRange is abnormal and shown in red. A NaN value fails
     * both comparisons and so counts as normal.
     */
    private void showRangeValues(BasicDataStreamBean soleData, double maxRange, double minRange) {
        boolean hasAbnormal = false;

        if (minRange>soleData.getDbValue()||maxRange<soleData.getDbValue()) {
            hasAbnormal = true;
        }
        // Dark grey in day mode and white in night mode, used for the title, unit and
        // standard-value text.
        int black = Color.rgb(49, 49, 49);
        if (GDApplication.isNightMode()) {
            black = Color.WHITE;
        }

        // The range is printed as "min - max" with at most two decimals; for example, 0.5 and 3.0
        // show as "0.5 - 3".
        DecimalFormat format = new DecimalFormat("0.##");

        String maxRangeFormat = format.format(maxRange);
        String minRangeFormat = format.format(minRange);
        standardValueView.setText(minRangeFormat+" - "+maxRangeFormat);
        standardValueView.setActivated(true);
        if (hasAbnormal) {
            setTextColors(black, Color.rgb(231, 57, 56), black);
        } else {
            setTextColors(black, context.getResources().getColor(R.color.datastream_show_value), black);
        }
    }

    /**
     * Same windowing as fillSeries, with long_x as the time, but states are mapped through
     * stateMap by addLabeledPoint.
     */
    private void fillLabeledSeries(Map<String, Integer> stateMap, LineSeries series, double long_x, List<BasicDataStreamBean> values) {
        int start_x = 0;
        int range = multiChart.getXGridRange();

        series.clear();

        boolean resetX = long_x > range;
        int size = values.size();

        // Example: range 180 and time 300.0 give start 120; with 180 samples, x runs from 120 to
        // 299.
        int start = (int) (resetX ? long_x - range : 0);
        if (size > range) {
            start_x = size - range;
        }

        for (int i = start_x; i < size; i++) {
            GraphUtils.addLabeledPoint(series, stateMap, i + start - start_x, values.get(i).getValue());
        }
    }

    /**
     * Show the graph panel.
     */
    public final void show() {
        // Needs a prior setDisplayMode, because startRefresh uses the refresher that it creates.
        rootLayout.setVisibility(View.VISIBLE);
        startRefresh();
    }

    /**
     * Hide the graph panel.
     */
    public final void hide() {
        // stopAll runs only if a multi dataset was ever created. Reference lines are hidden and
        // rangeFixed cleared so the next show begins unfixed.
        rootLayout.setVisibility(View.GONE);
        if (null != multiDataset) {
            stopAll();
        }
        // Reset the panel to display state
        if (referenceLineController != null) {
            referenceLineController.setReferenceLinesVisible(false);
        }
        rangeFixed = false;
    }

    /**
     * Stop refreshing all the graphs and clear the data.
     */
    private synchronized void stopAll() {
        // Clears every multi series and repaints, then cancels the refresh task and stops the
        // refresher's timer.
        for (int i = 0; i < multiDataset.getSeriesCount(); i++) {
            LineSeries series = multiDataset.getSeriesAt(i);
            series.clear();
        }

        chartView.repaint();

        timerTask.cancel();

        chartRefresher.stopRefreshTimer();
    }

    /**
     * Enable the touch mode for the series.
     *
     * @param multiChart The current chart.
     */
    private void enableTouchZoom(final ChartRenderer multiChart) {
        // Installs a ChartTouchListener on the root layout with zoom step 10. Clicks and pauses
        // come back through onItemClick and setPaused.
        touchEnabled = true;
        if (touchEnabled) {
            ChartTouchListener touchListener = new ChartTouchListener();
            touchListener.renderer = multiChart;
            touchListener.zoomStep = 10;
            touchListener.listener = this;
            rootLayout.setOnTouchListener(touchListener);
        }
    }

    // Customize the chart
    private void configureMultiChart(final MultiAxisChartRenderer charView) {
        charView.setAntialiasing(true);
        charView.setBackgroundColor(Color.TRANSPARENT);
        charView.setApplyBackgroundColor(true);
        charView.setLegendTextSize(18);
        charView.setAxisTitleTextSize(16);
        charView.setChartTitleTextSize(16);
        charView.setLabelsTextSize(16);

        // Example: 3 series give margins of 70 and 70, 5 series give left 210 and right 70, and 7
        // series give 210 on both sides.
        int rightMargin = CHART_RIGHT_MARGIN;
        int leftMargin = CHART_LEFT_MARGIN;
        if (seriesCount > MORE_THAN_4) {
            leftMargin = CHART_LEFT_MARGIN_MULTI;
            if (seriesCount > MORE_THAN_6) {
                rightMargin = CHART_RIGHT_MARGIN_MULTI;
            }
        }
        charView.setMargins(new int[]{30, leftMargin, 30, rightMargin});
        charView.setmLegendMarginTop(60.0f);
        charView.setDynamicShowOverrideText(true);

        charView.setXAxisColor(Color.argb(context.getResources().getInteger(R.integer.combined_graph_Xaxes_alpha), context.getResources().getInteger(R.integer.combined_graph_Xaxes_red), context.getResources().getInteger(R.integer.combined_graph_Xaxes_green), context.getResources().getInteger(R.integer.combined_graph_Xaxes_blue)));

        charView.setAxesColor(Color.BLACK);
        charView.setYAxisColor(Color.BLACK);
        if (GDApplication.isNightMode()) {
            charView.setLabelsColor(Color.WHITE);
            charView.setXLabelsColor(Color.WHITE);
        } else {
            charView.setLabelsColor(Color.BLACK);
            charView.setXLabelsColor(Color.argb(context.getResources().getInteger(R.integer.combined_graph_XLables_alpha), context.getResources().getInteger(R.integer.combined_graph_XLables_red), context.getResources().getInteger(R.integer.combined_graph_XLables_green), context.getResources().getInteger(R.integer.combined_graph_XLables_blue)));
        }


        charView.setGridColor(Color.argb(context.getResources().getInteger(R.integer.combined_graph_grid_alpha), context.getResources().getInteger(R.integer.combined_graph_grid_red),
                context.getResources().getInteger(R.integer.combined_graph_grid_green), context.getResources().getInteger(R.integer.combined_graph_grid_blue)));
        // 18 main and 10 inner X labels tilted 30 degrees, and 6 main and 5 inner Y labels per
        // axis.
        charView.setXLabels(18);
        charView.setInnerXLabels(10);
        charView.setYLabels(6);
        charView.setYInnerLabels(5);
        charView.setYLabelsPadding(2);
        charView.setXLabelsAngle(30);
        charView.setShowTickMarks(false);

        // whether to draw the grid
        charView.setShowGrid(true);

        // Starting Y range of 0 to 6 and X range of 0 to 180. The X grid range from
        // DataStreamConfig is the window width used by fillSeries and fillLabeledSeries.
        charView.setYAxisMin(0);
        charView.setYAxisMax(6);

        charView.setXAxisMin(0);
        DataStreamConfig.getGraphPointCount();
        charView.setXAxisMax(180);
        charView.setXGridRange(DataStreamConfig.getGraphPointCount());

        // One Y format without digit grouping is shared by every axis; X labels are shown without
        // decimals.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);

        NumberFormat xLabelFormat = NumberFormat.getInstance();
        xLabelFormat.setMaximumFractionDigits(0);
        charView.setXLabelFormat(xLabelFormat);

        charView.setShowUnit(false);

        // Each series gets its color from DataStreamConfig by index, and its Y labels use the same
        // color so every axis matches its line. Below five series the small alignment table is
        // used; otherwise the large one.
        for (int i = 0; i < seriesCount; i++) {
            int color = DataStreamConfig.getSeriesColor(i);
            LineSeriesRenderer renderer = new LineSeriesRenderer();
            renderer.setColor(color);
            renderer.setLineWidth(4);

            charView.setYLabelFormat(numberFormat, i);
            charView.setYLabelsColor(i, color);
            if (seriesCount < 5) {
                charView.setYAxisAlign(smallSeriesAxisAligns[i], i);
            } else {
                charView.setYAxisAlign(largeSeriesAxisAligns[i], i);
            }
            charView.setYLabelsAlign(labelAligns[i], i);
            charView.addSeriesRenderer(renderer);
        }
    }

    /**
     * Update the value color.
     */
    private void updateValueColor(BasicDataStreamBean bean) {
        int black = Color.rgb(49, 49, 49);
        if (GDApplication.isNightMode()) {
            black = Color.WHITE;
        }
        // A value status of "1", in any case, colors the value red; any other or null status uses
        // the themed value color.
        if (bean.getValuestatus() != null && bean.getValuestatus().compareToIgnoreCase("1") == 0) {
            setTextColors(black, Color.rgb(231, 57, 56), black);
        } else {
            setTextColors(black, context.getResources().getColor(R.color.datastream_show_value), black);
        }
    }

    /**
     * Also resets the value typeface to the default each time colors are applied.
     */
    private void setTextColors(int titleColor, int valueColor, int others) {
        titleView.setTextColor(titleColor);
        valueView.setTextColor(valueColor);
        valueView.setTypeface(Typeface.DEFAULT);
        unitView.setTextColor(others);
        standardValueView.setTextColor(others);
    }

    // Fill the series with the latest values.
    private void fillSeries(LineSeries series, double x_axis, final List<BasicDataStreamBean> values) {
        // Keeps only the last range samples. x positions continue from the time-derived start, and
        // NaN readings are plotted as 0.
        series.clear();
        int range = multiChart.getXGridRange();

        boolean resetX = x_axis > range;
        int start_x = 0;
        int size = values.size();

        int start = (int) (resetX ? x_axis - range : 0);
        if (size > range) {
            start_x = size - range;
        }

        for (int i = start_x; i < size; i++) {
            if (values.get(i).getDbValue().isNaN()) {
                series.add(i + start - start_x, 0);
            } else {
                series.add(i + start - start_x, values.get(i).getDbValue());
            }
        }
    }

    // Initialize series
    private void initSeries() {
        // Adds one empty series per index so that getSeriesAt in updateData and stopAll finds a
        // series for each index, then starts SeriesFiller with this panel.
        for (int i = 0; i < seriesCount; i++) {
            LineSeries series = new LineSeries("");
            multiDataset.addSeries(series);
        }
        new SeriesFiller(this).start();
    }

    @Override
    public final void onGaugeValueChanged(int gauge_id, double gauge_value) {
        // Left-line drags set the minimum and right-line drags set the maximum, both with
        // clamping; any other id is ignored.
        if (gauge_id == leftGraphId) {
            setMinValue(gauge_value, true);
        } else if (gauge_id == rightGraphId) {
            setMaxValue(gauge_value, true);
        }
    }

    @Override
    public final void onItemClick(View view) {
        // The panel closes itself only in single mode, with no fixed range, when not read-only and
        // without a transparent background. The listener is told before hide runs.
        if (null != listener && seriesCount == 1 && !rangeFixed && !readOnly && !GDApplication.isTransparentBackground()) {
            listener.onVisibilityChanged(false);
            hide();
        }
    }

    /**
     * Dragging pause notifications are ignored.
     */
    @Override
    public final void setPaused(boolean draggingFlag) {

    }

    /**
     * Checks whether the graph panel is currently being shown.
     *
     * @return Whether the panel is visible.
     */
    public final boolean isShowing() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The flag also decides whether updateData writes the standard value and colors the value text
     * when no id-matched range applies.
     */
    public final void setStandardValueVisible(boolean visible) {
        showStandardValue = visible;
        if (visible) {
            standardValueView.setVisibility(View.VISIBLE);
        } else {
            standardValueView.setVisibility(View.GONE);
        }
    }
}
