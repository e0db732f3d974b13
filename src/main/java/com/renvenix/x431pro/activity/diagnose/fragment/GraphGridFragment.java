/*
 * Draws each selected data stream as a graph cell on ViewPager pages of GRID_PAGE cells in two
 * columns, and below them draws a combined graph of chosen streams. onDataStreamUpdate appends
 * every frame's values to a per-stream history and counts frames in elapsed. It then hands the
 * current page's slice of that history to the page's adapter and reloads the combined graph when
 * it is showing. A tapped cell is mapped back to its selection index and passed, with its stream's
 * history, to dataCallback. SelectedGraph holds up to four stream indexes for the combined panel,
 * and the inherited label-pending flag is raised on page change and cleared after a page adapter
 * takes data.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.callback.PositionCallback;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.GraphGridAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.PageIndicatorAdapter;
import com.renvenix.x431pro.activity.diagnose.base.GraphDataCallback;
import com.renvenix.x431pro.activity.diagnose.graph.CombinedGraphPanel;
import com.renvenix.x431pro.activity.diagnose.graph.DataStreamSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected data streams (args "SelectedIndexes"), one graph cell each, GRID_PAGE cells a
 * page. Tapping a cell adds its stream to the combined graph below the grid (or puts it there
 * alone in single-select mode). Each cell redraws at most once a second.
 */
public class GraphGridFragment extends BaseDataStreamShowingFragment {
    /**
     * With two columns, each page is a 2×2 grid.
     */
    static final int GRID_PAGE = 4;

    /** Told whether the stream last put on the combined graph has a unit. */
    public interface StatusListener {
        /**
         * The listener installed in onActivityCreated compares type against
         * DataStreamShowFragment.TYPE_HAS_UNIT.
         */
        void notifyStatus(int type, Object extra);
    }

    /** The combined graph of the streams chosen on the grid. */
    public final class SelectedGraph {
        public final CombinedGraphPanel panel;
        /** Data stream indexes (of the frame) on the graph. */
        public final ArrayList<Integer> items = new ArrayList<Integer>();
        boolean singleMode;

        SelectedGraph(CombinedGraphPanel panel) {
            this.panel = panel;
        }

        /** Adds data stream index unless it is there or 4 are; the panel colours lines by place. */
        void addPoint(int index, int color, boolean hasUnit) {
            // Duplicates are ignored and the list is capped at four. For example, with [3, 7, 1,
            // 5] a call with 2 changes nothing.
            if (!items.contains(index) && items.size() < 4) {
                items.add(index);
            }
        }

        void setSingleMode(boolean single) {
            singleMode = single;
            // Switching to single mode keeps only the most recent index, so [3, 7, 1] becomes [1].
            if (single && items.size() > 1) {
                Integer last = items.get(items.size() - 1);
                items.clear();
                items.add(last);
            }
        }

        /**
         * Stores mode and style in the fragment's graphMode and graphStyle.
         */
        void setData(List<BasicDataStreamBean> list, int mode, int style) {
            graphMode = mode;
            graphStyle = style;
        }

        void refresh() {
            // An empty selection hides the panel and skips loading data.
            if (items.isEmpty()) {
                panel.hide();
                return;
            }
            // The display mode follows the number of streams, and the panel is then filled from
            // history.
            panel.setDisplayMode(items.size());
            panel.show();
            reloadGraphData();
        }
    }

    ViewPager viewPager;
    /**
     * Set by the pager listener; only this page's adapter receives frames.
     */
    int currentPage;
    /** The index of the last page. */
    int pageCount;
    /**
     * Maps grid position to a stream index within each frame.
     */
    final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
    String modelType = "";
    boolean singleSelect;
    /**
     * Copied onto the combined graph by refreshSingleGraph.
     */
    final ArrayList<Integer> singleSelectedList = new ArrayList<Integer>();
    public SelectedGraph graphView;
    String enabledFlag = "0";
    StatusListener statusListener;
    int graphMode;
    int graphStyle;
    public final PositionCallback positionCallback = new PageChangeListener(this);

    /**
     * Holds only pages the pager has instantiated, keyed by page; destroyItem removes them.
     */
    private final SparseArray<GraphGridAdapter> pageAdapters = new SparseArray<GraphGridAdapter>();
    /**
     * One list per stream index of the frame, each growing by one bean per update.
     */
    private final ArrayList<ArrayList<BasicDataStreamBean>> history = new ArrayList<ArrayList<BasicDataStreamBean>>();
    /**
     * Frames received so far, passed as the time position to the cells and the panel.
     */
    private long elapsed;
    private PageIndicatorAdapter indicatorAdapter;
    private TextView unitView;
    private final GraphDataCallback dataCallback = new DataStreamSelectListener(this);

