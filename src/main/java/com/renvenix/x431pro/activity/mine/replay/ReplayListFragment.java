/*
 * Frames come from the "DataStreamAll" argument and ReplayAdapter shows only
 * frames.get(currentPage). A pull gesture goes to ReplayListScrollListener. changeIndex clamps the
 * new page, loadPage records it, raises the list's refreshing flag and updates the "n/total"
 * label, and message 1 then goes to ReplayListHandler. The rows change only when the adapter's
 * refresh() runs. ReplayListView.completeRefresh ends the pull animation and clears the flag.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.util.ArrayList;

/**
 * The values of one frame of the recording; pulling down shows the frame before, pulling up the
 * one after (one page a frame).
 */
public class ReplayListFragment extends BaseFragment {
    /** The list, which knows whether a page change is under way. */
    static final class ReplayListView extends PullToRefreshListView {
        /**
         * This flag replaces the base list's own refreshing state; loadPage sets it directly and
         * completeRefresh clears it.
         */
        private boolean pageRefreshing;

        ReplayListView(Context context) {
            super(context);
        }

        @Override
        public boolean isRefreshing() {
            // The base list reads this, so it counts as refreshing for as long as a page change is
            // open, whatever its own state.
            return pageRefreshing;
        }

        void completeRefresh() {
            // The pull animation is ended before the flag is cleared.
            onRefreshComplete();
            pageRefreshing = false;
        }
    }

    ReplayListView refreshListView;
    ReplayAdapter replayAdapter;
    final Handler refreshHandler = new ReplayListHandler(this);
    /**
     * Zero-based index into frames; the label shows it plus one.
     */
    int currentPage = 0;
    int pageCount = 0;
    private ArrayList<ArrayList<BasicDataStreamBean>> frames = new ArrayList<ArrayList<BasicDataStreamBean>>();
    private TextView pageView;

    /** The items of the frame on show: name, value, unit. */
    final class ReplayAdapter extends BaseAdapter {
        private ArrayList<BasicDataStreamBean> rows = new ArrayList<BasicDataStreamBean>();

        void refresh() {
            // Rows point at the frame list itself; with no frames an empty list stands in,
            // otherwise currentPage must be a valid index.
            rows = frames.isEmpty() ? new ArrayList<BasicDataStreamBean>() : frames.get(currentPage);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_replay_value, parent, false);
            }
            BasicDataStreamBean bean = rows.get(position);
            ((TextView) convertView.findViewById(R.id.tv_replay_title)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_replay_value)).setText(bean.getValue());
            ((TextView) convertView.findViewById(R.id.tv_replay_unit)).setText(bean.getUnit());
            return convertView;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        pageView = new TextView(getActivity());
        refreshListView = new ReplayListView(getActivity());
        // BOTH lets the list be pulled from the top and from the bottom, one way per direction
        // through the frames.
        refreshListView.setMode(PullToRefreshMode.BOTH);
        layout.addView(pageView);
        layout.addView(refreshListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle args = getArguments();
        if (args != null && args.getSerializable("DataStreamAll") != null) {
            frames = (ArrayList<ArrayList<BasicDataStreamBean>>) args.getSerializable("DataStreamAll");
        }
        pageCount = frames.size();
        replayAdapter = new ReplayAdapter();
        refreshListView.setAdapter(replayAdapter);
        // The listener is constructed with its fragment and the byte 0.
        refreshListView.setOnRefreshListener(new ReplayListScrollListener(this, (byte) 0));
        // The first frame is set up and shown here at once, since no refresh round trip has
        // happened yet.
        loadPage(0);
        replayAdapter.refresh();
        return layout;
    }

    /** Shows frame page (the list itself is reloaded when the refresh ends). */
    final void loadPage(int page) {
        currentPage = page;
        refreshListView.pageRefreshing = true;
        // With 5 frames, page 2 shows "3/5"; an empty recording shows "0/0" rather than "1/0".
        pageView.setText((pageCount == 0 ? 0 : page + 1) + "/" + pageCount);
    }

    /** Moves by status frames (negative: back). */
    final void changeIndex(int status) {
        // Clamped to the first and last frame: with 5 frames, page 4 plus 1 stays 4; with 0
        // frames, min gives -1 and max lifts it to 0.
        int page = Math.max(0, Math.min(pageCount - 1, currentPage + status));
        loadPage(page);
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the activity's onBackPressed and consumed, so the base fragment does
        // not handle it as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
