/*
 * Shows a finished system scan on two pager pages, fault systems first and the others second, and
 * turns five bottom buttons into engine feedback, report saving, comparison and DTC help. The scan
 * list comes from the arguments. It is filtered into the static faultSystems, which getSystemCode
 * and DTC help index. It is also serialized whole into a .x431 file that readReport turns back
 * into a list for the compare page. The selection lives in the public selectedPosition and in
 * itemSelected, which changes only through setButtonsEnabled, and read and DTC help act only when
 * both are set. Sending feedback starts a timed progress run whose pending messages are removed
 * when the view goes.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarListView;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusCodePagerAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusAdapter;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpUtil;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The result of a system scan (args SystemStatus, Code_Type, DataType, HasContinue): one page of
 * the systems with fault codes, one of the others. Bottom buttons: 0 save the scan as a pre- or
 * post-repair report, 1 read the chosen system, 2 compare with a saved report, 3 go on with the
 * scan, 4 DTC help of the chosen code.
 */
public class SystemStatusCodeFragment extends BaseDiagnoseFragment {
    /** The systems with fault codes the page shows, in its order. */
    private static ArrayList<BasicSystemStatusBean> faultSystems = new ArrayList<BasicSystemStatusBean>();

    ProgressBar progressBar;
    RadioGroup radioGroup;
    ViewPager viewPager;
    public CarListView adapter;
    /** The chosen system (group) and fault code (child), -1 for none. */
    public int[] selectedPosition = {-1, -1};
    /**
     * True when at least one system has status 1; it picks which tab opens first.
     */
    boolean hasFaultCodes;
    private boolean itemSelected;
    /**
     * Stays an empty list rather than null when no SystemStatus argument is given, so the filters,
     * the compare page and the saved file all get a list.
     */
    private ArrayList<BasicSystemStatusBean> systemStatusList = new ArrayList<BasicSystemStatusBean>();
    private boolean hasContinue;
    /**
     * Posts the timed progress steps; its pending messages are cleared in onDestroyView.
     */
    private final SystemStatusProgressHandler progressHandler = new SystemStatusProgressHandler(this);

    /** The code of a system with fault codes, as the engine reads it back: its id in hex. */
    public static String getSystemCode(int groupIndex) {
        // groupIndex indexes faultSystems, the static list that the most recently created view
        // filled. A decimal id is converted, and an id that does not parse, such as "A1", is
        // returned as it stands.
        String id = faultSystems.get(groupIndex).getSystemID();
        try {
            return ByteHexHelper.intToTwoHexString(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return id;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_status_code, container, false);
        Bundle args = getBundle();
        if (args != null) {
            if (args.getSerializable("SystemStatus") != null) {
                systemStatusList = (ArrayList<BasicSystemStatusBean>) args.getSerializable("SystemStatus");
            }
            // Any value other than the string "1", including a missing one, leaves continuing
            // disabled.
            hasContinue = "1".equals(args.getString("HasContinue"));
        }
        // Replaces the static list each time a view is created; status 1 feeds the fault page and
        // status 0 the normal page.
        faultSystems = CarListView.filterByStatus(systemStatusList, 1);
        hasFaultCodes = !faultSystems.isEmpty();
        ExpandableListView faultList = (ExpandableListView) inflater.inflate(R.layout.page_system_status_fault, null);
        adapter = new CarListView((BaseTitleActivity) getActivity(), faultSystems);
        adapter.fragment = this;
        faultList.setAdapter(adapter);
        faultList.setOnChildClickListener(new SystemStatusChildClickListener(this));
        ListView normalList = (ListView) inflater.inflate(R.layout.page_system_status_normal, null);
        normalList.setAdapter(new SystemStatusAdapter(mContext, CarListView.filterByStatus(systemStatusList, 0)));
        viewPager = (ViewPager) view.findViewById(R.id.vp_system_status);
        // Page 0 is the fault list and page 1 the normal list.
        viewPager.setAdapter(new SystemStatusCodePagerAdapter(mContext, Arrays.asList((View) faultList, normalList)));
        viewPager.addOnPageChangeListener(new SystemStatusPageChangeListener(this));
        radioGroup = (RadioGroup) view.findViewById(R.id.rg_system_status);
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.pb_diagnose_progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.system_status_title);
        // Button indexes 0 to 4 follow this order and match the cases in rightBottomClickEvent.
        initBottomView(new String[0], R.string.btn_report, R.string.btn_read_system, R.string.btn_compare,
                R.string.btn_continue, R.string.btn_dtc_help);
        // Read and DTC help start disabled; continue is enabled only when the HasContinue argument
        // is "1".
        resetBottomRightEnable(1, false);
        resetBottomRightEnable(3, hasContinue);
        resetBottomRightEnable(4, false);
        // Opens the fault tab when any system has fault codes, otherwise the normal tab.
        radioGroup.check(hasFaultCodes ? R.id.rb_fault : R.id.rb_normal);
    }

