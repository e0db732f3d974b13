/*
 * Receives SelectedIndexes, which are item positions within each data stream frame, and splits
 * them into pages of PAGE_SIZE on a ViewPager. Each page the pager builds gets its own
 * CombinedGraphPanel, kept in panels by page index until the pager destroys that page.
 * onDataStreamUpdate appends every frame to a per-item history whatever page is shown, then
 * redraws only the current page's panel with the full histories of that page's items. currentPage
 * follows the pager's selection. PreviousPageListener and NextPageListener are built with this
 * fragment, and viewPager, currentPage and lastPageIndex are package-visible for them.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.graph.CombinedGraphPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected data streams (args "SelectedIndexes") on combined graphs, PAGE_SIZE streams a
 * page, each stream on its own axis.
 */
public class CombinedGraphFragment extends BaseDataStreamShowingFragment {
    /**
     * At most four items share one panel, and each page holds up to four selected items.
     */
    static final int PAGE_SIZE = 4;

    ViewPager viewPager;
    int currentPage;
    int lastPageIndex;
    private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * One list per item position, holding every value received while this screen is open; it is
     * never trimmed.
     */
    private final ArrayList<ArrayList<BasicDataStreamBean>> history = new ArrayList<ArrayList<BasicDataStreamBean>>();
    private final SparseArray<CombinedGraphPanel> panels = new SparseArray<CombinedGraphPanel>();
    /**
     * Counts the frames received; it is passed to each panel with its samples.
     */
    private long elapsed;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combined_graph, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without the argument the selection stays empty, and a single page with a one-graph panel
        // is still built.
        if (args != null && args.getIntegerArrayList("SelectedIndexes") != null) {
            selectedIndexes.clear();
            selectedIndexes.addAll(args.getIntegerArrayList("SelectedIndexes"));
        }
        setTitle(R.string.btn_combined_graph);
        // Index of the last page. Example: 9 selected gives (9 - 1) / 4 = 2, so pages 0 to 2. With
        // 0 selected, (0 - 1) / 4 truncates to 0, and max keeps it there.
        lastPageIndex = Math.max(0, (selectedIndexes.size() - 1) / PAGE_SIZE);
        View root = getView();
        root.findViewById(R.id.btn_graph_prev).setOnClickListener(new PreviousPageListener(this));
        root.findViewById(R.id.btn_graph_next).setOnClickListener(new NextPageListener(this));
        viewPager = (ViewPager) root.findViewById(R.id.vp_combined_graph);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Always at least one page, because lastPageIndex is never below 0.
                return lastPageIndex + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RelativeLayout page = (RelativeLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.layout_combined_graph, container, false);
                CombinedGraphPanel panel = new CombinedGraphPanel(mContext, page, true);
                // Number of graphs on this page. Example: 9 selected, page 2 gives min(4, 9 - 8) =
                // 1, and page 0 gives 4. max(1, ...) keeps one graph on an empty selection.
                panel.setDisplayMode(Math.max(1, Math.min(PAGE_SIZE, selectedIndexes.size() - position * PAGE_SIZE)));
                panel.show();
                // Stored by page so onDataStreamUpdate can find the current page's panel; the
                // pager may also build neighbouring pages, each with its own panel.
                panels.put(position, panel);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                CombinedGraphPanel panel = panels.get(position);
                if (panel != null) {
                    // The panel is hidden before it leaves the map, because nothing else can reach
                    // it afterwards.
                    panel.hide();
                }
                panels.remove(position);
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the panel at this index is fed new frames; other pages keep their last
                // drawing until they are selected again.
                currentPage = position;
            }
        });
    }

    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> dataList) {
        // history grows to the frame's length; a shorter later frame leaves the extra lists as
        // they are.
        while (history.size() < dataList.size()) {
            history.add(new ArrayList<BasicDataStreamBean>());
        }
        for (int i = 0; i < dataList.size(); i++) {
            history.get(i).add(dataList.get(i));
        }
        elapsed++;
        CombinedGraphPanel panel = panels.get(currentPage);
        // Before the pager has built the current page there is no panel, and the frame is only
        // stored.
        if (panel == null) {
            return;
        }
        ArrayList<ArrayList<BasicDataStreamBean>> samples = new ArrayList<ArrayList<BasicDataStreamBean>>();
        // Covers the selected items of the current page only. Example: page 1 with 6 selected
        // covers i = 4 and 5.
        for (int i = currentPage * PAGE_SIZE; i < selectedIndexes.size() && i < (currentPage + 1) * PAGE_SIZE; i++) {
            int stream = selectedIndexes.get(i);
            // A selected position beyond the items received so far gets an empty list, so each
            // panel slot keeps its order.
            samples.add(stream < history.size() ? history.get(stream) : new ArrayList<BasicDataStreamBean>());
        }
        panel.updateData(samples, elapsed, null);
    }

    @Override
    public void onDestroyView() {
        // Panels still in the map are hidden as the view goes.
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).hide();
        }
        super.onDestroyView();
    }
}
