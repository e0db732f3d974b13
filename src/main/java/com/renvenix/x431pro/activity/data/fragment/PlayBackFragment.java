/*
 * Lists the playback recordings found in the playback directory as a grid, with a two-tab pager
 * that filters them by date or by make, and zips selected files for sharing. Reports are read from
 * disk by loadReports when the view is created, on resume when their count has changed, and on
 * every tab change. refreshData then applies whichever filter is active, rebuilds the date and
 * make lists, and updates the select button label. Check state lives in the grid adapter as a
 * string of flags that getSelectedReports reads. Sharing runs as a background task keyed by
 * MSG_SHOW_SHARE_VIEW: doInBackground writes the zip, and onSuccess opens the share screen with
 * its path.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.history.adapter.DateExpandableAdapter;
import com.renvenix.x431pro.activity.history.adapter.IndexAdapter;
import com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.common.model.ReportRecord;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.fileio.ZipUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;


public class PlayBackFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager = null;
    private TitledPagerAdapter pagerAdapter = null;
    private List<String> dateLabels = new ArrayList<String>();

    List<ReportRecord> reports;
    List<ReportRecord> selectedReports;

    PlayBackListAdapter gridAdapter;

    // Collects the reports whose position is marked "1" in the adapter's check state
    List<ReportRecord> getSelectedReports(List<ReportRecord> src) {
        List<ReportRecord> CheckedReports = new ArrayList<ReportRecord>();
        // With nothing checked, the state string is never read and an empty list is returned.
        int count = gridAdapter.getCheckedCount();
        if (count != 0) {
            // Character i of the state string belongs to src position i, so the string must be at
            // least src.size() long or charAt throws. Example: state "101" over three records
            // returns the first and third records.
            String state = gridAdapter.getCheckState();
            ReportRecord selectedRecord = null;
            for (int i = 0; i < src.size(); i++) {
                if (src.get(i) != null) {
                    if (Character.valueOf(state.charAt(i)).toString()
                            .equals("1")) {
                        if (src.get(i) != null) {
                            selectedRecord = src.get(i);
                        }
                    } else {
                        selectedRecord = null;
                    }
                }
                if (selectedRecord != null) {
                    CheckedReports.add(selectedRecord);
                }
            }
        }
        return CheckedReports;
    }

    private GridView gridView;


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_playback, container, false);

        // The report list is built before the tabs and adapters, because the date labels, the make
        // list and the grid adapter are all filled from it.
        reports = loadReports(PathUtils.getPlaybackPath());

        dateLabels.clear();

        for (int i = 0; i < reports.size(); i++) {
            dateLabels.add(reports.get(i).getReportTimeToString(getActivity()));
        }

        reportDir = PathUtils.getPlaybackPath() + "/";
        tabStrip = (PagerSlidingTabStripMatco) result.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setCurrentTab(0);
        tabStrip.setTextColor(ThemeUtils.getAttrColor(getActivity(), R.attr.matco_text_color));
        tabStrip.setIndicatorColor(ThemeUtils.getAttrColor(getActivity(), R.attr.matco_text_color));
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTextSize(18);
        LayoutInflater mInflater = getActivity().getLayoutInflater();

        // Page 0 must inflate to an ExpandableListView and page 1 to a ListView, because both are
        // cast to those types below. The order also matches the date and make titles given to
        // TitledPagerAdapter.
        pageViews = new ArrayList<View>();
        pageViews.add(mInflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(mInflater.inflate(R.layout.item_history_make_list, null));

        pagerAdapter = new TitledPagerAdapter(pageViews,
                getActivity().getString(R.string.onekeyfeedback_car_date),
                getActivity().getString(R.string.car_make));
        viewPager = (ViewPager) result.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTab(0);

        dateAdapter = new DateExpandableAdapter(getActivity(), dateLabels);
        expandableListView = (ExpandableListView) pageViews.get(0);
        // The adapter gets its list view before it is attached, so it already holds that reference
        // when the list first asks it for rows.
        dateAdapter.listView = expandableListView;

        expandableListView.setGroupIndicator(null);
        expandableListView.setAdapter(dateAdapter);
        expandableListView.setOnChildClickListener(childClickListener);
        expandableListView.setOnGroupClickListener(groupClickListener);



        makeAdapter = new IndexAdapter(getActivity());
        makeList = (ListView) pageViews.get(1);
        makeList.setAdapter(makeAdapter);
        makeList.setOnItemClickListener(new PlayBackSelectListener(this));
        refreshMakeList();

        bottomLayout = (LinearLayout) result.findViewById(R.id.bottom_layout);

        resetBottomRightMenuByFragment(bottomLayout, bottomMenuCallback, R.string.common_select, R.string.btn_share, R.string.btn_delmode);
        gridView = (GridView) result.findViewById(R.id.gridview);
        // handler and the listener fields are built by field initialisers when the fragment is
        // constructed, so they already exist here.
        gridAdapter = new PlayBackListAdapter(this, getActivity(), reports, handler);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new PlayBackReplayClickListener(this));
        return result;
    }




    /**
     * Name of the make picked in the make tab, or null. When only this is set, refreshData filters
     * by make, and when both it and selectedDate are null, no filter applies.
     */
    String selectedMake;

    void refreshMakeList() {
        // Collects each report's non-empty make, then passes them through a HashSet to drop
        // duplicates. Example: makes A, B, A and an empty one give A and B, in the set's order,
        // not the report order.
        ArrayList<String> make = new ArrayList<String>();
        for (int i = 0; i < reports.size(); i++) {
            if (!StringUtils.isEmpty(reports.get(i).getStrcarType())) make.add(reports.get(i).getStrcarType());
        }
        HashSet<String> makeSet = new HashSet<String>(make);
        make.clear();
        make.addAll(makeSet);
        makeAdapter.setItems(make);
    }

    void filterByMake(String make) {
        List<ReportRecord> makeFiltered = new ArrayList<ReportRecord>();
        for (int i = 0; i < reports.size(); i++) {
            // This is a substring match, so a make name also selects every report whose make
            // contains that name.
            if (reports.get(i).getStrcarType().contains(make)) {
                makeFiltered.add(reports.get(i));
            }
        }
        gridAdapter.setReports(makeFiltered);
        // The label toggle counts only the filtered reports. Example: 3 shown and 3 checked
        // switches the button from select to unselect, while 0 shown always leaves it at select
        // because of the size check.
        int checkedCount = getSelectedReports(makeFiltered).size();
        int size = makeFiltered.size();
        if (checkedCount == size && size != 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),getString(R.string.common_select));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<ReportRecord> newReports = loadReports(PathUtils.getPlaybackPath());
        // The grid, the filter and the buttons are rebuilt only when the number of files on disk
        // has changed since the last load. refreshData(true) also corrects a filter that the
        // reloaded lists no longer contain.
        if (newReports.size() != reports.size()) {
            reports = newReports;
            gridAdapter = new PlayBackListAdapter(this, getActivity(), reports, handler);
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            refreshData(true);
            updateBottomButtons();
        }
        // The make list asks for focus after the date list, so it ends up with focus if both can
        // take it.
        expandableListView.requestFocus();
        makeList.requestFocus();
    }

    private void refreshData(boolean first) {
        // Only one filter is applied at a time. When neither is set, or both are, the grid shows
        // the whole tab's set instead.
        if (selectedMake != null && selectedDate == null) {
            filterByMake(selectedMake);
        } else if (selectedMake == null && selectedDate != null) {
            filterByDate(selectedDate);
        } else {
            // On the make tab, reports without a make are left out, so the grid matches the
            // entries in the make list.
            if (viewPager.getCurrentItem() == 1) {
                List<ReportRecord> findall = new ArrayList<ReportRecord>();
                for (int i = 0; i < reports.size(); i++) {
                    if (!StringUtils.isEmpty(reports.get(i).getStrcarType())) findall.add(reports.get(i));
                }
                gridAdapter.setReports(findall);
                int checkedCount = getSelectedReports(findall).size();
                int size = findall.size();
                if (checkedCount == size && size != 0) {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),getString(R.string.common_unselect));
                } else {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),getString(R.string.common_select));
                }
            } else {
                gridAdapter.setReports(reports);
                int checkedCount = getSelectedReports(reports).size();
                int size = reports.size();
                if (checkedCount == size && size != 0) {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),getString(R.string.common_unselect));
                } else {
                    resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),getString(R.string.common_select));
                }
            }
        }
        refreshMakeList();
        refreshDateList();
        // Re-sync the current filter with the selection kept by the rebuilt lists
        if (first) {
            if (selectedMake != null && selectedDate == null) {
                String makeSelected = makeAdapter.getSelectedItem();
                // If the rebuilt make list reports a different selection, that value is adopted
                // and the view is refreshed once more. The nested call passes false, so it cannot
                // recurse again. If the adapter returns null, selectedMake becomes null and the
                // nested call falls through to the unfiltered branch.
                if (!selectedMake.equals(makeSelected)) {
                    selectedMake = makeSelected;
                    refreshData(false);
                }
            } else if (selectedMake == null && selectedDate != null) {
                // The date case filters directly instead of recursing, since filterByDate does not
                // rebuild the lists.
                String tempselectedDate = dateAdapter.getSelectedTitle();
                if (!selectedDate.equals(tempselectedDate)) {
                    selectedDate = tempselectedDate;
                    filterByDate(selectedDate);
                }
            }
        }
    }

    /**
     * The date label is matched as a substring of each report's formatted time, so a shorter label
     * selects every report whose time string contains it.
     */
    void filterByDate(String date) {
        List<ReportRecord> makeFiltered = new ArrayList<ReportRecord>();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getReportTimeToString(getActivity()).contains(date)) {
                makeFiltered.add(reports.get(i));
            }
        }
        gridAdapter.setReports(makeFiltered);
        int checkedCount = getSelectedReports(makeFiltered).size();
        int size = makeFiltered.size();
        if (checkedCount == size && size != 0) {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_select),getString(R.string.common_unselect));
        } else {
            resetBottomRightViewTextByStrId(bottomLayout, getString(R.string.common_unselect),getString(R.string.common_select));
        }
    }

    private void refreshDateList() {
        // Adds one label per report in report order, duplicates included. The adapter receives the
        // same list instance that was just cleared and refilled.
        dateLabels.clear();
        for (int i = 0; i < reports.size(); i++) {
            dateLabels.add(reports.get(i).getReportTimeToString(getActivity()));
        }
        dateAdapter.setDates(dateLabels);
    }

    int[] selectedPositions = {-1, -1};

    IndexAdapter makeAdapter;
    private ListView makeList;

    DateExpandableAdapter dateAdapter;
    private ExpandableListView expandableListView;

    /**
     * Date label picked in the date tab, or null. It is used together with selectedMake as
     * described there.
     */
    String selectedDate;

    private ExpandableListView.OnGroupClickListener groupClickListener = new PlayBackGroupClickListener(this);
    private ExpandableListView.OnChildClickListener childClickListener = new PlayBackChildClickListener(this);


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(final int index) {
        // Each tab change rereads the directory and clears both filters. Only the selection in the
        // adapter of the newly shown page is reset: the date one for index 0, the make one
        // otherwise.
        reports = loadReports(PathUtils.getPlaybackPath());

        selectedMake = null;
        selectedDate = null;
        if (index == 0) {
            dateAdapter.setSelection(-1, -1);
        } else {
            makeAdapter.setSelectedIndex(-1);
        }
        // Passing false skips the re-sync step, which is not needed because both filters were just
        // cleared.
        refreshData(false);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public Object doInBackground(int tag) throws RequestException {
        // For the share tag, zips whatever shareFiles holds when the task runs into
        // SHARE_REPORT.zip in the playback directory. It returns Boolean true on success and false
        // on an IOException, and onSuccess receives that result.
        switch (tag) {
            case MSG_SHOW_SHARE_VIEW:
                boolean bol = true;
                try {
                    ZipUtils.zipFiles(shareFiles, new File(PathUtils.getPlaybackPath() + "/SHARE_REPORT.zip"));
                } catch (IOException e) {
                    e.printStackTrace();
                    bol = false;
                }
                return bol;
            default:
                return super.doInBackground(tag);
        }
    }

    @Override
    public void onSuccess(int tag, Object o) {
        switch (tag) {
            case MSG_SHOW_SHARE_VIEW:
                // A failed zip only closes the loading dialog, without opening the share screen.
                if (Boolean.FALSE.equals(o)) {
                    LoadingDialog.dismiss(mContext);
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // This path is built the same way as the zip target in doInBackground, and the two
                // must stay identical or the share screen gets a file that was not written.
                bundle.putString("FilePath", PathUtils.getPlaybackPath() + "/SHARE_REPORT.zip");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                getActivity().startActivity(intent);
                // The loading dialog is dismissed here and also when zipping fails.
                LoadingDialog.dismiss(mContext);
                break;
            default:
                super.onSuccess(tag, o);
        }
    }

    /**
     * Tag that ties the background zip step to its onSuccess handling, and other tags go to the
     * base class in both methods.
     */
    private static final int MSG_SHOW_SHARE_VIEW = 100;

    private String reportDir;

    private PagerSlidingTabStripMatco tabStrip;
    private ArrayList<View> pageViews = new ArrayList<View>();
    LinearLayout bottomLayout;

    int selectedIndex = 0;
    int maxCount = 9999;

    private ItemActionListener bottomMenuCallback = new PlayBackActionListener(this);

    Collection<File> shareFiles;


    /**
     * Passed to each grid adapter built in onCreateFragmentView and onResume.
     */
    private Handler handler = new PlayBackHandler(this);

    void updateBottomButtons() {
        // With no reports, all four buttons looked up by these labels are disabled, otherwise all
        // four are enabled.
        if (reports.size() == 0) {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
        } else {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
        }
    }



    /**
     * Returns an empty list when listFiles gives null, which happens when the path is missing or
     * is not a directory.
     */
    final ArrayList<ReportRecord> loadReports(String dir) {
        ArrayList<ReportRecord> reports = new ArrayList<ReportRecord>();
        File pathFile = new File(dir);
        File[] files = pathFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                // The extension test looks only at the last four characters, matched
                // case-insensitively. Example: "run1.x431" gives "x431" and is kept, and a name
                // shorter than four characters can never match.
                String filetype = fileName.length() < 4 ? fileName : fileName.substring(fileName.length() - 4,
                        fileName.length());
                Calendar objCal = Calendar.getInstance();

                // The report time comes from the file's last-modified time, not from its contents.
                objCal.setTimeInMillis(file.lastModified());
                if (filetype.equalsIgnoreCase("x431")) {
                    ReportRecord report = new ReportRecord();
                    report.setReportName(file.getName());
                    report.setReportTime(objCal.getTime());
                    // A playback file carries no make, so it is listed under the make of loose files.
                    report.setStrcarType(getString(R.string.other_car_type));
                    reports.add(report);
                }
            }
            // Sorting happens only when the directory was listed, so an empty result skips the
            // comparator.
            Collections.sort(reports, new ReportTimeComparator(this));
        }

        return reports;
    }
}
