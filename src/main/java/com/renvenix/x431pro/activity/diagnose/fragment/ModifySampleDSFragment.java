/*
 * Lets the user edit the least and maximal limits of a saved sample data-stream file and save the
 * file again. The bean list from the fragment arguments is sorted by title on attach and shown in
 * a ListView. selectedIndex and badValueType name the row and the limit being edited; 1 means the
 * least value and 2 the maximal one. changedCallBack and onClear react to edits: when a field is
 * emptied or its text is rejected, they set that limit to NaN and flag the bean. The save button
 * checks every bean first and opens the rename dialog only when no bean has a NaN limit or a least
 * value above its maximum.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.view.EditTextWatcher;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.SampleDsFileUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.ClearListener;
import com.renvenix.x431pro.widget.dialog.SimpleInputDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifySampleDSFragment extends BaseDiagnoseFragment implements ClearListener {

    private ListView sampleListView;
    private SampleDataAdapter listAdapter = null;
    private SimpleInputDialog saveDialog;
    SampleDsFileInfo sampleFileInfo;
    ArrayList<BasicSampleDataStreamBean> dataStreamList;
    String fileNameNoSuffix;

    /**
     * Set in onAttach from ThemeUtils and passed to the conversion setters in onClear.
     */
    int unitType = -1;
    /**
     * Index into the title-sorted dataStreamList, not into the unsorted file list; -1 until a row
     * is chosen.
     */
    int selectedIndex = -1;
    LayoutInflater inflater;
    /**
     * 2 selects the maximal limit in changedCallBack and onClear, 1 selects the least limit;
     * onClear treats every value other than 2 as the least limit.
     */
    int badValueType = -1;
    FocusListener textWatcher = new FocusListener();
    View.OnFocusChangeListener focusChangeListener = new com.renvenix.x431pro.activity.diagnose.fragment.FocusListener(this, (byte) 0);
    ValueTextWatcher dataStreamHelper;

    /**
     * Accepts partial input as the user types: up to seven integer digits, an optional minus sign,
     * and up to two decimals. For example "-", "0." and "12.34" match, but "12.345" does not.
     */
    String numberRegex = "^([0-9]\\d{0,6}|(-|-[1-9]\\d{0,6})|-?0)(\\.|\\.\\d{0,2})?$";
    /** A limit as shown: a plain number ("NaN", an unset limit, does not match). */
    String valueRegex = "^-?\\d+(\\.\\d+)?$";
    /**
     * Must stay below numberRegex, because instance fields initialize in textual order and
     * RegexInputFilter compiles numberRegex when it is constructed; with the order reversed, it
     * would compile null and throw.
     */
    InputFilter[] inputFilters = new InputFilter[] {new RegexInputFilter()};

    /**
     * Writes the edited limits back into the beans and saves the sample file.
     */
    void saveSampleDataStream() {
        // Copies the edited limits into the fields that are saved, then stamps the file with the
        // current time before writing it under fileNameNoSuffix.
        for (BasicSampleDataStreamBean bean : dataStreamList) {
            bean.setLeast_value(bean.getDbLeastValue());
            bean.setMaximal_value(bean.getDbMaximalValue());
            bean.setUnit(bean.getUnit());
        }
        sampleFileInfo.setCreateDate(System.currentTimeMillis());
        if (SampleDsFileUtils.saveFile(sampleFileInfo, fileNameNoSuffix)) {
            ToastUtils.show(getActivity(), R.string.toast_sample_datastream_save_success, 17);
        } else {
            ToastUtils.show(getActivity(), R.string.toast_sample_datastream_save_failure, 17);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sampleFileInfo = (SampleDsFileInfo) bundle.getSerializable("SampleDSFileInfo");
            fileNameNoSuffix = bundle.getString("FileNameNoSuffix");
            dataStreamList = sampleFileInfo.getArSampleDataStream();
            // Sorting makes list positions follow title order, so selectedIndex and the adapter
            // rows refer to the same beans.
            Collections.sort(dataStreamList, new TitleComparator2());
        }
        unitType = ThemeUtils.getUnitType(mContext);
    }
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_modify_sample_ds, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = false;
        initBottomView(new String[]{}, R.string.print_save_txt);
        sampleListView = (ListView) getView().findViewById(R.id.lv_sample_ds);
        listAdapter = new SampleDataAdapter(this, (byte) 0);
        // The adapter is built after the view exists because it reads sampleListView and
        // dataStreamList.
        sampleListView.setAdapter(listAdapter);
    }

    @Override
    public void rightBottomClickEvent(int position, View child) {
        super.rightBottomClickEvent(position, child);
        switch (position) {
            case 0:
                // save

                ArrayList<Integer> indexList = new ArrayList<Integer>();
                // Flags every invalid bean rather than stopping at the first, so every bad row is
                // marked before the list scrolls to the first one.
                for (int i = 0; i < dataStreamList.size(); i++) {
                    BasicSampleDataStreamBean bean = dataStreamList.get(i);
                    // NaN is tested first because any comparison with NaN is false, so the
                    // least-above-maximum test below would let a NaN limit pass.
                    if (bean.getDbMaximalValue().isNaN() || bean.getDbLeastValue().isNaN()) {
                        bean.setHadBadValue(true);
                        indexList.add(i);
                    } else if (bean.getDbLeastValue() > bean.getDbMaximalValue()) {
                        bean.setHadBadValue(true);
                        indexList.add(i);
                    }
                }
                if (indexList.size() == 0) {
                    // The dialog starts with the current file name filled in.
                    saveDialog = new RenameCallback(this, mContext, getString(R.string.input_ds_record_file_name),
                            fileNameNoSuffix);
                    getString(R.string.input_ds_record_file_name);
                    saveDialog.showDialog();
                } else {
                    ToastUtils.show(getActivity(), R.string.toast_sample_datastream_data_error, 17);
                    // Scrolls so the first flagged row, the lowest index in the list, is visible.
                    sampleListView.setSelection(indexList.get(0));
                }
                break;
        }

    }

    @Override
    public String getTitle() {
        return getString(R.string.title_sample_ds_sure);
    }

    @Override
    public String getSampleSummary() {
        if (dataStreamList != null && dataStreamList.size() != 0) {
            StringBuffer sb = new StringBuffer();
            for (BasicSampleDataStreamBean bean : dataStreamList) {
                // One line per bean, for example "RPM  600.0  900.0  rpm"; the limits print in
                // Double form, and an unset limit prints as "NaN".
                sb.append(bean.getTitle() + "  " + bean.getDbLeastValue() + "  " + bean.getDbMaximalValue() + "  "
                        + bean.getUnit() + "\n");
            }
            return sb.toString();
        } else {
            return super.getSampleSummary();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the fragment.
        if (saveDialog != null)
            saveDialog.dismiss();
        if (dataStreamList != null)
            dataStreamList.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unconsumed, so other handlers still receive them.
        return false;
    }

    class TitleComparator2 implements Comparator<BasicSampleDataStreamBean> {

        @Override
        public int compare(BasicSampleDataStreamBean lhs, BasicSampleDataStreamBean rhs) {
            // A case-sensitive lexical order on titles; each bean must have a non-null title or
            // sorting throws.
            return lhs.getTitle().compareTo(rhs.getTitle());
        }

    }

    class FocusListener implements EditTextWatcher.OnWatcherListener {

        @Override
        public void changedCallBack(String text, int type) {
            // Empty text, or text that fails numberRegex while the unit is the string "null", sets
            // the maximal limit for the current unit system to NaN and flags the bean.
            if (badValueType == 2) {
                BasicSampleDataStreamBean bean = dataStreamList.get(selectedIndex);
                String unitStr = bean.getUnit();
                if (text != null && text.length() != 0) {
                    // Any other text clears the flag only while the stored maximal value for the
                    // current unit system is still NaN.
                    if (text.matches(numberRegex) || !unitStr.equals("null")) {
                        if (ThemeUtils.isMeticUnit(mContext)) {
                            if (bean.getMetricMaximalValue().isNaN()) {
                                bean.setHadBadValue(false);
                            }
                        } else {
                            if (bean.getImperialMaximalValue().isNaN()) {
                                bean.setHadBadValue(false);
                            }
                        }

                    } else {
                        if (ThemeUtils.isMeticUnit(mContext)) {
                            bean.setMetricMaximalValue(Double.NaN);
                        } else {
                            bean.setImperialMaximalValue(Double.NaN);
                        }
                        bean.setHadBadValue(true);
                    }
                } else {
                    if (ThemeUtils.isMeticUnit(mContext)) {
                        bean.setMetricMaximalValue(Double.NaN);
                    } else {
                        bean.setImperialMaximalValue(Double.NaN);
                    }
                    bean.setHadBadValue(true);
                }
            } else if (badValueType == 1) {
                BasicSampleDataStreamBean bean = dataStreamList.get(selectedIndex);
                String unitStr = bean.getUnit();
                if (text != null && text.length() != 0) {
                    if (text.matches(numberRegex) || !unitStr.equals("null")) {
                        if (ThemeUtils.isMeticUnit(mContext)) {
                            if (bean.getMetricLeastValue().isNaN()) {
                                bean.setHadBadValue(false);
                            }
                        } else {
                            if (bean.getImperialLeastValue().isNaN()) {
                                bean.setHadBadValue(false);
                            }
                        }

                    } else {
                        if (ThemeUtils.isMeticUnit(mContext)) {
                            bean.setMetricLeastValue(Double.NaN);
                        } else {
                            bean.setImperialLeastValue(Double.NaN);
                        }
                        bean.setHadBadValue(true);
                    }

                } else {
                    if (ThemeUtils.isMeticUnit(mContext)) {
                        bean.setMetricLeastValue(Double.NaN);
                    } else {
                        bean.setImperialLeastValue(Double.NaN);
                    }
                    bean.setHadBadValue(true);
                }
            }
            // Finds the row at the centre of the list. pointToPosition returns -1 when no row is
            // there, and subtracting the first visible position turns the adapter position into a
            // child index.
            int index = sampleListView.pointToPosition(sampleListView.getWidth() / 2, sampleListView.getHeight() / 2);
            int first = sampleListView.getFirstVisiblePosition();
            if (index != -1) {
                View view = sampleListView.getChildAt(index - first);
                TextView numberText = (TextView) view.findViewById(R.id.view4);
                numberText.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Installs the number filter plus a six-character cap on the centre row's field and shows
         * the field. The cap is stricter than the pattern, so "1234.5" fits but "12345.6" is cut
         * off.
         */
        public void markBadValue() {
            int index = sampleListView.pointToPosition(sampleListView.getWidth() / 2, sampleListView.getHeight() / 2);
            int first = sampleListView.getFirstVisiblePosition();
            if (index != -1) {
                View view = sampleListView.getChildAt(index - first);
                final TextView numberText = (TextView) view.findViewById(R.id.view4);
                InputFilter[] filters = new InputFilter[] {new RegexInputFilter(), new LengthFilter(6)};
                numberText.setFilters(filters);
                numberText.setVisibility(View.VISIBLE);
            }

        }

    }

    class RegexInputFilter implements InputFilter {

        Pattern pattern = Pattern.compile(numberRegex);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A lone "." typed into an empty field becomes "0.", which keeps the field readable as
            // a number.
            if (source.toString().equals(".") && dest.length() == 0) {
                return "0.";
            }

            // The pattern is tested against the text the field would hold after the insertion, so
            // the insertion is kept or dropped based on its result (an empty field takes a digit).
            Matcher matcher = pattern.matcher(new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()));

            // A deletion, the clear icon's included, is let through.
            if (source.equals("")) {
                return null;
            }

            if (!matcher.matches()) {
                // Returning an empty string drops the insertion. For example, "12.3" followed by
                // "4" is kept as "12.34", but a further "5" is dropped.
                return "";
            }

            return null;
        }
    }

    /**
     * Handles the field's clear icon. It sets the limit chosen by badValueType to NaN, converted
     * for unitType, and flags the bean, so saving is refused until a value is entered again.
     */
    @Override
    public final void onClear() {
        if (badValueType == 2) {
            dataStreamList.get(selectedIndex).setConversionMaximalValue(Double.NaN, unitType);
        } else
            dataStreamList.get(selectedIndex).setConversionLeastValue(Double.NaN, unitType);
        dataStreamList.get(selectedIndex).setHadBadValue(true);
    }
}
