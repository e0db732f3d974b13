/*
 * Builds three pull-to-refresh lists in a ViewPager, with one bottom menu whose buttons act on the
 * page on show. Local reports come from DiagReportHelper with the current filter, and recordings
 * come from the playback directory. Cloud reports arrive page by page through request
 * REQUEST_CLOUD; each result is appended to cloudReports and rebuilds the cloud adapter. Selection
 * and page changes go to the handler as messages: what 0 carries in arg1 whether everything is
 * checked, and what 1 carries the page index. The filter fields are kept so that every later query
 * repeats the same criteria.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.DiagReportAdapter;
import com.renvenix.x431pro.activity.mine.adapter.ReportRecordAdapter;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.common.model.ReportRecord;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The reports on three pages: 0 the diagnostic reports on the tablet (filter, share, delete,
 * rename), 1 the reports in the cloud, 2 the recorded data streams for playback. With "select"
 * in the arguments a tap returns the chosen report ("file" or "urlkey") to the caller instead of
 * opening it.
 */
public class ReportPagersFragment extends BaseFragment {
    private static final int REQUEST_CLOUD = 101;

    boolean selectMode;
    /** The arguments handed to the playback page. */
    Bundle bundle;
    /**
     * localReports refers to the same list as reportList, and queryReports reassigns both
     * together.
     */
    List<DiagReport> reportList = new ArrayList<DiagReport>();
    List<DiagReport> localReports = reportList;
    /**
     * playbackRecords starts as this same list, and loadRecords points it at each newly loaded
     * list.
     */
    List<ReportRecord> reportRecordList = new ArrayList<ReportRecord>();
    List<ReportRecord> playbackRecords = reportRecordList;
    List<CloudReport> cloudReports = new ArrayList<CloudReport>();
    List<DiagReport> selectedReports = new ArrayList<DiagReport>();
    List<ReportRecord> selectedRecords = new ArrayList<ReportRecord>();
    /**
     * Filter state reused by every query: -1 for all types, and an empty string for no criterion.
     */
    int queryType = -1;
    String filterKeyword = "";
    String filterStartDate = "";
    String filterEndDate = "";
    String filterPlateNumber = "";
    /** The file being renamed: its directory, name without extension, extension. */
    String fileDirectory = "";
    String selectedFileName = "";
    String fileExtension = "";
    DiagReportAdapter reportAdapter;
    ReportRecordAdapter recordAdapter;
    private android.widget.ArrayAdapter<String> cloudAdapter;
    LinearLayout bottomLayout;
    private ViewPager viewPager;
    private PullToRefreshListView cloudListView;
    private TextView filterTipView;
    final Handler handler = new ReportPagersHandler(this);
    /**
     * The cloud page to fetch next. It starts at 1, grows by one with each "more" tap and returns
     * to 1 in prepareRefresh.
     */
    private int cloudPage = 1;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_fragment_report, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.report_pager);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        filterTipView = (TextView) view.findViewById(R.id.tv_filter_tip);
        // Each adapter reports a selection change as its checked count against its list's size, so
        // the handler learns whether all are checked.
        reportAdapter = new DiagReportAdapter(getActivity()) {
            @Override
            protected void onSelectionChanged() {
                sendSelectState(getSelected().size(), reportList.size());
            }
        };
        recordAdapter = new ReportRecordAdapter(getActivity()) {
            @Override
            protected void onSelectionChanged() {
                sendSelectState(getSelected().size(), reportRecordList.size());
            }
        };
        cloudAdapter = new android.widget.ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView localList = newList(getString(R.string.mine_report_local));
        localList.setAdapter(reportAdapter);
        localList.setOnItemClickListener(new ReportLocalItemClickListener(this));
        cloudListView = newList(getString(R.string.mine_report_cloud));
        cloudListView.setAdapter(cloudAdapter);
        cloudListView.setOnItemClickListener(new ReportCloudItemClickListener(this));
        cloudListView.setOnRefreshListener(new ReportRefreshListener(this));
        ListView recordList = newList(getString(R.string.mine_report_playback));
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(new ReportPlaybackItemClickListener(this));
        ArrayList<View> pages = new ArrayList<View>();
        pages.add(localList);
        pages.add(cloudListView);
        pages.add(recordList);
        viewPager.setAdapter(new com.renvenix.x431pro.activity.diagnose.adapter.CarPagerAdapter(pages));
        // Every swipe tells the handler the new page; onActivityCreated sends page 0 the same way
        // for the first page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handler.obtainMessage(1, Integer.valueOf(position)).sendToTarget();
            }
        });
        return view;
    }

    /** A list whose first row (position 0) is its pull header, so the items start at position 1. */
    private PullToRefreshListView newList(String title) {
        PullToRefreshListView list = new PullToRefreshListView(getActivity());
        list.setContentDescription(title);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_diagnosis_report);
        Bundle args = getArguments() != null ? getArguments() : getBundle();
        selectMode = args != null && args.getBoolean("select", false);
        resetBottomRightMenuByFragment(bottomLayout, new ReportItemClickListener(this), R.string.common_select,
                R.string.btn_share, R.string.btn_del, R.string.btn_rename, R.string.filter, R.string.btn_more);
        // The local list is filled now, the recordings are copied in from the playback directory,
        // and the handler is told that page 0 is on show.
        queryReports(queryType, filterKeyword, filterStartDate, filterEndDate, filterPlateNumber);
        reportRecordList.addAll(loadRecords(PathUtils.getPlaybackPath()));
        recordAdapter.setData(reportRecordList);
        handler.obtainMessage(1, Integer.valueOf(0)).sendToTarget();
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(1);
    }

    final int getCurrentPage() {
        // Before the pager exists, the local page 0 is assumed.
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    final void refreshView() {
        reportAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
        // The tip shows the keyword, and only while the keyword is non-empty.
        filterTipView.setVisibility(filterKeyword.length() > 0 ? View.VISIBLE : View.GONE);
        filterTipView.setText(filterKeyword);
    }

    final void queryReports(int type, String keyword, String startDate, String endDate, String plate) {
        // Replaces the list object, which is why localReports and the adapter are updated from it
        // right after.
        reportList = DiagReportHelper.queryReportsIncludingFiles(mContext, type, keyword, startDate, endDate, plate);
        localReports = reportList;
        reportAdapter.setData(reportList);
        refreshView();
    }

    /**
     * The filter dialog's criteria (repair type, -1 for all; VIN, make, model, customer) in the
     * query's places: status, serial, brand, model and name.
     */
    public final void applyFilter(int repairType, String vin, String carType, String carModel, String customer) {
        queryType = repairType;
        filterKeyword = customer;
        filterStartDate = carModel;
        filterEndDate = carType;
        filterPlateNumber = vin;
        queryReports(queryType, filterKeyword, filterStartDate, filterEndDate, filterPlateNumber);
    }

    /** The checked reports of list. */
    final List<DiagReport> getSelectedReports(List<DiagReport> list) {
        List<DiagReport> selected = new ArrayList<DiagReport>();
        for (DiagReport report : list) {
            if (report.isCheck()) {
                selected.add(report);
            }
        }
        return selected;
    }

    /** The checked recordings of list. */
    final List<ReportRecord> getSelectedRecords(List<ReportRecord> list) {
        List<ReportRecord> selected = new ArrayList<ReportRecord>();
        for (ReportRecord record : list) {
            if (record.isCheck()) {
                selected.add(record);
            }
        }
        return selected;
    }

    /** The recordings (.x431) in dir, newest first. */
    final List<ReportRecord> loadRecords(String dir) {
        List<ReportRecord> records = new ArrayList<ReportRecord>();
        // listFiles gives null for a missing or unreadable directory, and that case yields an
        // empty list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so a name ending in .X431 counts too.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".x431")) {
                    ReportRecord record = new ReportRecord();
                    record.setReportName(file.getName());
                    record.setReportTime(new Date(file.lastModified()));
                    records.add(record);
                }
            }
        }
        Collections.sort(records, new ReportTimeComparator(this));
        // playbackRecords now refers to this new list, while the caller copies its items into
        // reportRecordList.
        playbackRecords = records;
        return records;
    }

    /** The filter is dropped: its tip is hidden. */
    final void hideFilterTip() {
        filterTipView.setVisibility(View.GONE);
    }

    /** Clears the cloud list before it is fetched again from its first page. */
    final void prepareRefresh() {
        cloudPage = 1;
        cloudReports.clear();
    }

    private void sendSelectState(int selected, int total) {
        // arg1 is 1 only when every item is checked and there is at least one. For example, 3 of 3
        // gives 1, 2 of 3 gives 0, and 0 of 0 gives 0.
        handler.obtainMessage(0, selected == total && total > 0 ? 1 : 0, 0).sendToTarget();
    }

    /** A button of the bottom menu: 0 select, 1 share, 2 delete, 3 rename, 4 filter, 5 more. */
    final void onBottomAction(int position) {
        int page = getCurrentPage();
        switch (position) {
            case 0:
                // The first button's current label sets the direction: while it reads the select
                // label, every item is checked, and otherwise every item is unchecked. The cloud
                // page has no check state and is only refreshed.
                boolean selectAll = getString(R.string.common_select).equals(getBottomRightViewText(bottomLayout, 0));
                if (page == 0) {
                    for (DiagReport report : reportList) {
                        report.setCheck(selectAll);
                    }
                    sendSelectState(selectAll ? reportList.size() : 0, reportList.size());
                } else if (page == 2) {
                    for (ReportRecord record : reportRecordList) {
                        record.setCheck(selectAll);
                    }
                    sendSelectState(selectAll ? reportRecordList.size() : 0, reportRecordList.size());
                }
                refreshView();
                break;
            case 1:
                // Share needs exactly one checked item on page 0 or 2. On the cloud page nothing
                // happens.
                String path = singleSelectedPath(page);
                if (path != null) {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("FilePath", path);
                    startActivity(intent);
                }
                break;
            case 2:
                // Page 0 counts checked reports, and every other page counts checked recordings.
                // With none, the toast shows and no dialog opens.
                if ((page == 0 ? getSelectedReports(reportList).size() : getSelectedRecords(reportRecordList).size()) == 0) {
                    ToastUtils.show(mContext, R.string.common_unselect_any);
                    return;
                }
                new ReportRefreshTask(this).showDialogWithResId(getActivity(), R.string.dialog_title_default,
                        R.string.mine_dialog_content_delreport, true);
                break;
            case 3:
                String renamePath = singleSelectedPath(page);
                if (renamePath != null) {
                    File file = new File(renamePath);
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    // Splits the name at its last dot. Example: /sdcard/r/car.pdf gives directory
                    // /sdcard/r/, name car and extension .pdf. A name without a dot keeps the
                    // whole name and an empty extension. The dialog is seeded with the bare name.
                    fileDirectory = file.getParent() + "/";
                    selectedFileName = dot < 0 ? name : name.substring(0, dot);
                    fileExtension = dot < 0 ? "" : name.substring(dot);
                    // The checked reports are saved in selectedReports at the moment the dialog
                    // opens.
                    selectedReports = getSelectedReports(reportList);
                    new ReportRenameDialog(this, mContext, getString(R.string.btn_rename), selectedFileName).show();
                }
                break;
            case 4:
                new InputDialog(mContext, getString(R.string.filter), filterKeyword) {
                    @Override
                    public void onInputConfirmed(String text) {
                        // A null or blank entry clears the keyword. Only the keyword changes; the
                        // other criteria stay as they were.
                        filterKeyword = text == null ? "" : text.trim();
                        queryReports(queryType, filterKeyword, filterStartDate, filterEndDate, filterPlateNumber);
                        dismiss();
                    }

                    @Override
                    public void onInputCancelled() {
                        dismiss();
                    }
                }.show();
                break;
            case 5:
                // Moves on to the next cloud page, and the result is appended to the list instead
                // of replacing it.
                cloudPage++;
                request(REQUEST_CLOUD);
                break;
            default:
                break;
        }
    }

    /** The path of the one checked item of page, or null (with a toast) when not exactly one is. */
    private String singleSelectedPath(int page) {
        // The cloud page falls through to null without a toast.
        if (page == 0) {
            List<DiagReport> selected = getSelectedReports(reportList);
            if (selected.size() == 1) {
                // For a report, the path is the PDF file name stored in the report.
                return selected.get(0).getPdfFileName();
            }
            ToastUtils.show(mContext, selected.isEmpty() ? R.string.common_unselect_any : R.string.toast_need_only_one_report);
        } else if (page == 2) {
            List<ReportRecord> selected = getSelectedRecords(reportRecordList);
            if (selected.size() == 1) {
                // Recordings keep only a file name, so the playback directory is put in front of
                // it.
                return PathUtils.getPlaybackPath() + "/" + selected.get(0).getReportName();
            }
            ToastUtils.show(mContext, selected.isEmpty() ? R.string.common_unselect_any : R.string.toast_need_only_one_report);
        }
        return null;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_CLOUD) {
            // Queries the cloud by this device's saved serialNo, leaves the other criteria empty
            // and asks for page cloudPage.
            return new CloudReportManager(mContext).getReportList("", "", "",
                    PreferenceHelper.getInstance(mContext).getString("serialNo"), "", cloudPage, 20);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // A null mContentView means the view is gone, so the result is not shown.
        if (requestCode == REQUEST_CLOUD && mContentView != null) {
            cloudListView.onRefreshComplete();
            CloudReportResponse response = (CloudReportResponse) result;
            if (response != null && response.getCode() == 0 && response.getData() != null) {
                // A failed or empty response adds nothing, but the list is still rebuilt from what
                // was fetched before.
                cloudReports.addAll(response.getData());
            }
            // The adapter is rebuilt from the whole accumulated list, and each row shows the
            // series and the VIN.
            cloudAdapter.clear();
            for (CloudReport report : cloudReports) {
                cloudAdapter.add(report.getVehicle_series() + "  " + report.getVin());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        if (requestCode == REQUEST_CLOUD && mContentView != null) {
            // Only the refresh indicator stops; cloudPage keeps its advanced value.
            cloudListView.onRefreshComplete();
        }
    }
}
