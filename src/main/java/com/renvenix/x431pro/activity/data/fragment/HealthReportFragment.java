/*
 * Shows the stored diagnostic health reports in a list that can be narrowed from a two-page tab
 * strip: the first page lists report times in an expandable list, and the second lists the
 * distinct car types. Reports come from DiagReportHelper.queryReportsIncludingFiles using the
 * filter fields. The selectedMake and selectedDate fields decide which subset refreshList hands to
 * the report adapter. The click, menu and handler objects are separate classes, each given this
 * fragment. Sharing runs in two steps: background task 100 zips shareFiles into SHARE_REPORT.zip,
 * then onSuccess opens ShareActivity on that zip.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;
import com.renvenix.x431pro.utils.fileio.ZipUtils;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 健康报告列表界面
 */
public class HealthReportFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener {

    /**
     * 显示内容面板
     */
    private PullToRefreshListView reportListView;
    /**
     * The full result of the latest query; the date and make filters build new sublists from it,
     * so the adapter may hold fewer reports than this list.
     */
    List<DiagReport> reports;
    LinearLayout bottomLayout;
    /**
     * Filled by showRenameDialog from the adapter's current reports; its first entry supplies the
     * name shown in the rename dialog.
     */
    List<DiagReport> checkedReports;
    HealthReportAdapter reportAdapter;
    /**
     * 需要压缩分享的文件
     */
    Collection<File> shareFiles;

    private PagerSlidingTabStripMatco tabStrip;

    private ExpandableListView dateListView;
    com.renvenix.x431pro.activity.history.adapter.DateExpandableAdapter dateAdapter;

    private ListView makeListView;
    com.renvenix.x431pro.activity.history.adapter.IndexAdapter makeAdapter;

    /**
     * refreshList filters by make only when the date is null, and by date only when the make is
     * null; in every other combination it shows the full list.
     */
    String selectedMake,selectedDate;

    /**
     * These values are passed unchanged to every report query in this fragment.
     */
    int filterFlag = -1;
    String filterSerial = "",filterCarType = "",filterDateFrom = "",filterDateTo = "";
    /**
     * ViewPager对象
     */
    private ViewPager viewPager = null;

    /**
     * 页面布局界面集合
     */
    private ArrayList<View> pageViews = new ArrayList<View>();

    /**
     * 翻页适配的对象
     */
    private com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter pagerAdapter = null;

    /**
     * 报告时间点
     */
    private List<String> dates = new ArrayList<String>();
    /**
     * shareDirectory is set to the report path plus a slash when the view is built; pdfBaseName
     * and pdfExtension hold the split-up file name from showRenameDialog.
     */
    String shareDirectory,pdfBaseName,pdfExtension;

    //上次点击按钮
    int[] lastClickPosition = {-1, -1};

    //group点击监听
    private ExpandableListView.OnGroupClickListener groupClickListener = new HealthReportGroupClickListener(HealthReportFragment.this);

    //child点击监听
    private ExpandableListView.OnChildClickListener childClickListener = new HealthReportChildClickListener(HealthReportFragment.this);

    //底部菜单点击监听
    private ItemActionListener bottomMenuListener = new HealthReportActionListener(this);

    /**
     * The same handler is given to every HealthReportAdapter created here, including the one
     * rebuilt in onResume.
     */
    private Handler handler = new HealthReportHandler(this);

    /**
     * Returns a new list, never null, of the non-null reports in the argument that are checked. If
     * the adapter's checked count is zero it returns an empty list without scanning, so the result
     * also depends on the adapter's state.
     */
    List<DiagReport> getCheckedReports(List<DiagReport> reports) {
        List<DiagReport> reportList = new ArrayList<DiagReport>();
        if(reportAdapter.getCheckedCount() != 0){
            for (int i = 0; i < reports.size(); i++) {
                if (reports.get(i) != null && reports.get(i).isCheck())
                    reportList.add(reports.get(i));
            }
        }
        return reportList;
    }

