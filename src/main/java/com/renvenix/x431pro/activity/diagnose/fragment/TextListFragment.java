/*
 * Shows the rows of each data stream update that pass the optional index filter, one page at a
 * time, in a pull-to-refresh list. onDataStreamUpdate keeps the filtered rows and the page count,
 * then redraws the current page. showPage cuts a page out of the rows, hands it to the adapter and
 * reports its range through notifyRange. Pages are drawn only after onActivityCreated has made the
 * adapter.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.callback.KeyEventCallback;
import com.renvenix.callback.PositionCallback;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DataStreamValueAdapter;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected data streams (args "SelectedIndexes", all when absent) as a text list, a page of
 * DATASTREAM_PAGE rows at a time; pulling up or down turns the page.
 */
public class TextListFragment extends BaseDataStreamShowingFragment {
    PullToRefreshListView listView;
    public DataStreamValueAdapter listAdapter;
    /**
     * Zero-based page index, starting at 0.
     */
    int currentPage;
    int pageCount = 1;
    String dataType = DiagnoseConstants.UI_TYPE_DATASTREAM;
    final Handler focusHandler = new TextListFocusHandler(this);
    public final KeyEventCallback keyCallback = new TextListKeyListener(this);
    public final PositionCallback positionCallback = new TextListPositionListener(this);
    /**
     * Positions in each update's full list; null means every row is shown.
     */
    private ArrayList<Integer> selectedIndexes;
    private List<BasicDataStreamBean> rows = new ArrayList<BasicDataStreamBean>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            selectedIndexes = args.getIntegerArrayList("SelectedIndexes");
            // The DataType argument overrides the default only when it is present.
            dataType = args.getString("DataType", dataType);
        }
        setTitle(R.string.btn_text_list);
        listView = (PullToRefreshListView) getView().findViewById(R.id.lv_text_list);
        listAdapter = new DataStreamValueAdapter("", mContext, true);
        listView.setAdapter(listAdapter);
        TextListPagingListener paging = new TextListPagingListener(this, (byte) 0);
        listView.setOnRefreshListener(paging);
        listView.setOnItemLongClickListener(paging);
    }

    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> dataList) {
        ArrayList<BasicDataStreamBean> shown = new ArrayList<BasicDataStreamBean>();
        for (int i = 0; i < dataList.size(); i++) {
            // Indexes are positions in the incoming list, so the selection [0, 3] keeps only the
            // first and fourth streams.
            if (selectedIndexes == null || selectedIndexes.contains(i)) {
                shown.add(dataList.get(i));
            }
        }
        rows = shown;
        int page = DiagnoseConstants.DATASTREAM_PAGE;
        // Ceiling division, never below 1: with a page size of 10, 25 rows give (25 + 9) / 10 = 3
        // pages and 0 rows give one empty page.
        pageCount = Math.max(1, (rows.size() + page - 1) / page);
        if (listAdapter != null) {
            // Stays on the same page unless the rows shrank below it; for example, page 2 becomes
            // page 1 when only 2 pages remain. Before the adapter exists, only the rows and the
            // count are kept.
            showPage(Math.min(currentPage, pageCount - 1));
        }
    }

    /** Shows page p of the rows. */
    void showPage(int p) {
        currentPage = p;
        int page = DiagnoseConstants.DATASTREAM_PAGE;
        // p must not be negative. Both ends are clamped to the row count, so an empty row list
        // gives the empty range 0 to 0.
        int start = Math.min(p * page, rows.size());
        int end = Math.min(rows.size(), start + page);
        // The page is copied so the adapter does not hold a view backed by rows.
        listAdapter.setDataItems(new ArrayList<BasicDataStreamBean>(rows.subList(start, end)));
        // The start is the absolute row index: with 10-row pages, page 1 reports start 10 and the
        // number of rows shown.
        notifyRange(start, end - start);
    }

    void selectItem(int position) {
        listAdapter.selectItem(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // -999: a back key sent by the key callback (not the device key).
        if (keyCode == -999 || keyCode == KeyEvent.KEYCODE_BACK) {
            // Both kinds of back leave the page by popping the fragment back stack instead of
            // using the default handling.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
