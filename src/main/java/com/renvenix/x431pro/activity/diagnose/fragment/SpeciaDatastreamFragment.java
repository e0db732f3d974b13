/*
 * Shows the values of two groups in one list, the first group on top, marking with "! " each
 * first-group value outside FirstMin..FirstMax when Limit is set. The fields come from the saved
 * state when there is one, else from the arguments; onSaveInstanceState hands them to
 * SpecialDataStreamSaveStateRunnable, which writes them back under the same keys. Record writes
 * the same rows, one per line, to a text file.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Two groups of values of a special data stream (args or saved state: FirstDataList,
 * SecondDataList, Limit with FirstMin/FirstMax the range of the first group); values of the
 * first group out of the range are marked. Record writes the values to a file.
 */
public class SpeciaDatastreamFragment extends BaseDiagnoseFragment {
    /**
     * Set only in onSaveInstanceState, just before the runnable writes into it.
     */
    Bundle savedBundle;
    boolean limit;
    int firstMin;
    int firstMax;
    /**
     * Recomputed from the list sizes on each view build and saved along with the lists.
     */
    int firstCount;
    int secondCount;
    ArrayList<BasicDataStreamBean> firstDataList = new ArrayList<BasicDataStreamBean>();
    ArrayList<BasicDataStreamBean> secondDataList = new ArrayList<BasicDataStreamBean>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        // Saved state wins over the arguments, so after a recreation the lists come from the
        // bundle the runnable filled.
        Bundle args = savedInstanceState != null ? savedInstanceState : getBundle();
        if (args != null) {
            if (args.getSerializable("FirstDataList") != null) {
                firstDataList = (ArrayList<BasicDataStreamBean>) args.getSerializable("FirstDataList");
            }
            if (args.getSerializable("SecondDataList") != null) {
                secondDataList = (ArrayList<BasicDataStreamBean>) args.getSerializable("SecondDataList");
            }
            limit = args.getBoolean("Limit", false);
            firstMin = args.getInt("FirstMin", 0);
            firstMax = args.getInt("FirstMax", 0);
        }
        firstCount = firstDataList.size();
        secondCount = secondDataList.size();
        ((ListView) view.findViewById(R.id.lv_diagnose_list)).setAdapter(
                new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows()));
        new SpeciaDatastreamViewHolder(this, view);
        return view;
    }

    private ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<String>();
        for (BasicDataStreamBean bean : firstDataList) {
            // A first-group row reads title, ": ", value, a space and unit, prefixed by "! " when
            // out of range.
            rows.add((isOutOfRange(bean) ? "! " : "") + bean.getTitle() + ": " + bean.getValue() + " " + bean.getUnit());
        }
        for (BasicDataStreamBean bean : secondDataList) {
            rows.add(bean.getTitle() + ": " + bean.getValue() + " " + bean.getUnit());
        }
        return rows;
    }

    /**
     * Bounds are inclusive: with FirstMin 10 and FirstMax 50, the values 10 and 50 pass while 9.5
     * and 55 are marked. A value that does not parse, or any value while limit is off, is never
     * marked.
     */
    private boolean isOutOfRange(BasicDataStreamBean bean) {
        if (!limit) {
            return false;
        }
        try {
            double value = Double.parseDouble(bean.getValue().trim());
            return value < firstMin || value > firstMax;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.special_datastream_title);
        // The single right button, Record, is position 0.
        initBottomView(new String[0], R.string.btn_record);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedBundle = outState;
        new SpecialDataStreamSaveStateRunnable(this).run();
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        if (position == 0) {
            // The Record button, found by its text, is disabled before RecordClickListener gets
            // the click.
            resetBottomRightEnableByText(getString(R.string.btn_record), false);
            new RecordClickListener(this).onClick(view);
        }
    }

    /** Writes the values of both groups to a text file of the data folder. */
    void handleRecordClick() {
        // The name carries the time to the second in Locale.US digits; a second record within the
        // same second gets the same name, and FileOutputStream replaces the earlier file.
        String name = "SpeciaDatastream_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".txt";
        File file = new File(PathUtils.getDataPath(), name);
        try {
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                for (String row : rows()) {
                    out.write(row);
                    out.write('\n');
                }
            } finally {
                // Closed even when a write fails; any IOException, from opening, writing or
                // closing, ends in the failure toast.
                out.close();
            }
            ToastUtils.show(mContext, getString(R.string.record_saved) + " " + file.getAbsolutePath());
        } catch (IOException e) {
            ToastUtils.show(mContext, R.string.record_save_failed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
