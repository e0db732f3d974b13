/*
 * Replays a recording through three tabs. The arguments are copied into saveBundle, which is
 * passed to every tab fragment; the frame list is read from "DataStreamAll", and a mask with one
 * '1' per item is built from "DataStreamCount". Each tab's validate step sets replayMode before
 * its fragment is switched in. onTabSwitched then shows the "select all" button only in value
 * mode. splitDataList divides every frame after firstCount items, so two charts can show the
 * halves.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.listener.FragmentTabListener;
import com.renvenix.x431pro.activity.diagnose.tab.TabSwitchCallback;
import com.renvenix.x431pro.activity.diagnose.tab.ValidatedTab;

import java.util.ArrayList;

/**
 * Replays the chosen data-stream items of a recording ("DataStreamAll": one list of items a
 * frame) on three tabs: the values (ReplayListFragment), the combined chart (ReplayCombinedFragment)
 * and the bars between each item's limits (ReplayPowerBalanceFragment).
 */
public class DataStreamReplayFragment extends BaseFragment implements TabSwitchCallback {
    /** A tab button: icon over text. */
    public static final class ReplayTabButton extends LinearLayout {
        private final ImageView imageView;
        private final TextView textView;

        public ReplayTabButton(Context context, int textId) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            imageView = new ImageView(context);
            textView = new TextView(context);
            textView.setText(textId);
            addView(imageView);
            addView(textView);
        }

        public void setImage(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }

    /**
     * Each inner list is one frame; it stays empty when the arguments carry no "DataStreamAll".
     */
    ArrayList<ArrayList<BasicDataStreamBean>> dataStreamAll = new ArrayList<ArrayList<BasicDataStreamBean>>();
    /**
     * Holds the first firstCount items of each frame, as filled by splitDataList.
     */
    ArrayList<ArrayList<BasicDataStreamBean>> firstDataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
    /**
     * Holds the remaining items of each frame, as filled by splitDataList.
     */
    ArrayList<ArrayList<BasicDataStreamBean>> secondDataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
    /** Arguments of the tab fragments, brought up to date before each switch. */
    final Bundle saveBundle = new Bundle();
    /** 0 values, 1 combined, 2 bars. */
    int replayMode = 0;
    /** 1 splits the items in two charts, else one list. */
    int replayType = 0;
    /**
     * One '1' per item, for example "111" for a count of 3; it is empty when the count is 0 or
     * missing.
     */
    String dataStreamMask = "";
    String showType = "";
    int dataStreamCount;
    boolean limit;
    int firstMin;
    int firstMax;
    int firstCount;
    int secondCount;
    ReplayTabButton valueButton;
    ReplayTabButton combineButton;
    ReplayTabButton graphButton;
    LinearLayout bottomMenuFragment;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datastream_replay, container, false);
        bottomMenuFragment = (LinearLayout) view.findViewById(R.id.bottom_layout);
        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.layout_replay_tabs);
        valueButton = new ReplayTabButton(getActivity(), R.string.replay_tab_value);
        combineButton = new ReplayTabButton(getActivity(), R.string.replay_tab_combine);
        graphButton = new ReplayTabButton(getActivity(), R.string.replay_tab_graph);
        // A zero width with weight 1 gives the three tab buttons equal widths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        tabs.addView(valueButton, params);
        // Each button gets its own copy of the layout params.
        tabs.addView(combineButton, new LinearLayout.LayoutParams(params));
        tabs.addView(graphButton, new LinearLayout.LayoutParams(params));
        // The fragment arguments take precedence; the bundle is used only when there are none.
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        if (args != null) {
            // Everything passed in is copied, so the tab fragments receive the same extras.
            saveBundle.putAll(args);
            // The empty default list is kept when the key is absent.
            if (args.getSerializable("DataStreamAll") != null) {
                dataStreamAll = (ArrayList<ArrayList<BasicDataStreamBean>>) args.getSerializable("DataStreamAll");
            }
            // A missing count reads as 0.
            dataStreamCount = args.getInt("DataStreamCount");
            showType = args.getString("DataStreamShow_Type", "");
        }
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < dataStreamCount; i++) {
            mask.append('1');
        }
        dataStreamMask = mask.toString();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_report_playback);
        // One save-state runnable is shared by all three tab listeners.
        Runnable saveState = new SaveStateRunnable(this);
        ValidatedTab.TabGroup group = new ValidatedTab.TabGroup(getActivity());
        ValidatedTab listTab = new ListModeResetAction(this, valueButton);
        group.add(listTab, new ListModeTabSwitch(this, getActivity(), ReplayListFragment.class, saveBundle, saveState, this));
        // The combined tab always passes validation and sets replayMode to 1 before its fragment
        // is shown.
        group.add(new ValidatedTab(combineButton) {
            @Override
            public boolean validate() {
                replayMode = 1;
                return true;
            }
        }, new CombinedModeTabSwitch(this, getActivity(), ReplayCombinedFragment.class, saveBundle, saveState, this));
        group.add(new GraphModeCheckAction(this, graphButton),
                new FragmentTabListener<ReplayPowerBalanceFragment>(getActivity(), ReplayPowerBalanceFragment.class,
                        saveBundle, saveState, this));
        // The value tab is selected first, so replay opens on the values.
        listTab.select();
    }

    /** The frames split in two halves of the items (first firstCount items, then the rest). */
    final void splitDataList(ArrayList<ArrayList<BasicDataStreamBean>> frames) {
        firstDataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
        secondDataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
        for (ArrayList<BasicDataStreamBean> frame : frames) {
            // Math.min protects against short frames. For example, with firstCount = 3, a frame of
            // 5 items splits 3/2, and a frame of 2 items splits 2/0.
            int split = Math.min(firstCount, frame.size());
            // subList views are copied into new lists, so each half is independent of the original
            // frame.
            firstDataList.add(new ArrayList<BasicDataStreamBean>(frame.subList(0, split)));
            secondDataList.add(new ArrayList<BasicDataStreamBean>(frame.subList(split, frame.size())));
        }
    }

    @Override
    public int getTabContainerId() {
        return R.id.layout_replay_content;
    }

    @Override
    public void onTabSwitched(Fragment fragment) {
        // The "select all" button is visible only in value mode (replayMode 0).
        resetBottomRightVisibilityByText(bottomMenuFragment, getString(R.string.btn_selectall), replayMode == 0);
    }
}
