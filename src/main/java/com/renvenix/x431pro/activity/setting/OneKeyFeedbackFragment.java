/*
 * Lists the current serial number's diagnosis logs for ticking and hands the ticked ones to the
 * send step. Each onResume reads all log files on a new thread, keeps those whose device serial
 * matches, swaps the result into items_diagnosis_log and posts message 1 to FeedbackHandler.
 * onClick collects from that list the ticked logs that share the first ticked log's vehicle soft.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.adapter.FeedbackLogAdapter;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;
import com.renvenix.x431pro.utils.diagnose.LogFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One-key feedback: the diagnosis logs of the selected serial number to tick; "send" opens the
 * send screen with the ticked logs of the first ticked log's vehicle soft.
 */
public class OneKeyFeedbackFragment extends BaseFragment implements View.OnClickListener {
    FeedbackLogAdapter adapter;
    /**
     * The loading thread replaces this list as a whole rather than changing it, and onClick reads
     * it.
     */
    List<CheckableLogFile> items_diagnosis_log = new ArrayList<CheckableLogFile>();
    private final Handler handler = new FeedbackHandler(this);
    private String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_onekey_feedback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_onekey_feedback_txt);
        ListView listView = (ListView) mContentView.findViewById(R.id.lv_feedback_log);
        adapter = new FeedbackLogAdapter(mContext, items_diagnosis_log);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedbackItemClickListener(this));
        mContentView.findViewById(R.id.btn_feedback_send).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The serial number is read again on every resume, so one chosen on another screen applies
        // on return.
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CheckableLogFile> logs = new ArrayList<CheckableLogFile>();
                for (CheckableLogFile log : LogFileManager.getAllLogFiles()) {
                    if (log.getDeviceSN().equals(serialNo)) {
                        logs.add(log);
                    }
                }
                // The list is assigned only after the loop, so the new list is swapped in whole,
                // never seen half filled.
                items_diagnosis_log = logs;
                // Message 1 hands the result to FeedbackHandler, away from this worker thread.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        ArrayList<CheckableLogFile> checked = new ArrayList<CheckableLogFile>();
        for (CheckableLogFile log : items_diagnosis_log) {
            // The first ticked log fixes the vehicle soft; ticked logs of another soft are
            // skipped. With A (BMW), B (AUDI) and C (BMW) ticked, A and C are sent.
            if (log.isChecked() && (checked.isEmpty()
                    || log.getVehicleSoftname().equals(checked.get(0).getVehicleSoftname()))) {
                checked.add(log);
            }
        }
        if (checked.isEmpty()) {
            ToastUtils.show(mContext, R.string.common_unselect_any);
            return;
        }
        LogFileManager.showLogFiles(mContext, checked, false, serialNo, checked.get(0).getVehicleSoftname());
    }
}
