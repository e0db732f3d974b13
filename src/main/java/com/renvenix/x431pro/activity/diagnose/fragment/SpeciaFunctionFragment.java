/*
 * Lists the special function's entries, each wrapped as a one-cell row for SpecialFunctionAdapter.
 * Tapping a row marks it selected, enables both bottom buttons and passes the position to
 * SpeciaFunctionPositionListener. The bottom buttons turn the selected row into a fault-code bean
 * for DtcHelpListener or FittingSearchDtcListener. startProgress runs a timer task that raises the
 * bar in steps of ten and clears isBusy at 100; destroying the view cancels the task, and
 * destroying the fragment cancels the timer.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SpecialFunctionAdapter;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.widget.button.ButtonClickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A special function (args SpeciaFunction, Type): its rows; tapping a row sends its index ("36")
 * and the screen waits for the engine. A row that names a fault code (its first cell, the
 * second its description) offers DTC help and a fitting search.
 */
public class SpeciaFunctionFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener {
    ProgressBar progressBar;
    DiagnoseMenuCallback diagnoseController;
    /**
     * Set by startProgress and cleared when its task reaches 100 or the view is destroyed.
     */
    boolean isBusy;
    int selectedButton = -1;
    /**
     * Replaced by the "Type" argument when one is given.
     */
    String commandId = DiagnoseConstants.UI_TYPE_SPECIAL_FUNCTION;
    /** Ends the wait for the engine; a final value cancels it. */
    TimerTask pendingTask;
    private final SpecialFunctionProgressHandler progressHandler = new SpecialFunctionProgressHandler(this);
    /**
     * One timer for the whole fragment; it runs the progress tasks on its own thread until
     * onDestroy cancels it.
     */
    private final Timer timer = new Timer();
    private ArrayList<ArrayList<BasicSpeciaFunctionBean>> rows = new ArrayList<ArrayList<BasicSpeciaFunctionBean>>();
    private SpecialFunctionAdapter adapter;
    private ButtonClickListener positionListener;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        diagnoseController = diagnoseService;
        // Rows are rebuilt for each new view, since the field outlives the view.
        rows.clear();
        Bundle args = getBundle();
        if (args != null) {
            ArrayList<BasicSpeciaFunctionBean> list = (ArrayList<BasicSpeciaFunctionBean>) args.getSerializable("SpeciaFunction");
            for (int i = 0; list != null && i < list.size(); i++) {
                ArrayList<BasicSpeciaFunctionBean> row = new ArrayList<BasicSpeciaFunctionBean>();
                row.add(list.get(i));
                rows.add(row);
            }
            commandId = args.getString("Type", commandId);
        }
        adapter = new SpecialFunctionAdapter(rows, mContext, new int[]{100});
        ListView listView = (ListView) view.findViewById(R.id.lv_diagnose_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        positionListener = new SpeciaFunctionPositionListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_diagnose_progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.special_function_title);
        initBottomView(new String[0], R.string.btn_dtc_help, R.string.btn_fitting_search);
        // Both buttons stay off until a row is tapped, as they act on the selected row.
        resetBottomRightEnable(0, false);
        resetBottomRightEnable(1, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        resetBottomRightEnable(0, true);
        resetBottomRightEnable(1, true);
        positionListener.onItemSelected(position);
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        // With no row selected there is nothing to look up.
        if (adapter.selectedIndex < 0) {
            return;
        }
        ArrayList<BasicSpeciaFunctionBean> row = rows.get(adapter.selectedIndex);
        BasicFaultCodeBean code = new BasicFaultCodeBean();
        // The fault code is the first cell's trimmed title; rows built in onCreateFragmentView
        // have one cell each, so their description is that same title, untrimmed.
        code.setTitle(row.get(0).getTitle().trim());
        code.setContext(row.size() > 1 ? row.get(1).getTitle() : row.get(0).getTitle());
        if (position == 0) {
            new DtcHelpListener(this).onFaultCodeSelected(code);
        } else if (position == 1) {
            new FittingSearchDtcListener(this).onFaultCodeSelected(code);
        }
    }

    /** The screen waits for the engine: presses are ignored while the progress bar moves. */
    void startProgress() {
        isBusy = true;
        progressBar.setVisibility(View.VISIBLE);
        pendingTask = new TimerTask() {
            private int progress;

            @Override
            public void run() {
                // Runs on the timer thread, so the progress reaches the bar through the handler:
                // 10 at 300 ms, 20 at 600 ms, up to 100 at 3 s, after which the task cancels
                // itself.
                progress += 10;
                progressHandler.obtainMessage(121212, progress, 0).sendToTarget();
                if (progress >= 100) {
                    isBusy = false;
                    cancel();
                }
            }
        };
        // First run after 300 ms, then every 300 ms.
        timer.schedule(pendingTask, 300L, 300L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // A task still running would keep posting progress meant for the view being destroyed.
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        // The cancelled progress no longer clears it: taps are heard again on return.
        isBusy = false;
        // Drops progress messages already queued.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer accepts no new tasks, so it is cancelled only with the fragment, not
        // with a view that may be built again.
        timer.cancel();
        super.onDestroy();
    }
}
