package com.renvenix.x431pro.activity.mine.replay;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;
import com.renvenix.im.IMActivity;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.SelectMenuAdapter;

import java.util.ArrayList;

/**
 * Replays a recorded data-stream file ("report_name"): loads it on a thread (FileLoadRunnable),
 * lists its items to choose, then shows the chosen ones in DataStreamReplayFragment. A recording
 * tagged 1 skips the choice and opens the replay at once.
 */
public class DiagnosisPlaybackFragment extends BaseFragment {
    /** Set once a recording tagged as a data stream was read. */
    static boolean hasDataStreamTag = false;
    /** The replay was opened without this page's choice, so Back skips this page too. */
    public static boolean skipPlaybackPage = false;

    String reportPath;
    ArrayList<ArrayList<BasicDataStreamBean>> allDataList = new ArrayList<ArrayList<BasicDataStreamBean>>();
    ArrayList<BasicSelectMenuBean> selectMenuList = new ArrayList<BasicSelectMenuBean>();
    ArrayList<ArrayList<BasicDataStreamBean>> chartDataList;
    JniX431FileTest fileReader;
    int jniInstance;
    int fileHandle;
    int groupId;
    int groupItemCount;
    int columnCount;
    int firstItemCount;
    String[] dsNames;
    String[] dsUnits;
    String[] dsValues;
    float[][] dsRanges;
    int[] dsTypes;
    final JniX431FileTest.Tag replayTag = new JniX431FileTest.Tag();
    final PlaybackHandler handler = new PlaybackHandler(this);
    final PlaybackBottomClickListener bottomClickListener = new PlaybackBottomClickListener(this);
    int checkedCount = 0;
    /** At most this many items are replayed together. */
    final int maxCheckCount = 20;
    boolean openedInIm;
    FragmentManager fragmentManager;
    ProgressBar progressBar;
    View loadingView;
    ListView listView;
    LinearLayout bottomMenuFragment;
    SelectMenuAdapter selectMenuAdapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diagnosisplayback_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_playback);
        loadingView = view.findViewById(R.id.layout_playback_loading);
        listView = (ListView) view.findViewById(R.id.lv_playback_items);
        bottomMenuFragment = (LinearLayout) view.findViewById(R.id.bottom_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = getFragmentManager();
        openedInIm = getActivity() instanceof IMActivity;
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        reportPath = args == null ? null : args.getString("report_name");
        setTitle(R.string.mine_report_playback);
        skipPlaybackPage = false;
        resetBottomRightMenuByFragment(bottomMenuFragment, bottomClickListener, R.string.common_select,
                R.string.btn_confirm, R.string.btn_del);
        resetBottomRightEnableByText(bottomMenuFragment, getString(R.string.common_select), false);
        resetBottomRightEnableByText(bottomMenuFragment, getString(R.string.btn_confirm), false);
        if (reportPath != null) {
            new Thread(new FileLoadRunnable(this)).start();
        }
    }

    /** The rows of allDataList reduced to the chosen items (all items for a recording tagged 1). */
    final ArrayList<ArrayList<BasicDataStreamBean>> changValueToListBean(ArrayList<ArrayList<BasicDataStreamBean>> rows) {
        ArrayList<ArrayList<BasicDataStreamBean>> result = new ArrayList<ArrayList<BasicDataStreamBean>>();
        boolean all = replayTag.mValue == 1;
        for (ArrayList<BasicDataStreamBean> row : rows) {
            ArrayList<BasicDataStreamBean> chosen = new ArrayList<BasicDataStreamBean>();
            for (int i = 0; i < row.size() && i < selectMenuList.size(); i++) {
                if (all || selectMenuList.get(i).isCheck()) {
                    chosen.add(row.get(i));
                }
            }
            if (!chosen.isEmpty()) {
                result.add(chosen);
            }
        }
        return result;
    }

    /** Opens the replay of every item straight away (recordings tagged 1). */
    final void openReplayDataStream() {
        skipPlaybackPage = true;
        bottomClickListener.onItemAction(1, null);
    }
}
