package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;

/**
 * The report of a diagnosis (arguments "SystemStatus": the systems scanned, each with its fault
 * codes; "isRemote" when it came from a remote session), shown as text. Report files saved with
 * the subject REPORT_SUBJECT are such text reports.
 */
public class ReportShowFragment extends BaseFragment {
    public static final String REPORT_SUBJECT = "Diagnosis report";

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_show, container, false);
        Bundle args = getBundle() != null ? getBundle() : new Bundle();
        ((TextView) view.findViewById(R.id.tv_report_title)).setText(args.getBoolean("isRemote")
                ? R.string.report_title_remote : R.string.report_title_local);
        ((TextView) view.findViewById(R.id.tv_report_text)).setText(
                buildText(getActivity(), (ArrayList<BasicSystemStatusBean>) args.getSerializable("SystemStatus")));
        return view;
    }

    /** The systems, each with its fault codes (code, text, status), as the report's text. */
    public static String buildText(Context context, ArrayList<BasicSystemStatusBean> systems) {
        StringBuilder sb = new StringBuilder();
        if (systems == null) {
            return sb.toString();
        }
        for (BasicSystemStatusBean system : systems) {
            sb.append(system.getSystemName()).append('\n');
            ArrayList<BasicFaultCodeBean> codes = system.getSystemFaultCodeBean();
            if (codes == null || codes.isEmpty()) {
                sb.append("    ").append(context.getString(R.string.report_no_fault_code)).append('\n');
                continue;
            }
            for (BasicFaultCodeBean code : codes) {
                sb.append("    ").append(code.getTitle()).append("  ").append(code.getContext())
                        .append("  ").append(code.getStatus()).append('\n');
            }
        }
        return sb.toString();
    }
}
