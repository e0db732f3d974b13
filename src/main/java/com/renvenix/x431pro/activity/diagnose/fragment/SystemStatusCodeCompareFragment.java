/*
 * Merges two scans by system name into one list for SystemStatusCodeExpandableAdapter, each fault
 * code copied and marked 1, 0 or 2. The before scan is added first with status 1, then the after
 * scan with status 0, and a code of the after scan whose title is already in its merged system
 * turns that copy to 2. A system with no codes in a scan adds nothing from that scan.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodeExpandableAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The fault codes of a saved scan (arg ChosenSystemStatus, before the repair) against the current
 * scan (arg SystemStatus, after it), per system: 0 new, 1 cleared, 2 still present.
 */
public class SystemStatusCodeCompareFragment extends BaseDiagnoseFragment {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_system_status_fault, container, false);
        Bundle args = getBundle();
        // Both lists are read from the arguments; the first is the scan before the repair.
        ArrayList<BasicSystemStatusBean> before = (ArrayList<BasicSystemStatusBean>) args.getSerializable("ChosenSystemStatus");
        ArrayList<BasicSystemStatusBean> after = (ArrayList<BasicSystemStatusBean>) args.getSerializable("SystemStatus");
        ((ExpandableListView) view).setAdapter(new SystemStatusCodeExpandableAdapter(mContext, compare(before, after)));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.system_code_compare_title);
    }

    /** One system per name of either scan, its codes marked by compare status. */
    static ArrayList<BasicSystemStatusBean> compare(ArrayList<BasicSystemStatusBean> before, ArrayList<BasicSystemStatusBean> after) {
        // LinkedHashMap keeps systems in first-seen order: those of the before scan, then those
        // new in the after scan.
        LinkedHashMap<String, BasicSystemStatusBean> systems = new LinkedHashMap<String, BasicSystemStatusBean>();
        // The before scan must go in first so the after pass can find its codes. For ABS with C1
        // and C2 before and C2 and C3 after, the result is C1 1, C2 2, C3 0.
        addCodes(systems, before, 1);
        addCodes(systems, after, 0);
        return new ArrayList<BasicSystemStatusBean>(systems.values());
    }

    /** Adds the codes of a scan: a code already there (before) is still present (2). */
    private static void addCodes(LinkedHashMap<String, BasicSystemStatusBean> systems, ArrayList<BasicSystemStatusBean> scan, int status) {
        for (BasicSystemStatusBean system : scan) {
            if (system.getSystemFaultCodeBean() == null || system.getSystemFaultCodeBean().isEmpty()) {
                continue;
            }
            // Systems are matched by name; the ID of the first occurrence is kept.
            BasicSystemStatusBean merged = systems.get(system.getSystemName());
            if (merged == null) {
                merged = new BasicSystemStatusBean();
                merged.setSystemID(system.getSystemID());
                merged.setSystemName(system.getSystemName());
                merged.setSystemFaultCodeBean(new ArrayList<BasicFaultCodeBean>());
                systems.put(system.getSystemName(), merged);
            }
            for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
                BasicFaultCodeBean found = null;
                // Titles are compared exactly and, with no break, the last match wins. A title
                // repeated within one scan's system matches its own earlier copy, so it also reads
                // 2.
                for (BasicFaultCodeBean old : merged.getSystemFaultCodeBean()) {
                    if (old.getTitle().equals(code.getTitle())) {
                        found = old;
                    }
                }
                if (found != null) {
                    found.setStaus_forCompare(2);
                } else {
                    // A copy is stored, so the compare status is set on the copy and the scan's
                    // own beans stay unmarked.
                    BasicFaultCodeBean copy = new BasicFaultCodeBean();
                    copy.setId(code.getId());
                    copy.setTitle(code.getTitle());
                    copy.setContext(code.getContext());
                    copy.setStaus_forCompare(status);
                    merged.getSystemFaultCodeBean().add(copy);
                }
            }
        }
    }
}