    /** The graphs have taken the change of streams: their labels are kept again. */
    static void clearPending() {
        setLabelsPending(false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_graph_grid, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The arguments apply only when the index list is present, and "DataType" is read only
        // then.
        if (args != null && args.getIntegerArrayList("SelectedIndexes") != null) {
            selectedIndexes.clear();
            selectedIndexes.addAll(args.getIntegerArrayList("SelectedIndexes"));
            modelType = args.getString("DataType", "");
        }
        setTitle(R.string.btn_graph_grid);
        View root = getView();
        // pageCount is the last page index: with 4 streams it is 3/4 = 0 (one page), with 5 it is
        // 1, and with 9 it is 2. With no streams, -1/4 truncates to 0.
        pageCount = Math.max(0, (selectedIndexes.size() - 1) / GRID_PAGE);
        unitView = (TextView) root.findViewById(R.id.tv_graph_units);
        graphView = new SelectedGraph(new CombinedGraphPanel(mContext,
                (RelativeLayout) root.findViewById(R.id.layout_combined_graph), true));
        statusListener = new StatusListener() {
            @Override
            public void notifyStatus(int type, Object extra) {
                // The unit text shows only for streams that have a unit.
                unitView.setVisibility(type == DataStreamShowFragment.TYPE_HAS_UNIT ? View.VISIBLE : View.GONE);
            }
        };
        GridView indicator = (GridView) root.findViewById(R.id.gv_page_indicator);
        // One indicator dot per page, so pageCount + 1.
        indicatorAdapter = new PageIndicatorAdapter(mContext, pageCount + 1);
        indicator.setAdapter(indicatorAdapter);
        root.findViewById(R.id.btn_graph_prev).setOnClickListener(new PrevPageClickListener(this));
        root.findViewById(R.id.btn_graph_next).setOnClickListener(new NextPageClickListener(this));
        viewPager = (ViewPager) root.findViewById(R.id.vp_graph_grid);
        viewPager.setAdapter(new GridPagerAdapter());
        // Keeps currentPage and the indicator highlight in step with swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                indicatorAdapter.selectedPage = position;
                indicatorAdapter.notifyDataSetChanged();
            }
        });
    }

    private final class GridPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Always at least one page, even with no streams.
            return pageCount + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its GridView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            GridView grid = new GridView(mContext);
            grid.setNumColumns(2);
            int height = getResources().getDimensionPixelSize(R.dimen.graph_grid_item_height);
            // Each cell is half the screen wide, matching the two columns.
            GraphGridAdapter adapter = new GraphGridAdapter(mContext, getResources().getDisplayMetrics().widthPixels / 2, height);
            adapter.touchEnabled = true;
            adapter.dataStreamSelector = new DataStreamSelector() {
                @Override
                public void selectItem(int index) {
                    // Converts a page-relative cell to a selection index: page 2, cell 1 gives 9.
                    // The bounds check covers a last page that is only partly filled.
                    int item = position * GRID_PAGE + index;
                    if (item < selectedIndexes.size()) {
                        dataCallback.onDataSelected(0, item, history(selectedIndexes.get(item)));
                    }
                }
            };
            grid.setAdapter(adapter);
            // Registered so frames reach this page while it exists.
            pageAdapters.put(position, adapter);
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Unregistered so no frame is sent to a destroyed grid.
            pageAdapters.remove(position);
            container.removeView((View) object);
        }
    }

    private List<BasicDataStreamBean> history(int stream) {
        // A stream with no history yet gets a new empty list that is not stored.
        return stream < history.size() ? history.get(stream) : new ArrayList<BasicDataStreamBean>();
    }

    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> dataList) {
        // Without a view, the frame is dropped and no history is recorded.
        if (getView() == null) {
            return;
        }
        // Widens history to the frame's width before appending.
        while (history.size() < dataList.size()) {
            history.add(new ArrayList<BasicDataStreamBean>());
        }
        for (int i = 0; i < dataList.size(); i++) {
            // The frame's value i goes to stream i's list.
            history.get(i).add(dataList.get(i));
        }
        elapsed++;
        // Only the current page is fed. Other pages catch up from the kept history once they
        // become current and a later frame arrives.
        GraphGridAdapter adapter = pageAdapters.get(currentPage);
        if (adapter != null) {
            List<ArrayList<BasicDataStreamBean>> cells = new ArrayList<ArrayList<BasicDataStreamBean>>();
            // Takes this page's slice of selections: with 6 streams on page 1, i runs from 4 to 5.
            for (int i = currentPage * GRID_PAGE; i < selectedIndexes.size() && i < (currentPage + 1) * GRID_PAGE; i++) {
                cells.add((ArrayList<BasicDataStreamBean>) history(selectedIndexes.get(i)));
            }
            // The pending flag is read before setData and cleared after, so the label reset
            // reaches one update only.
            adapter.resetLabels = shouldResetLabels();
            adapter.setData(cells, elapsed);
            clearPending();
        }
        // The combined graph follows every frame while it is visible.
        if (graphView != null && graphView.panel.isShowing()) {
            reloadGraphData();
        }
    }

    /** Another page: its cells start their labels afresh. */
    void onPageChanged() {
        // The next frame delivered to a page adapter then resets its labels.
        setLabelsPending(true);
    }

    /** The combined graph shows the single selection alone. */
    void refreshSingleGraph() {
        // Replaces the combined graph's streams with the single selection.
        graphView.items.clear();
        graphView.items.addAll(singleSelectedList);
        graphView.refresh();
    }

    void reloadGraphData() {
        ArrayList<ArrayList<BasicDataStreamBean>> samples = new ArrayList<ArrayList<BasicDataStreamBean>>();
        // Lines are built in the order of items.
        for (int stream : graphView.items) {
            samples.add((ArrayList<BasicDataStreamBean>) history(stream));
        }
        graphView.panel.updateData(samples, elapsed, null);
    }

    /** The units of the streams on the combined graph. */
    void refreshUnits() {
        StringBuilder units = new StringBuilder();
        for (int stream : graphView.items) {
            List<BasicDataStreamBean> values = history(stream);
            // Only the latest sample's unit counts and blank units are skipped. For example, "rpm"
            // and "V" give "rpm, V".
            if (!values.isEmpty() && values.get(values.size() - 1).getUnit().trim().length() > 0) {
                units.append(units.length() > 0 ? ", " : "").append(values.get(values.size() - 1).getUnit().trim());
            }
        }
        unitView.setText(units.toString());
    }

    @Override
    public void onDestroyView() {
        // The combined panel is hidden before the view goes away.
        if (graphView != null && graphView.panel.isShowing()) {
            graphView.panel.hide();
        }
        super.onDestroyView();
    }
}