    /**
     * 刷新制造商
     */
    void refreshMakeList() {
        // Collects every non-empty car type from the full report list, even while a filter is
        // active.
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < reports.size(); i++) {
            if (!com.renvenix.common.utils.StringUtils.isEmpty(reports.get(i).getStrcarType())) {
                items.add(reports.get(i).getStrcarType());
            }
        }
        // Passing the list through a HashSet removes duplicates but loses order; for types A, B, A
        // the adapter gets two items in no fixed order.
        HashSet<String> set = new HashSet<String>(items);
        items.clear();
        items.addAll(set);
        makeAdapter.setItems(items);
    }

    /**
     * 根据选中的日期点筛选
     *
     * @param selectedDate 选中的日期点
     */
    void filterByDate(String selectedDate) {
        // Matches by substring, so a selected date matches every report whose time string contains
        // it.
        List<DiagReport> list = new ArrayList<DiagReport>();
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).getStrTime().contains(selectedDate)) {
                list.add(reports.get(i));
            }
        }
        reportAdapter.setReports(list);
        int listSize = list.size();
        int checkedCount =getCheckedReports(list).size();
        // When every shown report is checked and the list is not empty, the labels go in the order
        // (select, unselect); otherwise they go as (unselect, select). An empty list, with 0 of 0
        // checked, takes the second branch.
        if(checkedCount==listSize && listSize!=0)
            resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_select),getString(R.string.common_unselect));
        else resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_unselect),getString(R.string.common_select));
    }

    /**
     * 选项卡切换监听事件
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Changing tabs re-queries the reports and drops both selections, so no filter survives a
        // tab switch.
        reports = DiagReportHelper.queryReportsIncludingFiles(getActivity(), filterFlag, 
                "", "", filterCarType, filterSerial);
        selectedMake = null;
        selectedDate = null;
        // Page 0 is the date list and page 1 is the make list, matching the order of pageViews in
        // onCreateFragmentView.
        if (position == 0) {
            dateAdapter.setSelection(-1, -1);
        } else {
            makeAdapter.setSelectedIndex(-1);
        }
        refreshList(false);
    }

    /**
     * 更新列表
     * <p>
     * 筛选数据后，更新列表
     *
     * @param isTabChange true 按选项卡当前选中项重新筛选， false 不重新筛选
     */
    void refreshList(boolean isTabChange) {
        // Exactly one non-null selection picks a filter; that filter method also resets the
        // select-all label for its own subset.
        if (selectedMake != null && selectedDate == null) {
            filterByMake(selectedMake);
        }else if(selectedMake == null && selectedDate != null){
            filterByDate(selectedDate);
        }   else {
            reportAdapter.setReports(reports);
            //全选按钮显示逻辑
            int listSize = reports.size();
            int checkedCount =getCheckedReports(reports).size();
            if(checkedCount==listSize && listSize!=0)
                resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_select),getString(R.string.common_unselect));
            else resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_unselect),getString(R.string.common_select));
        }
        // The make list and the dates are always rebuilt from the full reports, so both tabs keep
        // offering every choice while the list is filtered.
        refreshMakeList();
        dates.clear();
        for (int i = 0; i < reports.size(); i++) {
            dates.add(reports.get(i).getStrTime());
        }
        dateAdapter.setDates(dates);
        // After a data reload, each adapter's current selection may no longer match the stored
        // one. When the make differs, this recurses once with false to refilter. When the date
        // differs, it refilters directly.
        if (isTabChange) {
            if (selectedMake != null && selectedDate == null) {
                String currentSelectedMake = makeAdapter.getSelectedItem();
                if (!selectedMake.equals(currentSelectedMake)) {
                    selectedMake = currentSelectedMake;
                    refreshList(false);
                }
            } else if (selectedMake == null && selectedDate != null) {
                String currentSelectedDate = dateAdapter.getSelectedTitle();
                if (!selectedDate.equals(currentSelectedDate)) {
                    selectedDate = currentSelectedDate;
                    filterByDate(selectedDate);
                }
            }
        }

    }

    /**
     * 根据选中的制造商筛选
     *
     * @param selectedMake 选中的制造商束
     */
    void filterByMake(String selectedMake) {
        // Only a non-empty make can match, and it matches by substring: AB matches a car type AB
        // 3.
        List<DiagReport> list = new ArrayList<DiagReport>();
        for (int i = 0; i < reports.size(); i++) {
            if (!StringUtils.isEmpty(reports.get(i).getStrcarType())
                    && !StringUtils.isEmpty(selectedMake)
                    && reports.get(i).getStrcarType().contains(selectedMake)) {
                list.add(reports.get(i));
            }
        }
        reportAdapter.setReports(list);
        //全选按钮显示逻辑
        int listSize = list.size();
        int checkedCount =getCheckedReports(list).size();
        if(checkedCount==listSize && listSize!=0)
            resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_select),getString(R.string.common_unselect));
        else resetBottomRightViewTextByStrId(bottomLayout,getString(R.string.common_unselect),getString(R.string.common_select));
    }

    /**
     * 弹出重命名对话框，默认填入第一个选中报告的文件名
     */
    void showRenameDialog() {
        // Precondition: at least one checked report among the adapter's current reports, because
        // entry 0 is read directly.
        checkedReports = getCheckedReports(reportAdapter.reports);
        pdfBaseName = checkedReports.get(0).getPdfFileName();
        // The name is split at the last slash and the last dot, so the file name must contain a
        // dot. For /dir/report.pdf, nameStart is 5 and extensionStart is 11, giving the extension
        // .pdf and the base name report.
        int nameStart = pdfBaseName.lastIndexOf("/") + 1;
        int extensionStart = pdfBaseName.lastIndexOf(".");
        pdfExtension = pdfBaseName.substring(extensionStart, pdfBaseName.length());
        pdfBaseName = pdfBaseName.substring(nameStart, extensionStart);
        InputDialog renameDialog = new HealthReportRenameDialog(this, mContext,
                getString(R.string.input_ds_record_file_name), pdfBaseName);
        renameDialog.setInputMode(2);
        getString(R.string.input_ds_record_file_name);
        renameDialog.show();
    }

    /**
     * 根据是否有报告设置底部按钮是否可用
     */
    private void updateBottomMenuEnabled() {
        if (reports.size() == 0) {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), false);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.filter), false);
        } else {
            resetBottomRightEnableByText(bottomLayout, getString(R.string.common_select), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_share), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_del), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_rename), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.filter), true);
            resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_more), true);
        }
    }

    /**
     * 后台执行分享
     *
     * @Param @param cmdIndex 命令索引
     */
    @Override
    public Object doInBackground(int cmdIndex)
            throws com.renvenix.framework.network.http.RequestException {
        // Task 100 zips shareFiles, which must be set before the task starts. It returns Boolean
        // true, or false on an IOException, and onSuccess checks that result. Other task ids go to
        // the superclass.
        Object retOBJ = null;
        switch (cmdIndex) {
            case 100: {
                try {
                    // This is the same path that onSuccess passes to ShareActivity, so the two
                    // strings must stay equal.
                    ZipUtils.zipFiles(shareFiles,
                            new File(PathUtils.getReportPath() + "/SHARE_REPORT.zip"));
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }

                retOBJ = true;
            }
            break;
            default:
                retOBJ = super.doInBackground(cmdIndex);
                break;
        }
        return retOBJ;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_health_report, container, false);
        // Reports and dates are loaded before the adapters are built, because the date adapter is
        // constructed from this dates list. refreshList later clears and refills the same field
        // and passes it back through setDates.
        reports = DiagReportHelper.queryReportsIncludingFiles(getActivity(), filterFlag, 
                "", "", filterCarType, filterSerial);
        dates.clear();
        for (int i = 0 ; i< reports.size(); i++){
            dates.add(reports.get(i).getStrTime());
        }
        shareDirectory = PathUtils.getReportPath()+"/";
        tabStrip = (PagerSlidingTabStripMatco) root.findViewById(R.id.card_tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setTextColor(ThemeUtils.getAttrColor(getActivity(), R.attr.matco_text_color));
        tabStrip.setIndicatorColor(ThemeUtils.getAttrColor(getActivity(), R.attr.matco_text_color));
        tabStrip.setCurrentTab(0);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTextSize(18);
        lastClickPosition[0] = -1;
        lastClickPosition[1] = -1;
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        pageViews = new ArrayList<View>();
        // Insertion order fixes the pages: index 0 is the date list and index 1 is the make list.
        // The casts below and onPageSelected rely on this order.
        pageViews.add(layoutInflater.inflate(R.layout.item_history_date_list, null));
        pageViews.add(layoutInflater.inflate(R.layout.item_history_make_list, null));
        pagerAdapter = new com.renvenix.x431pro.activity.history.adapter.TitledPagerAdapter(
                pageViews, getActivity().getString(R.string.onekeyfeedback_car_date), getActivity().getString(R.string.car_make));
        viewPager = (ViewPager) root.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setCurrentTab(0);
        dateAdapter = new com.renvenix.x431pro.activity.history.adapter.DateExpandableAdapter(getActivity(), dates);
        dateListView = (ExpandableListView) pageViews.get(0);
        dateAdapter.listView = dateListView;
        dateListView.setGroupIndicator(null);
        dateListView.setAdapter(dateAdapter);
        dateListView.setOnChildClickListener(childClickListener);
        dateListView.setOnGroupClickListener(groupClickListener);
        // The make adapter must exist before refreshMakeList fills it.
        makeAdapter = new com.renvenix.x431pro.activity.history.adapter.IndexAdapter(getActivity());
        makeListView = (ListView) pageViews.get(1);
        makeListView.setAdapter(makeAdapter);
        makeListView.setOnItemClickListener(new HealthReportTitleItemClickListener(this));
        refreshMakeList();
        reportListView = (PullToRefreshListView) root.findViewById(R.id.listView);
        bottomLayout = (LinearLayout) root.findViewById(R.id.bottom_layout);
        // The bottom menu gets its four labels here. Later code finds buttons by their label text,
        // so the enable, visibility and text calls depend on these labels.
        resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.common_select, R.string.btn_rename, R.string.btn_share, R.string.btn_delmode);
        // The report adapter is built after bottomLayout is assigned, because the filter methods
        // update that layout whenever the adapter's reports change.
        reportAdapter = new HealthReportAdapter(this, reports, handler);

        reportListView.setAdapter(reportAdapter);
        reportListView.setMode(PullToRefreshMode.DISABLED);
        reportListView.setOnItemClickListener(new HealthReportListItemClickListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports are reloaded only when their count changes. If files were replaced but the count
        // stayed the same, the old list and adapter are kept.
        List<DiagReport> tempReports = DiagReportHelper.queryReportsIncludingFiles(mContext, filterFlag,
                "", "", filterCarType, filterSerial);

        if (tempReports.size() != reports.size()) {
            reports = tempReports;
            // A new adapter replaces the old one, so any previous check state held by the old
            // adapter is dropped.
            reportAdapter = new HealthReportAdapter(this, reports, handler);
            reportListView.setAdapter(reportAdapter);
            reportAdapter.notifyDataSetChanged();
            //重置底部按钮显示
            resetBottomRightVisibilityByText(bottomLayout,getString(R.string.common_select),true);
            resetBottomRightVisibilityByText(bottomLayout,getString(R.string.common_unselect),true);
            resetBottomRightVisibilityByText(bottomLayout,getString(R.string.btn_share),true);
            resetBottomRightVisibilityByText(bottomLayout,getString(R.string.btn_del),true);
            resetBottomRightVisibilityByText(bottomLayout,getString(R.string.btn_rename),true);
            // Passing true makes refreshList re-sync the stored make or date with the adapters
            // after the lists were rebuilt.
            refreshList(true);

        }
        reportListView.requestFocus();
        dateListView.requestFocus();
        makeListView.requestFocus();
    }

    /**
     * 后台任务执行成功消息
     *
     * @param taskId 任务ID
     * @param obj    任务执行结果
     */
    @Override
    public void onSuccess(int taskId, Object obj) {
        switch (taskId) {
            case 100: {
                // Any result other than Boolean.TRUE, such as false from a failed zip, only closes
                // the loading dialog and does not open the share screen.
                if (!Boolean.TRUE.equals(obj)) {
                    LoadingDialog.dismiss(getActivity());
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The extra key FilePath carries the path of the zip built in doInBackground.
                bundle.putString("FilePath",
                        PathUtils.getReportPath() + "/SHARE_REPORT.zip");
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShareActivity.class);
                // On success, the loading dialog is dismissed only after the share screen has been started.
                getActivity().startActivity(intent);
                LoadingDialog.dismiss(getActivity());
            }
            break;
            default:
                super.onSuccess(taskId, obj);
                break;
        }
    }
}