    /** Whether the actions on the chosen fault code (read, DTC help) may run. */
    public void setButtonsEnabled(boolean enabled) {
        itemSelected = enabled;
    }

    @Override
    public void rightBottomClickEvent(int position, View view) {
        // Without the diagnose service no button does anything, not even saving or comparing.
        if (diagnoseService == null) {
            return;
        }
        switch (position) {
            case 0:
                chooseReportType();
                break;
            // Position -1 is handled like the read button.
            case -1:
            case 1:
                // Reading needs a chosen system; a fault code within it is not needed.
                if (itemSelected && selectedPosition[0] != -1) {
                    diagnoseService.sendFeedback(DiagnoseConstants.UI_TYPE_CONTINUE, "00000204" + getSystemCode(selectedPosition[0]), 3);
                    startProgress();
                }
                break;
            case 2: {
                Bundle bundle = new Bundle();
                // The full scan, fault and normal systems alike, is passed on, not only
                // faultSystems.
                bundle.putSerializable("SystemStatus", systemStatusList);
                addFragment(SystemStatusCodeCompareSelectFragment.class.getName(), bundle);
                break;
            }
            case 3:
                // Tells the engine to continue the scan and shows progress; no selection is
                // needed.
                diagnoseService.sendFeedback(DiagnoseConstants.UI_TYPE_CONTINUE, "00", 3);
                startProgress();
                break;
            case 4:
                // DTC help needs both a system and a fault code. The child index selects among
                // that system's fault code beans, and that bean's title is what is looked up.
                if (itemSelected && selectedPosition[0] != -1 && selectedPosition[1] != -1) {
                    DtcHelpUtil.showDtcHelp(mContext, faultSystems.get(selectedPosition[0]).getSystemFaultCodeBean().get(selectedPosition[1]).getTitle());
                }
                break;
            default:
                break;
        }
    }

    /** Pre-repair (0), post-repair (1) or plain diagnostic (2) report of this scan. */
    private void chooseReportType() {
        String[] types = {getString(R.string.pre_repair), getString(R.string.post_repair), getString(R.string.diagnostic)};
        new AlertDialog.Builder(mContext).setTitle(R.string.btn_report).setItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row: 0 pre-repair, 1 post-repair, 2 diagnostic. saveReport
                // stores it as the report status.
                saveReport(which);
            }
        }).show();
    }

    void saveReport(int repairType) {
        // The time stamp has second precision and is formatted with Locale.US, so its digits stay
        // ASCII whatever the device language.
        String name = "SystemStatus_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        File file = new File(PathUtils.getReportDir(), name + ".x431");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                // The whole list is written with standard Java serialization, the format
                // readReport reads back.
                out.writeObject(systemStatusList);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On a write failure the method returns before a report record is stored, so the
            // report list gets no entry for this save.
            ToastUtils.show(mContext, R.string.report_save_failed);
            return;
        }
        DiagReport report = new DiagReport();
        report.setPdfFileName(file.getAbsolutePath());
        report.setStatus(repairType);
        report.setTitle(getString(R.string.system_status_title));
        // The time is read from the file after the stream was closed, so the report time and the
        // file time agree.
        report.setStrTime(DateUtils.formatTime(file.lastModified()));
        report.setStrReportTime(report.getStrTime());
        report.setStrcarType(DiagnoseConstants.MARKET_CAR_MODEL);
        // The list is also kept on the record, just as the compare page attaches it after reading
        // a file.
        report.setSystemStateBeanList(systemStatusList);
        DiagReportHelper.saveReport(mContext, report);
        ToastUtils.show(mContext, R.string.report_saved);
    }

    /** The systems a scan report file holds; null when it holds none. */
    public static ArrayList<BasicSystemStatusBean> readReport(String path) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            try {
                // Because of type erasure this cast checks only that the object is an ArrayList;
                // its elements are not checked until they are used.
                return (ArrayList<BasicSystemStatusBean>) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // Callers treat null as an unreadable report, and the compare page drops it.
            return null;
        }
    }

    void startProgress() {
        progressBar.setVisibility(View.VISIBLE);
        for (int i = 1; i <= 10; i++) {
            // Ten messages sent 300 ms apart carry 10, 20 and so on up to 100 in arg1, so the last
            // step arrives after 3 seconds.
            progressHandler.sendMessageDelayed(progressHandler.obtainMessage(121212, i * 10, 0), i * 300L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && diagnoseService != null) {
            // Back is consumed and the engine is sent state 0 instead of the page closing
            // directly; without the service the default key handling runs.
            diagnoseService.setState(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        // Drops the queued progress steps so that none arrive after the view is gone.
        progressHandler.removeCallbacksAndMessages(null);
        adapter.unregisterReceiver();
        super.onDestroyView();
    }
}
