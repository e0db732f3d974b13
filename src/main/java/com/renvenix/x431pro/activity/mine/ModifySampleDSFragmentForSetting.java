/*
 * Lets the user edit the lower and upper bound of each stream in a sample data-stream file passed
 * in the fragment arguments, then check the bounds and write the file back. onAttach loads the
 * file info, sorts its streams and reads the decimal-digit setting, and onActivityCreated attaches
 * the list adapter afterwards. Edits reach applyInputValue, which stores one bound for the row at
 * currentIndex and flags the row when that bound is empty or out of order. The save button rescans
 * every row, and saveSampleData runs only when no row is bad.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.utils.SampleDsFileUtils;
import com.renvenix.x431pro.utils.SettingsUtils;
import com.renvenix.x431pro.utils.format.DecimalFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import com.renvenix.base.ui.ScreenUtils;

public class ModifySampleDSFragmentForSetting extends BaseFragment implements com.renvenix.x431pro.widget.ClearListener {

    ValueTextWatcher helper;
    View focusedView;
    LayoutInflater inflater;
    private ListView listView;
    private SampleDSAdapter adapter = null;
    /**
     * 保留小数位数
     */
    private int decimalDigits = -1;
    ValueFocusChangeListener textWatcher = new ValueFocusChangeListener(this, (byte) 0);
    /**
     * 通过正则判断是否输入数字，汽车数据流最大七位整数，两位小数，负号
     */
    String numberPattern = "^([1-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";
    private ArrayList<Integer> badValueIndexes;
    /**
     * Both stay -1 until a row is being edited. applyInputValue indexes the list with
     * currentIndex, so it must point at a real row first. editedField 2 selects the upper bound,
     * and any other value selects the lower one.
     */
    int currentIndex = -1;
    int editedField = -1;
    private com.renvenix.x431pro.utils.SampleDsFileInfo sampleFileInfo;
    ArrayList<BasicSampleDataStreamBean> sampleDataStreams;
    private String fileName;
    // 限制输入整数最大值
    InputFilter[] inputFilters = new InputFilter[]{new DecimalInputFilter(this, (byte) 0)};

    /**
     * 清空当前编辑的值
     */
    @Override
    public final void onClear() {
        // Clearing stores NaN into the bound being edited, and applyInputValue always flags NaN as
        // bad until a number is entered again.
        applyInputValue(Double.NaN);
    }

    /**
     * Stores the bound with the configured digits, then recomputes the bad flag against the other
     * bound. For example, with a lower bound of 10, entering 5 as the upper bound flags the row.
     * Entering 3 as the lower bound under an upper bound of 8 clears the flag.
     */
    final void applyInputValue(final double inputValue) {
        if (editedField == 2) {
            // 最大值
            sampleDataStreams.get(currentIndex).setConversionMaximalValue(inputValue, decimalDigits);
            if (Double.isNaN(inputValue)) {
                sampleDataStreams.get(currentIndex).setHadBadValue(true);
            } else if ( Double.isNaN(sampleDataStreams.get(currentIndex).getDbLeastValue()) ||
                    inputValue < sampleDataStreams.get(currentIndex).getDbLeastValue()) {
                sampleDataStreams.get(currentIndex).setHadBadValue(true);
            } else {
                sampleDataStreams.get(currentIndex).setHadBadValue(false);
            }
        } else {
            sampleDataStreams.get(currentIndex).setConversionLeastValue(inputValue, decimalDigits);
            if (Double.isNaN(inputValue) || Double.isNaN(sampleDataStreams.get(currentIndex).getDbMaximalValue())) {
                sampleDataStreams.get(currentIndex).setHadBadValue(true);
            } else if (inputValue > sampleDataStreams.get(currentIndex).getDbMaximalValue()) {
                sampleDataStreams.get(currentIndex).setHadBadValue(true);
            } else {
                sampleDataStreams.get(currentIndex).setHadBadValue(false);
            }
        }
    }

    /**
     * Only a split-pane host is asked to refresh its panels; under any other activity nothing
     * happens.
     */
    private void notifyHostActivity() {
        if (getActivity() instanceof SplitPaneActivity) {
            ((SplitPaneActivity) getActivity()).refreshPanels();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBottomView(new String[]{},
                R.string.print_save_txt);
        getActivity().findViewById(R.id.head_title).setVisibility(View.GONE);
        listView = (ListView) getView().findViewById(R.id.lv_sample_ds);
        adapter = new SampleDSAdapter(this, (byte) 0);
        listView.setAdapter(adapter);
        setTitle(R.string.sample_datastream);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sampleFileInfo = (com.renvenix.x431pro.utils.SampleDsFileInfo) bundle.getSerializable("SampleDSFileInfo");
            fileName = sampleFileInfo.getFilename();
            sampleDataStreams = sampleFileInfo.getArSampleDataStream();
            // Sorting happens before the adapter exists, so list positions, currentIndex and
            // badValueIndexes all refer to the sorted order.
            Collections.sort(sampleDataStreams, new TitleComparator(this));
        }
        decimalDigits = SettingsUtils.getDecimalDigits(mContext);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_modify_sample_ds, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only rows recorded by the last save attempt are reset; a row flagged later by
        // applyInputValue keeps its flag.
        if (badValueIndexes != null) {
            for (int i = 0; i < badValueIndexes.size(); i++) {//把所有错误值的数据流都恢复为正常状态
                sampleDataStreams.get(badValueIndexes.get(i)).setHadBadValue(false);
            }
        }
        SplitPaneActivity.splitScreenEnabled = false;
        // In dual-pane mode, the activity title goes back to the settings tab or the personal
        // center, depending on whether a settings tab exists.
        boolean hdMode = ScreenUtils.isDualPane(mContext);
        if (hdMode) {
            if (GDApplication.hasSettingTab()) {
                getActivity().setTitle(R.string.tab_menu_setting);
            } else {
                getActivity().setTitle(R.string.personal_center);
            }
        }
        notifyHostActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        DecimalFormatUtils.configure(decimalDigits, null);
        notifyHostActivity();
    }

    @Override
    public void rightBottomClickEvent(int menuId, View view) {
        super.rightBottomClickEvent(menuId, view);
        switch (menuId) {
            case 0:// 保存
                // Dropping focus first lets any focus-loss handling of the edited field run before
                // the rows are scanned.
                if (focusedView != null) focusedView.clearFocus();
                // 检测输入
                ArrayList<Integer> badIndexes = new ArrayList<Integer>();
                // A row is bad when either bound is NaN or the lower bound exceeds the upper one.
                // For example, rows (0,100), (50,20) and (NaN,10) give [1, 2], and the list
                // scrolls to row 1.
                for (int i = 0; i < sampleDataStreams.size(); i++) {
                    BasicSampleDataStreamBean itemModel = sampleDataStreams.get(i);
                    if (!itemModel.getDbMaximalValue().isNaN() && !itemModel.getDbLeastValue().isNaN()) {
                        if (itemModel.getDbLeastValue() > itemModel.getDbMaximalValue()) {
                            itemModel.setHadBadValue(true);
                            badIndexes.add(i);
                        }
                    } else {
                        itemModel.setHadBadValue(true);
                        badIndexes.add(i);
                    }
                }
                badValueIndexes = badIndexes;
                if (badValueIndexes.size() == 0) {
                    saveSampleData();
                } else {
                    com.renvenix.common.util.ToastUtils.show(getActivity(),
                            R.string.toast_sample_datastream_data_error, Gravity.CENTER);
                    listView.setSelection(badValueIndexes.get(0));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveSampleData() {
        //转换数据流的最大值和最小值的单位
        for (BasicSampleDataStreamBean itemModel : sampleDataStreams) {
            itemModel.setLeast_value(itemModel.getDbLeastValue());
            itemModel.setMaximal_value(itemModel.getDbMaximalValue());
            itemModel.setUnit(itemModel.getUnit());
        }
        // The file is written under its original name with the current time as its create date,
        // and the toast reports whether saveSampleFile returned true.
        sampleFileInfo.setCreateDate(System.currentTimeMillis());
        if (SampleDsFileUtils.saveSampleFile(sampleFileInfo, fileName)) {
            com.renvenix.common.util.ToastUtils.show(getActivity(),
                    R.string.toast_sample_datastream_save_success, Gravity.CENTER);
        } else {
            com.renvenix.common.util.ToastUtils.show(getActivity(),
                    R.string.toast_sample_datastream_save_failure, Gravity.CENTER);
        }
    }

}
