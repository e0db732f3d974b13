/*
 * Lists the device's remote diagnostic reports, fetched page by page from the cloud, with one tab
 * that filters them by date and one that filters by vehicle series. onActivityCreated reads the
 * serial numbers from preferences and requests task 30006. doInBackground fetches the page, and
 * onSuccess merges it into reports, works out the next page number from the count and rebuilds the
 * list adapter and both filters. When a heavy-duty serial is set, each car fetch (30006 or 101) is
 * followed by a heavy-duty fetch (1024 or 1025), whose results are merged into reports and sorted
 * before display. onResume starts over from page 1 whenever the stored serials differ from the
 * ones in use.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.history.adapter.DateExpandableAdapter;
import com.renvenix.x431pro.activity.history.adapter.IndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.model.CloudReportResponse;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.fileio.ZipUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class RemoteReportFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TitledPagerAdapter pagerAdapter;

    /**
     * Page order fixes the tab indexes used in onPageSelected: index 0 is the date
     * ExpandableListView and index 1 is the series ListView.
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    private PagerSlidingTabStripMatco tabStrip;
    //车型一级目录
    private ListView makeListView;
    //车型时间二级目录
    private ExpandableListView groupListView;

    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout bottomLayout;

    RemoteReportAdapter reportAdapter;
    DateExpandableAdapter carDateAdapter;
    IndexAdapter carMakeAdapter;
    /**
     * The list the adapter shows; the merges can replace this reference with a list returned by
     * the server, and later merges then change that list in place.
     */
    List<CloudReport> reports = new ArrayList<CloudReport>();
    List<CloudReport> currentReports;
    /**
     * Heavy-duty reports collected across pages. They are copied into reports by date in
     * mergeAndSortHdReports, or the list itself is adopted when reports is empty.
     */
    private List<CloudReport> hdReports = new ArrayList<>();
    private boolean firstResume = true;
    String selectedSeries;
    String selectedDate;
    /**
     * A prepend merge returns LATEST_STATE or shows the latest-data toast only when this is true
     * and nothing newer arrived.
     */
    boolean reachedLatest = false;
    /**
     * 1-based page numbers for the next car and heavy-duty fetch. Tasks 101 and 1025 ignore them
     * and always ask for page 1.
     */
    private int reportPage = 1;
    private int hdReportPage = 1;
    private final int pageSize = 10;
    private List<String> dateList = new ArrayList<>();
    private String serialNumber;
    private String heavydutySerialNo = "";
    private boolean heavydutyMode = false;
    /**
     * Selection pair for the date list, where -1 means nothing is selected. refreshDateFilter
     * clears it whenever the date list is rebuilt.
     */
    int selectedIndexes[] = new int[]{-1, -1};
    /**
     * Files that task 100 packs into the share zip. They must be set before that task is
     * requested.
     */
    Collection<File> reportFiles;

    /**
     * Result of the last mergeReports: 0, NO_MORE_STATE or LATEST_STATE. The heavy-duty paths read
     * it so that a single toast covers the car and heavy-duty merge together.
     */
    private int loadState = 0;
    private final int NO_MORE_STATE = -1;
    private final int LATEST_STATE = -2;

    private ExpandableListView.OnGroupClickListener groupClickListener = new RemoteReportGroupClickListener(
        this);

    private ExpandableListView.OnChildClickListener childClickListener = new RemoteReportChildClickListener(
        this);
    private ItemActionListener bottomMenuListener = new RemoteReportActionListener(this);

    /**
     * 合并两次加载下来的报告
     */
    private int mergeReports(final List<CloudReport> newReports,
            final boolean appendAtCurrentSeq) {
        // Merges a fetched page into reports, assuming both lists run newest first, and clears
        // every check box first. In append mode (next page), new entries with a date not older
        // than the last shown date are skipped; from the first strictly older one on, the rest are
        // appended. For example, last 50 and page 60, 50, 40, 30 appends 40 and 30. In prepend
        // mode (refresh), the page is scanned from its end and entries not newer than the first
        // shown date are skipped; the rest are inserted at the front. For example, first 50 and
        // page 70, 60, 50, 40 gives 70, 60, 50 and so on.
        if (reports != null && !reports.isEmpty()) {

            CloudReport cloudReport;
            for (int i = 0; i < reports.size(); i++) {
                cloudReport = reports.get(i);
                cloudReport.setCheck(false);
            }
        }
        // The check boxes are cleared before this null test, so even a null page drops the current
        // selection.
        if (newReports == null) {
            return 0;
        }
        if (reports.size() == 0) {
            reports = newReports;
        }
        else {
            int lastDate, newDate = 0;
            if (appendAtCurrentSeq) {
                // rec_date must parse as a decimal int; otherwise Integer.valueOf throws
                // NumberFormatException.
                lastDate = Integer.valueOf(reports.get(reports.size() - 1).getRec_date());
                boolean hasNewReport = false;
                for (int i = 0; i < newReports.size(); i++) {
                    if (hasNewReport) {
                        reports.add(newReports.get(i));
                        continue;
                    }
                    newDate = Integer.valueOf(newReports.get(i).getRec_date());
                    if (newDate < lastDate) {
                        hasNewReport = true;
                        reports.add(newReports.get(i));
                    }
                }
                if (!hasNewReport) {
                    if (!heavydutyMode) {
                        ToastUtils.show(mContext, R.string.no_more_report);
                    }
                    // Nothing older arrived, so the caller stores NO_MORE_STATE; the toast appears
                    // only in car mode because the heavy-duty step shows its own.
                    return NO_MORE_STATE;
                }
            }
            else {
                lastDate = Integer.valueOf(reports.get(0).getRec_date());
                boolean hasNewReport = false;
                for (int i = newReports.size() - 1; i >= 0; i--) {
                    if (hasNewReport) {
                        reports.add(0, newReports.get(i));
                        continue;
                    }
                    newDate = Integer.valueOf(newReports.get(i).getRec_date());
                    if (newDate > lastDate) {
                        hasNewReport = true;
                        reports.add(0, newReports.get(i));
                    }
                }
                if (!hasNewReport && reachedLatest) {
                    if (!heavydutyMode) {
                        ToastUtils.show(mContext, R.string.is_the_latest_data);
                    }
                    return LATEST_STATE;
                }
            }
        }
        return 0;
    }

    private void refreshSeriesFilter() {
        ArrayList<String> vehicles = new ArrayList<String>();
        for (int i = 0; i < reports.size(); i++) {
            vehicles.add(reports.get(i).getVehicle_series());
        }
        // The HashSet removes duplicate series, so the tab lists each series once but in no
        // defined order.
        HashSet<String> h = new HashSet<String>(vehicles);
        vehicles.clear();
        vehicles.addAll(h);

        // The old selection index would point into the replaced list, so it is cleared along with
        // selectedSeries.
        carMakeAdapter.setSelectedIndex(-1);
        selectedSeries = "";
        carMakeAdapter.setItems(vehicles);
    }

    // Checked reports of the given list; empty when the adapter reports none selected.
    static List<CloudReport> getCheckedReports(RemoteReportFragment fragment,
            List<CloudReport> list) {
        List<CloudReport> checked = new ArrayList<CloudReport>();
        // When the adapter counts no checks, the scan is skipped; null entries are skipped in any
        // case.
        if (fragment.reportAdapter.getCheckedCount() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).isCheck()) {
                    checked.add(list.get(i));
                }
            }
        }
        return checked;
    }

    private void refreshDateFilter() {
        selectedIndexes[0] = selectedIndexes[1] = -1;
        carDateAdapter.setSelection(-1, -1);
        // dateList is the same list object passed to DateExpandableAdapter's constructor, so it is
        // refilled in place, one entry per report, with repeated dates kept.
        dateList.clear();
        for (int i = 0; i < reports.size(); i++) {
            dateList.add(reports.get(i).getRec_date_str());
        }
        carDateAdapter.setDates(dateList);
    }

    private void mergeHdReports(final List<CloudReport> newHdReports,
            final boolean isAdd) {
        // Works like mergeReports but on hdReports, without clearing check boxes or returning a
        // state. Its toasts appear only when the preceding car merge produced the same state, so
        // car and heavy-duty never both show one.
        if (newHdReports == null) {
            return;
        }
        if (hdReports.size() == 0) {
            hdReports = newHdReports;
        }
        else {
            int lastHdDate, newHdDate = 0;
            if (isAdd) {
                lastHdDate = Integer.valueOf(hdReports.get(hdReports.size() - 1)
                    .getRec_date());
                boolean hasNewHdReport = false;
                for (int i = 0; i < newHdReports.size(); i++) {
                    if (hasNewHdReport) {
                        hdReports.add(newHdReports.get(i));
                        continue;
                    }
                    newHdDate = Integer.valueOf(newHdReports.get(i).getRec_date());
                    if (newHdDate < lastHdDate) {
                        hasNewHdReport = true;
                        hdReports.add(newHdReports.get(i));
                    }
                }
                if (!hasNewHdReport) {
                    if (loadState == NO_MORE_STATE) {
                        ToastUtils.show(mContext, R.string.no_more_report);
                    }
                }
            }
            else {
                lastHdDate = Integer.valueOf(hdReports.get(0).getRec_date());
                boolean hasNewHdReport = false;
                for (int i = newHdReports.size() - 1; i >= 0; i--) {
                    if (hasNewHdReport) {
                        hdReports.add(0, newHdReports.get(i));
                        continue;
                    }
                    newHdDate = Integer.valueOf(newHdReports.get(i).getRec_date());
                    if (newHdDate > lastHdDate) {
                        hasNewHdReport = true;
                        hdReports.add(0, newHdReports.get(i));
                    }
                }
                if (!hasNewHdReport && reachedLatest) {
                    if (loadState == LATEST_STATE) {
                        ToastUtils.show(mContext, R.string.is_the_latest_data);
                    }
                }
            }
        }
    }

    /**
     * Counts the reports that carry the car serial. In heavy-duty mode reports also holds
     * heavy-duty entries, so this count rather than the list size gives the car page: 23 matches
     * give 23 / 10 + 1 = 3.
     */
    private int countMatchingSerial() {
        int result = 0;
        if (reports.size() > 0) {
            for (CloudReport report : reports) {
                if (report.getSerial_number().equals(serialNumber)) {
                    ++result;
                }
            }
        }
        return result;
    }

    // Shows only the reports whose vehicle series contains the given text.
    static void filterBySeries(RemoteReportFragment fragment, String series) {
        List<CloudReport> filtered = new ArrayList<CloudReport>();
        for (int i = 0; i < fragment.reports.size(); i++) {
            // String.contains matches every report when series is empty.
            if (fragment.reports.get(i).getVehicle_series().contains(series)) {
                filtered.add(fragment.reports.get(i));
            }
        }
        fragment.reportAdapter.setReports(filtered);
    }

    private void mergeAndSortHdReports() {
        // With reports empty it takes the hdReports list itself, so the two fields then share one
        // list and the check reset below is skipped.
        if (reports.size() == 0) {
            reports = hdReports;
        }
        else {
            if (hdReports.size() > 0) {
                for (CloudReport newer : hdReports) {
                    boolean alreadyIn = false;
                    int newerDate = Integer.valueOf(newer.getRec_date());
                    for (int j = 0; j < reports.size(); j++) {
                        int olderDate = Integer.valueOf(reports.get(j).getRec_date());
                        // Entries are matched only by rec_date, so a heavy-duty report dated the
                        // same as any report already present is dropped.
                        if (newerDate == olderDate) {
                            alreadyIn = true;
                            break;
                        }
                    }
                    if (!alreadyIn) {
                        reports.add(newer);
                    }
                }
                // The comparator decides the final display order for the combined list.
                Collections.sort(reports, new RemoteReportDateComparator(this));
            }
            // Each entry, old or newly added, starts unchecked after this merge.
            if (reports != null && !reports.isEmpty()) {
                CloudReport cloudReport;
                for (int i = 0; i < reports.size(); i++) {
                    cloudReport = reports.get(i);
                    cloudReport.setCheck(false);
                }
            }
        }
    }

    // Shows only the reports whose date text contains the given text.
    static void filterByDate(RemoteReportFragment fragment, String date) {
        List<CloudReport> filtered = new ArrayList<CloudReport>();
        for (int i = 0; i < fragment.reports.size(); i++) {
            // String.contains matches every report when date is empty.
            if (fragment.reports.get(i).getRec_date_str().contains(date)) {
                filtered.add(fragment.reports.get(i));
            }
        }
        fragment.reportAdapter.setReports(filtered);
    }

    private void updateBottomButtons() {
        // Share and more act on reports, so both are disabled while the list is empty.
        if (reports.size() == 0) {
            resetBottomRightEnableByText(bottomLayout,
                getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout,
                getString(R.string.btn_more), false);
        }
        else {
            resetBottomRightEnableByText(bottomLayout,
                getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout,
                getString(R.string.btn_more), true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    // Tab switched: clear the filters and show all reports again.
    @Override
    public void onPageSelected(int index) {
        // Both filters are cleared because only one tab's filter can apply at a time.
        selectedSeries = null;
        selectedDate = null;
        // Selecting tab 0 (dates) clears the date selection; selecting any other tab clears the
        // series selection. The full list is shown either way.
        if (index == 0) {
            carDateAdapter.setSelection(-1, -1);  
        }
        else {
            carMakeAdapter.setSelectedIndex(-1);
        }
        reportAdapter.setReports(reports);
    }

    @Override
    public Object doInBackground(int taskId) throws RequestException {
        Object object = null;
        // 30006 and 1024 fetch the next page using the page counters; 101 and 1025 always fetch
        // page 1 for pull-to-refresh. Each task that is handled returns the server response, or a
        // Boolean for 100, to onSuccess.
        switch (taskId) {
            case 30006: // car reports, current page
                CloudReportManager manager = new CloudReportManager(mContext);
                object = manager
                    .getReportList("", "", "",
                        serialNumber, "R", reportPage, pageSize);
                break;
            case 1024: // heavy-duty reports, current page
                CloudReportManager hdManager = new CloudReportManager(mContext);
                object = hdManager.getReportList("", "", "",
                    heavydutySerialNo, "R", hdReportPage, pageSize);
                break;
            case 101: // newest car reports
                CloudReportManager newReportManager = new CloudReportManager(mContext);
                object = newReportManager.getReportList("", "", "",
                    serialNumber, "R", 1, pageSize);
                break;
            case 1025: // newest heavy-duty reports
                CloudReportManager newHdManager = new CloudReportManager(mContext);
                object = newHdManager.getReportList("", "", "",
                    heavydutySerialNo, "R", 1, pageSize);
                break;
            case 100: // zip the selected report files for sharing
                boolean isGetZip;
                try {
                    // The zip always goes to the same name in the share directory, so each share
                    // overwrites the previous file.
                    ZipUtils.zipFiles(reportFiles,
                        new File(PathUtils.getShareDir() + "/" + "SHARE_REPORT.zip"));
                    isGetZip = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    isGetZip = false;
                }
                // An IOException is turned into false, so onSuccess only has to close the dialog
                // instead of opening the share screen.
                object = isGetZip;
                break;
            default:
                return super.doInBackground(taskId);

        }
        return object;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts from an empty list and page 1. reportAdapter must already exist, which
        // onCreateFragmentView ensures because it runs earlier in the fragment lifecycle.
        reportPage = 1;
        hdReportPage = 1;
        reports.clear();
        hdReports.clear();
        reportAdapter.setReports(reports);

        String carPlusHeavyStr = PreferenceHelper.getInstance(mContext).getString(
                "carAndHeavydutySerialNo");
        String carDutyStr = PreferenceHelper.getInstance(mContext).getString(
                "carSerialNo");
        // A combined serial takes priority and turns heavy-duty mode off. Otherwise the car serial
        // is used, and heavy-duty mode is on only when a heavy-duty serial is stored.
        if (!TextUtils.isEmpty(carPlusHeavyStr)) {
            heavydutyMode = false;
            serialNumber = carPlusHeavyStr;
            heavydutySerialNo = "";
        } else {
            serialNumber = carDutyStr;
            heavydutySerialNo = PreferenceHelper.getInstance(mContext).getString(
                    "heavydutySerialNo");
            heavydutyMode = !TextUtils.isEmpty(heavydutySerialNo);
        }
        Logger.debug("RemoteReport", "carSn:" + serialNumber + " hdSn:" + heavydutySerialNo);
        request(30006);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_report,
                container, false);
        tabStrip = (PagerSlidingTabStripMatco) view.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setCurrentTab(0);
        tabStrip.setTextColor(ThemeUtils.getAttrColor(getActivity(),
                R.attr.matco_text_color));
        tabStrip.setIndicatorColor(ThemeUtils.getAttrColor(getActivity(),
                R.attr.matco_text_color)); 
        tabStrip.setIsdividerPaddingShow(false);   
        tabStrip.setTextSize(18);  

        LayoutInflater inflater2 = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();
        // The date page is added first and the series page second, matching the tab titles passed
        // to TitledPagerAdapter.
        pageViews.add(inflater2.inflate(R.layout.item_history_date_list, null));
        pageViews.add(inflater2.inflate(R.layout.item_history_make_list, null));

        pagerAdapter = new TitledPagerAdapter(pageViews, getActivity()
            .getString(R.string.onekeyfeedback_car_date), getActivity()
            .getString(R.string.car_make));

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTab(0);
        carDateAdapter = new DateExpandableAdapter(getActivity(), dateList);
        groupListView = (ExpandableListView) pageViews.get(0);
        groupListView.setGroupIndicator(null);
        groupListView.setAdapter(carDateAdapter);
        groupListView.setOnChildClickListener(childClickListener);
        groupListView.setOnGroupClickListener(groupClickListener);

        carMakeAdapter = new IndexAdapter(getActivity());
        carDateAdapter.listView = groupListView;

        makeListView = (ListView) pageViews.get(1);
        makeListView.setAdapter(carMakeAdapter);
        makeListView.setOnItemClickListener(new RemoteReportTitleItemClickListener(
            this));

        // carMakeAdapter must exist before this call; reports is normally still empty here, so the
        // series tab starts empty.
        refreshSeriesFilter();

        pullToRefreshListView = (PullToRefreshListView) view
            .findViewById(R.id.listView);

        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener,
            R.string.btn_share, R.string.more);
        
        // Boolean.parseBoolean returns true only for "true", ignoring case, so any other value,
        // including null, hides the share button.
        if (!Boolean.parseBoolean(GDApplication.getShareEnabled())) {
            resetBottomRightVisibilityByText(bottomLayout,
                getString(R.string.btn_share), false);
        }

        reportAdapter = new RemoteReportAdapter(this);
        pullToRefreshListView.setAdapter(reportAdapter);
        pullToRefreshListView.setOnItemClickListener(new RemoteReportListItemClickListener(
            this));
        pullToRefreshListView.setOnRefreshListener(new RemoteReportRefreshListener(this));
        // Only a pull from the top is enabled; the refresh listener decides what it fetches.
        pullToRefreshListView.setMode(PullToRefreshMode.PULL_FROM_START);
        return view;
    }

    @Override
    public void onFailure(int taskId, int statusId, Object result) {
        // Only when the view exists and is visible is the dialog dismissed, the pull indicator
        // stopped and the base failure handling run.
        if (mContentView != null && isVisible()) {
            LoadingDialog.dismissDialog(mContext);
            pullToRefreshListView.onRefreshComplete();
            super.onFailure(taskId, statusId, result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String carPlusHeavyStr = PreferenceHelper.getInstance(mContext).getString(
                "carAndHeavydutySerialNo");
        String carDutyStr = PreferenceHelper.getInstance(mContext).getString(
                "carSerialNo");
        // Stays empty when a combined serial is stored, so heavy-duty mode is then off.
        String heavydutyStr = "";
        if (!TextUtils.isEmpty(carPlusHeavyStr)) {
            carDutyStr = carPlusHeavyStr;
        } else {
            heavydutyStr = PreferenceHelper.getInstance(mContext).getString(
                    "heavydutySerialNo");
        }
        boolean hasSnChanged = true;
        // Any change to either serial resets paging and reloads; matching serials keep the list
        // that is already loaded.
        if (carDutyStr.equals(serialNumber)
            && heavydutyStr.equals(heavydutySerialNo)) {
            hasSnChanged = false;
        } else {
            serialNumber = carDutyStr;
            heavydutySerialNo = heavydutyStr;
            heavydutyMode = !TextUtils.isEmpty(heavydutySerialNo);
            Logger.info("RemoteReport", "SNChange carSn:" + serialNumber + " hdSn:"
                + heavydutySerialNo);
        }
        if (hasSnChanged) {
            reportPage = 1;
            hdReportPage = 1;
            reports.clear();
            hdReports.clear();
            reportAdapter.setReports(reports);
            refreshSeriesFilter();
            refreshDateFilter();
            request(30006);
        }
        firstResume = false;
        pullToRefreshListView.requestFocus(); 
        groupListView.requestFocus();
        makeListView.requestFocus();
    }

    @Override
    public void onSuccess(int taskId, Object result) {
        Bundle bundle = null;
        switch (taskId) {
            case 101:
                if (isAdded()) {
                    CloudReportResponse response = (CloudReportResponse) result;
                    if (response != null && response.getData() != null) {
                        loadState = mergeReports(response.getData(), false);

                        // With 23 car reports and a page size of 10, this gives 23 / 10 + 1 = 3 as
                        // the next page.
                        reportPage = (heavydutyMode ? countMatchingSerial() : reports.size())
                            / pageSize + 1;
                        Logger.info("RemoteReport", "获取小车新报告:" + reports.size());
                        // In heavy-duty mode the display waits until the heavy-duty refresh (1025)
                        // has been merged.
                        if (!heavydutyMode) {
                            reportAdapter.setReports(reports);
                            refreshSeriesFilter();
                            refreshDateFilter();
                        }
                    }
                    if (!heavydutyMode) {
                        pullToRefreshListView.onRefreshComplete();
                        updateBottomButtons();
                    } else {
                        //重卡——开始刷新REQ_REMOTE_HD_NEW
                        Logger.debug("RemoteReport", "开始刷新REQ_REMOTE_HD_NEW");
                        request(1025);
                    }
                }
                break;
            case 1025:
                if (isAdded()) {
                    pullToRefreshListView.onRefreshComplete();
                    CloudReportResponse hdResponse = (CloudReportResponse) result;
                    if (hdResponse != null && hdResponse.getData() != null) {
                        mergeHdReports(hdResponse.getData(), false);
                        // The next heavy-duty page follows the same arithmetic as the car page,
                        // based on hdReports' size.
                        hdReportPage = hdReports.size() / pageSize + 1;
                        Logger.info("RemoteReport", "获取重卡新报告:" + hdReports.size());
                        mergeAndSortHdReports();
                        reportAdapter.setReports(reports);
                        refreshSeriesFilter();
                        refreshDateFilter();
                    }
                    updateBottomButtons();
                }
                break;
            case 30006:
                if (isAdded()) {
                    pullToRefreshListView.onRefreshComplete();
                    CloudReportResponse response = (CloudReportResponse) result;
                    if (response != null && response.getData() != null) {
                        loadState = mergeReports(response.getData(), true);
                        Logger.debug("RemoteReport", "获取小车报告:" + reports.size());
                        if (!heavydutyMode) {
                            // In car mode the next page comes from the full list size.
                            reportPage = reports.size() / pageSize + 1;
                            reportAdapter.setReports(reports);
                            refreshSeriesFilter();
                            refreshDateFilter();
                        } else {
                            reportPage = countMatchingSerial() / pageSize + 1;
                        }
                    } else if (reports.size() > 0 && !heavydutyMode) {
                        ToastUtils.show(mContext, R.string.no_more_report);
                    }
                    // In car mode the load ends here; in heavy-duty mode the dialog stays open
                    // until the chained 1024 result arrives.
                    if (!heavydutyMode) {
                        updateBottomButtons();
                        LoadingDialog.dismissDialog(mContext);
                    } else {
                        Logger.debug("RemoteReport", "开始刷新--REQ_REMOTE_HD--");
                        request(1024);
                    }
                }
                break;
            case 1024:
                if (isAdded()) {
                    pullToRefreshListView.onRefreshComplete();
                    CloudReportResponse hdResponse = (CloudReportResponse) result;
                    if (hdResponse != null && hdResponse.getData() != null) {
                        mergeHdReports(hdResponse.getData(), true);
                        hdReportPage = hdReports.size() / pageSize + 1;
                        Logger.debug("RemoteReport", "获取重卡报告:" + hdReports.size());
                        mergeAndSortHdReports();
                        reportAdapter.setReports(reports);
                        refreshSeriesFilter();
                        refreshDateFilter();
                    } else if (reports.size() > 0 || hdReports.size() > 0) {
                        if (loadState == NO_MORE_STATE) {
                            ToastUtils.show(mContext, R.string.no_more_report);
                        }
                    }
                    updateBottomButtons();
                    LoadingDialog.dismissDialog(mContext);
                }
                break;
            case 100:
                // Boolean.TRUE.equals treats false and null the same, so a failed zip just closes
                // the dialog.
                if (!Boolean.TRUE.equals(result)) {
                    LoadingDialog.dismissDialog(getActivity());
                    break;
                }
                Intent intent = new Intent();
                bundle = new Bundle();
                // The path has to match the file that task 100 wrote, since ShareActivity reads it
                // from FilePath.
                bundle.putString("FilePath", PathUtils.getShareDir() + "/"
                        + "SHARE_REPORT.zip");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                LoadingDialog.dismissDialog(getActivity());
                break;
            default:
                super.onSuccess(taskId, result);
                break;
        }
    }
}
