/*
 * Shows one stored diagnostic record: the vehicle details passed in through setBundle, that
 * record's trouble-code list, and a bottom-menu action that prints the whole report. setBundle has
 * to run before onActivityCreated, because onActivityCreated fills the car-info views from
 * vehicleInfo and engineInfo. onActivityCreated also picks one of two car-info layouts through
 * ThemeUtils.isLabeledCarInfoStyle. Work is keyed by request ids: doInBackground loads the trouble
 * codes (dtcLoadWhat), empties the actuation list (actuationLoadWhat), or builds and prints the
 * report (20013). onSuccess and onFailure then update the adapters, the loading dialog and the
 * handler for the same ids. The print path reads back the text the views already show, so it only
 * gives a full report after onActivityCreated has filled them.
 */
package com.renvenix.x431pro.activity.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.ui.ErrorCodeToast;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuListener;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.activity.history.adapter.DtcListAdapter;
import com.renvenix.x431pro.activity.history.adapter.DtcNameAdapter;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.menu.ItemActionListener;
import com.renvenix.x431pro.module.cloud.model.CloudVehicleInfo;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.module.history.manager.HistoryRecordManager;
import com.renvenix.x431pro.module.history.model.ActuationRecord;
import com.renvenix.x431pro.module.history.model.DtcInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.image.ImageUtils;
import com.renvenix.x431pro.widget.NoScrollerListView;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.PrintConnectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史诊断记录fragment
 *
 */
public class HistoricalRecordsFragment extends BaseFragment implements DiagnoseMenuListener {

    /**
     * Car-info block inflated in onActivityCreated from one of two layouts and added to
     * carInfoLayout. Which text fields below get assigned depends on that choice: in the labeled
     * style the make, year, color and title fields stay null, and in the other style the repair,
     * voltage and system-count fields do.
     */
    private View carInfoView;
    private TextView carBrandText;
    private TextView engineText;
    private TextView vinText;
    private TextView mileageText;
    private TextView plateText;
    private TextView testTimeText;
    private TextView makeText;
    private TextView modelTitleText;
    private TextView makeTitleText;
    private TextView yearTitleText;
    private TextView vinTitleText;
    private TextView yearText;
    private TextView colorText;

    private LinearLayout carInfoLayout;

    private LinearLayout subtitleLayout;
    private LinearLayout contentLayout;
    /**
     * Assigned and hidden only in the labeled style; nothing else in this class reads them.
     */
    private TextView systemNumbersText;
    private TextView voltageText;
    private TextView repairTypeText;
    private TextView repairManText;
    private TextView carSoftwareText;
    private TextView diagSoftwareText;
    private TextView pathText;

    private LinearLayout bottomLayout;
    private LinearLayout carPhotoLayout;

    /**
     * Request ids shared by the switches in doInBackground, onSuccess and onFailure; printing uses
     * the literal id 20013 in the same switches.
     */
    private final int dtcLoadWhat = 10010;
    private final int actuationLoadWhat = 10011;

    /**
     * loadDtcRecords replaces this with the list the query returns instead of filling it, and
     * onSuccess hands that same instance to dtcAdapter.
     */
    private List<DtcInfo> dtcRecords = new ArrayList<DtcInfo>();
    private DtcListAdapter dtcAdapter;
    private NoScrollerListView dtcListView;
    /**
     * Only ever cleared, so onSuccess gives the actuation adapter an empty list; its section is
     * hidden in onActivityCreated.
     */
    private List<ActuationRecord> actuationRecords = new ArrayList<>();
    private DtcNameAdapter actuationAdapter;
    private NoScrollerListView actuationListView;
    /**
     * Set only in setBundle. While it is null, onActivityCreated leaves the car-info values blank
     * and loadDtcRecords loads no codes.
     */
    VehicleInfo vehicleInfo;
    private HistoryDataManager historyManager;
    /**
     * True only when every loaded trouble code asks for its system name, and also when none were
     * loaded. It drives the list adapter, the column header and the printed report together.
     */
    private boolean showSystemName = false;
    private DiagnoseMenuCallback diagnoseCallback = null;
    /**
     * Built in setBundle from the cloud record or from vehicleInfo, then shown in the engine
     * field.
     */
    private String engineInfo = "";

    /**
     * Date format conversion
     *
     * @param date Date and time
     * @return formatted date and time
     */
    private String formatDate(String date) {
        // Starts as the input, so the text comes back unchanged when the month-first setting is
        // off or when parsing fails.
        String result = date;
        try {
            if (ThemeUtils.isMonthFirstDate(mContext)) {
                // Expects "yyyy-MM-dd HH:mm:ss" and reorders it to "MM/dd/yyyy HH:mm:ss". A value
                // with no space or fewer than three dash parts throws an index error, which is
                // caught, so the raw value is returned.
                String[] dateAndTime = date.split(" ");
                String[] dateParts = dateAndTime[0].split("-");
                result = dateParts[1] + "/" + dateParts[2] + "/" + dateParts[0] + " " + dateAndTime[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void loadDtcRecords() {
        // The clear only matters when vehicleInfo is null; otherwise the query result replaces the
        // list.
        dtcRecords.clear();
        if (null != vehicleInfo) {
            dtcRecords = HistoryDataManager.getInstance(mContext).queryDtcRecords(vehicleInfo.getVehicleId(), vehicleInfo.getCharSet());
        }
        // Starts true, so an empty result leaves showSystemName true and the system-name column is
        // shown with no rows.
        boolean allShowSystem = true;
        for (int i = 0; i < dtcRecords.size(); i++) {
            if (dtcRecords.get(i).getIsShowSystem() == 0) {
                allShowSystem = false;
                break;
            }
        }
        showSystemName = allShowSystem;
    }

    /**
     * Set the text of the text control, which has a bold label and a value. Empty
     * parts are left out.
     *
     * @param textView the text control
     * @param label    if the label is not empty, add it in bold to the text control
     * @param value    if the value is not empty, add it in text control
     */
    private static void setLabeledText(TextView textView, String label, String value) {
        // Label and value are joined with no separator, so the label must carry its own spacing:
        // label "VIN:" with value "X" gives "<b>VIN:</b>X". Both parts go through Html.fromHtml,
        // so markup in the value is interpreted too.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(label)) {
            sb.append("<b>").append(label).append("</b>");
        }
        if (!TextUtils.isEmpty(value)) {
            sb.append(value);
        }
        if (textView != null) {
            textView.setText(Html.fromHtml(sb.toString()));
        }
    }

    private static String nullToEmpty(String text) {
        // Turns whatever StringUtils.isEmpty reports as empty, including null, into "" so that
        // setText and trim never get null.
        return StringUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public Object doInBackground(int id) throws RequestException {
        switch (id) {
            // Builds the report as plain text from what the car-info views currently show, plus
            // the loaded trouble codes.
            case 20013:
                StringBuilder sb = new StringBuilder();
                ThemeUtils.getThemeType(mContext);
                if (ThemeUtils.isLabeledCarInfoStyle(mContext)) {
                    // StringBuilder.append copies only the characters of the styled text, so the
                    // bold labels set by setLabeledText come out as plain label text with the
                    // value.
                    sb.append(carBrandText.getText()).append("\n");
                    sb.append(vinText.getText()).append("\n");
                    sb.append(engineText.getText()).append("\n");
                    sb.append(mileageText.getText()).append("\n");
                    sb.append(plateText.getText()).append("\n");
                    sb.append(testTimeText.getText()).append("\n");
                    sb.append(carSoftwareText.getText()).append("\n");
                    sb.append(diagSoftwareText.getText()).append("\n");
                    sb.append(pathText.getText()).append("\n");
                } else {
                    // In the other style the views hold bare values, so labels come from string
                    // resources. The title views' own text is used for make, model and year, so
                    // the labels stay matched when isMakeFirstLayout has swapped them.
                    sb.append(getString(R.string.Historical_records_title_txt) + "\n");
                    // append title
                    sb.append(getString(R.string.diagnose_report_plate_number) + plateText.getText() + "\t");
                    sb.append(makeTitleText.getText().toString() + makeText.getText() + "\t");
                    sb.append(modelTitleText.getText().toString() + carBrandText.getText() + "\t");
                    sb.append(yearTitleText.getText().toString() + yearText.getText() + "\t");
                    // append value
                    sb.append(getString(R.string.Historical_records_vin_txt) + vinText.getText() + "\n");
                    sb.append(getString(R.string.Historical_records_mileage_txt) + mileageText.getText()
                            + "\n");
                    sb.append(getString(R.string.Historical_records_color_txt) + colorText.getText() + "\n");
                    sb.append(getString(R.string.Historical_records_engine_txt) + engineText.getText() + "\n");
                    sb.append(getString(R.string.report_diagnose_time) + testTimeText.getText() + "\n");
                    sb.append(getString(R.string.Historical_records_car_model_software_version_txt)
                            + carSoftwareText.getText() + "\n");
                    sb.append(getString(R.string.Historical_records_diagnostic_software_version_txt)
                            + diagSoftwareText.getText() + "\n");
                    sb.append(getString(R.string.diagloghistorydetail_userOperatePath)
                            + pathText.getText() + "\n");
                }
                // 故障列表, append title line
                String systemname = showSystemName ? ("\t" + getString(R.string.report_null_diangnose_name)) : "";
                sb.append(getString(R.string.tv_fault_title) + "\t"
                        + getString(R.string.tv_fault_value) + "\t"
                        + getString(R.string.tv_fault_statue) + systemname + "\n");
                // DTC list
                if (dtcRecords.isEmpty()) {
                    // With no codes, a single "no info" line stands in for the rows.
                    sb.append(getString(R.string.tip_null_info) + "\n\n");
                } else {
                    for (int i = 0; i < dtcRecords.size(); i++) {
                        systemname = (showSystemName) ? ("\t" + dtcRecords.get(i)
                                .getSystemName()) : "";
                        sb.append(dtcRecords.get(i).getDTC() + "\t"
                                + dtcRecords.get(i).getDescription() + "\t"
                                + dtcRecords.get(i).getStatus() + systemname + "\n");
                    }
                }
                reportText = sb.toString();
                // The text-mode branch returns null and onSuccess ignores it; the bitmap branch
                // returns a result that onSuccess unboxes as an int, so those print calls must
                // yield an Integer.
                if (PrintUtil.isTextPrintMode(mContext)) {
                    // Print the report as text; the result arrives through the callback. It is
                    // asked on the main thread, where its waiting dialog can be shown.
                    handler.post(() -> PrintUtil.printText(mContext, reportText, new PrintCallback(this)));
                    return null;
                } else {
                    // Create diagnose report bitmap.
                    Bitmap bitmap = ImageUtils.createTextBitmap(mContext, reportText, null);
                    // Create watermark bitmap.
                    Bitmap watermarkBitmap = ImageUtils.createWatermark(mContext);
                    // Merge the watermark bitmap with the diagnose report bitmap.
                    Bitmap all = ImageUtils.mergeBitmaps(watermarkBitmap, bitmap);
                    // With the code option on, print together with the stored code.
                    if (PreferenceHelper.getInstance(mContext).getBoolean(ConfigKeys.KEY_PRINT_CODE_ENABLED, false)) {
                        return ImageUtils.printWithCode(all, PreferenceHelper.getInstance(mContext).getString(ConfigKeys.KEY_PRINT_CODE));
                    }
                    return ImageUtils.printBitmap(mContext, all);
                }
            case dtcLoadWhat:
                try {
                    // A failure while loading is caught and reported as false rather than thrown;
                    // onSuccess does not read that flag.
                    loadDtcRecords();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            case actuationLoadWhat:
                try {
                    actuationRecords.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
        }
        // Ids not handled here go to the base class.
        return super.doInBackground(id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered only when onAttach found a callback activity; onDestroyView removes the
        // listener again.
        if (diagnoseCallback != null) {
            diagnoseCallback.setMenuListener(this);
        }

        if (GDApplication.isTopMiddleMenuHidden()) {
            setTopMiddleMenuVisibility(false);
        }

        setTitle(R.string.diagnostic_history);
        int[] drawable = {R.drawable.select_right_top_btn_home};
        bottomLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_layout);
        resetTitleRightMenu(drawable);
        // Adds the print button to the bottom menu only when printing is enabled; the quick-enter
        // button is always present.
        if (!ThemeUtils.isPrintEnabled(mContext)) {
            resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.quick_enter);
        } else {
            resetBottomRightMenuByFragment(bottomLayout, bottomMenuListener, R.string.btn_print,
                    R.string.quick_enter);
        }

        contentLayout = (LinearLayout) getActivity().findViewById(R.id.ll_content);
        x431Image = (ImageView) mContentView.findViewById(R.id.img_x431);
        subtitleLayout = (LinearLayout) getActivity().findViewById(R.id.report_subtitle);
        titleLogoImage = (ImageView) mContentView.findViewById(R.id.iv_title_logo);
        if (!ThemeUtils.isChinaEdition()) {
            titleLogoImage.setImageResource(R.drawable.report_launch_x431_en);
        }
        int themeIndex = ThemeUtils.getThemeType(mContext);
        // Theme types 1 and 3 drop the subtitle bar and give the content a white background.
        if (themeIndex == 1 || themeIndex == 3) {
            subtitleLayout.setVisibility(View.GONE);
            contentLayout.setBackgroundColor(Color.WHITE);
        }

        if (ThemeUtils.isX431LogoHidden(mContext)
                || ThemeUtils.isLabeledCarInfoStyle(mContext)) {
            x431Image.setVisibility(View.GONE);
        }

        carInfoLayout = (LinearLayout) mContentView.findViewById(R.id.layout_car_info);
        // Labeled style: clears the scroll background, hides the six divider images and uses the
        // labeled car-info layout, in which each field shows its own bold label.
        if (ThemeUtils.isLabeledCarInfoStyle(mContext)) {
            mContentView.findViewById(R.id.sv_history_show_all).setBackgroundResource(R.color.transparent);
            mContentView.findViewById(R.id.iv_history_line1_left).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_history_line1_right).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_history_line2_left).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_history_line2_right).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_history_line3_left).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_history_line3_right).setVisibility(View.GONE);
            carInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_car_info_matco, null);
            carBrandText = (TextView) carInfoView.findViewById(R.id.tv_report_carbrand);
            engineText = (TextView) carInfoView.findViewById(R.id.tv_report_engine_size);
            vinText = (TextView) carInfoView.findViewById(R.id.tv_report_carvin);
            mileageText = (TextView) carInfoView.findViewById(R.id.tv_report_odo);
            plateText = (TextView) carInfoView.findViewById(R.id.tv_report_carnumber);
            testTimeText = (TextView) carInfoView.findViewById(R.id.tv_report_test_time);
            // Repair type, system count, voltage and repair man are hidden because this record
            // does not fill them.
            repairTypeText = (TextView) carInfoView.findViewById(R.id.tv_report_repair_type);
            repairTypeText.setVisibility(View.GONE);
            systemNumbersText = (TextView) carInfoView.findViewById(R.id.tv_report_system_numbers);
            systemNumbersText.setVisibility(View.GONE);
            voltageText = (TextView) carInfoView.findViewById(R.id.tv_report_voltage);
            voltageText.setVisibility(View.GONE);
            repairManText = (TextView) carInfoView.findViewById(R.id.tv_report_repair_man);
            repairManText.setVisibility(View.GONE);
            carSoftwareText = (TextView) carInfoView.findViewById(R.id.tv_report_vehicle_ver);
            diagSoftwareText = (TextView) carInfoView.findViewById(R.id.tv_report_apk_ver);
            pathText = (TextView) carInfoView.findViewById(R.id.tv_report_testpath);
            carPhotoLayout = (LinearLayout) carInfoView.findViewById(R.id.ll_car_photo);
            // In callback mode the car photo area is hidden.
            if (ThemeUtils.isCallbackMode()) {
                carPhotoLayout.setVisibility(View.GONE);
            }
            if (vehicleInfo != null) {
                // Joins year, mark and model with spaces, skipping empty parts: year Y, empty mark
                // and model N give "Y N". A trailing space is left when the model is empty.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(vehicleInfo.getYear())) {
                    sb.append(vehicleInfo.getYear()).append(" ");
                }
                if (!TextUtils.isEmpty(vehicleInfo.getMark())) {
                    sb.append(vehicleInfo.getMark()).append(" ");
                }
                if (!TextUtils.isEmpty(vehicleInfo.getModel())) {
                    sb.append(vehicleInfo.getModel());
                }
                carBrandText.setText(sb.toString());

                setLabeledText(vinText, getString(R.string.Historical_records_vin_txt), vehicleInfo.getVIN());
                setLabeledText(engineText, getString(R.string.Historical_records_engine_txt), engineInfo);
                setLabeledText(mileageText, getString(R.string.Historical_records_mileage_txt), ThemeUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
                setLabeledText(plateText, getString(R.string.diagnose_report_plate_number), vehicleInfo.getLicenseNumber());
                // Only this style runs the time through formatDate; the other layout shows the raw
                // timestamp.
                testTimeText.setText(formatDate(vehicleInfo.getTimeStamp()));
                setLabeledText(carSoftwareText, getString(R.string.Historical_records_car_model_software_version_txt), vehicleInfo.getVehicleSoftVersion());
                // The three software and path fields are set visible here in case the layout
                // starts them hidden.
                carSoftwareText.setVisibility(View.VISIBLE);
                setLabeledText(diagSoftwareText, getString(R.string.Historical_records_diagnostic_software_version_txt), vehicleInfo.getDiagSoftVersion());
                diagSoftwareText.setVisibility(View.VISIBLE);
                setLabeledText(pathText, getString(R.string.diagloghistorydetail_userOperatePath), vehicleInfo.getMenuPath());
                pathText.setVisibility(View.VISIBLE);
            }
        } else {
            // Plain style: separate title and value views, with values set through nullToEmpty so
            // that blank parts show as empty text.
            carInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_info_history, null);
            makeText = (TextView) carInfoView.findViewById(R.id.tv_make_value);
            plateText = (TextView) carInfoView.findViewById(R.id.tv_plate_value);
            carBrandText = (TextView) carInfoView.findViewById(R.id.tv_model_value);
            yearText = (TextView) carInfoView.findViewById(R.id.tv_year_value);
            colorText = (TextView) carInfoView.findViewById(R.id.tv_color_value);
            mileageText = (TextView) carInfoView.findViewById(R.id.tv_mileage_value);
            engineText = (TextView) carInfoView.findViewById(R.id.tv_engine_value);
            testTimeText = (TextView) carInfoView.findViewById(R.id.tv_testtime_value);
            vinText = (TextView) carInfoView.findViewById(R.id.tv_vin_value);
            carSoftwareText = (TextView) carInfoView.findViewById(R.id.tv_car_model_software_version_value);
            diagSoftwareText = (TextView) carInfoView.findViewById(R.id.tv_diagnostic_software_version_value);
            pathText = (TextView) carInfoView.findViewById(R.id.tv_diagnostic_path_value);
            makeTitleText = (TextView) carInfoView.findViewById(R.id.tv_make_title);
            modelTitleText = (TextView) carInfoView.findViewById(R.id.tv_model_title);
            yearTitleText = (TextView) carInfoView.findViewById(R.id.tv_year_title);
            vinTitleText = (TextView) carInfoView.findViewById(R.id.tv_vin_title);
            // Unless the make-first layout is on, the make slot shows the year, the model slot the
            // brand and the year slot the model. The values below are placed to match these
            // swapped titles.
            if (!ThemeUtils.isMakeFirstLayout()) {
                makeTitleText.setText(R.string.Historical_records_year_txt);
                modelTitleText.setText(R.string.my_customer_car_brand);
                yearTitleText.setText(R.string.Historical_records_model_txt);
            }
            if (vehicleInfo != null) {
                plateText.setText(nullToEmpty(vehicleInfo.getLicenseNumber()));
                // Prefers the car name; when it is empty, falls back to the trimmed mark, or ""
                // when the mark is empty too.
                String markname = TextUtils.isEmpty(vehicleInfo.getCar_name()) ?
                        nullToEmpty(vehicleInfo.getMark()).trim() : vehicleInfo.getCar_name();
                // One make name is matched case-insensitively and shown under another fixed name.
                if ("BENZ".equalsIgnoreCase(markname)) {
                    markname = "MERCEDES";
                }
                if (ThemeUtils.isMakeFirstLayout()) {
                    makeText.setText(markname);
                    carBrandText.setText(nullToEmpty(vehicleInfo.getModel()).trim());
                    yearText.setText(nullToEmpty(vehicleInfo.getYear()).trim());
                } else {
                    makeText.setText(nullToEmpty(vehicleInfo.getYear()).trim());
                    carBrandText.setText(markname);
                    yearText.setText(nullToEmpty(vehicleInfo.getModel()).trim());
                }
                colorText.setText(nullToEmpty(vehicleInfo.getColor()));
                mileageText.setText(ThemeUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
                engineText.setText(nullToEmpty(engineInfo));
                testTimeText.setText(vehicleInfo.getTimeStamp());
                vinText.setText(nullToEmpty(vehicleInfo.getVIN()));
                carSoftwareText.setText(vehicleInfo.getVehicleSoftVersion());
                diagSoftwareText.setText(vehicleInfo.getDiagSoftVersion());
                pathText.setText(vehicleInfo.getMenuPath());
            }
        }
        // Added only once both branches have filled their views, so one block is attached on each
        // call.
        carInfoLayout.addView(carInfoView);

        // The adapters are created empty; onSuccess fills them later for the load ids.
        dtcListView = (NoScrollerListView) getActivity().findViewById(R.id.listview_history_dtc);
        dtcAdapter = new DtcListAdapter(mContext);
        dtcListView.setAdapter(dtcAdapter);
        dtcListView.setDivider(null);

        // The actuation section is always hidden, though its adapter is still created and wired.
        getActivity().findViewById(R.id.layout_history_actuation_test).setVisibility(View.GONE);
        actuationListView = (NoScrollerListView) getActivity().findViewById(R.id.listview_history_actuation_test);
        actuationAdapter = new DtcNameAdapter(mContext);
        actuationListView.setAdapter(actuationAdapter);
        actuationListView.setDivider(null);

        getActivity().findViewById(R.id.tv_vehicle_title).setFocusable(true);
        getActivity().findViewById(R.id.tv_vehicle_title).setFocusableInTouchMode(true);
        getActivity().findViewById(R.id.tv_vehicle_title).requestFocus();
        // Started last, after both adapters and list views exist, which onSuccess dereferences
        // without checks.
        new DelayedRequestThread(this).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only in callback mode must the host activity implement DiagnoseMenuCallback. Otherwise
        // the cast fails, is logged and is rethrown with a message. Outside callback mode
        // diagnoseCallback stays null.
        if (ThemeUtils.isCallbackMode()) {
            try {
                diagnoseCallback = (DiagnoseMenuCallback) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
                throw new ClassCastException(
                        activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the shared data manager; the layout inflated here holds the list views and title
        // views that onActivityCreated looks up.
        historyManager = HistoryDataManager.getInstance(mContext);
        return inflater.inflate(R.layout.fragment_history_show_all, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (diagnoseCallback != null) {
            // Undoes the registration done in onActivityCreated, so the callback no longer points
            // at a view that is gone.
            diagnoseCallback.removeMenuListener();
        }
    }

    @Override
    public void onFailure(int reason, int id, Object data) {
        super.onFailure(reason, id, data);
        // The DTC load failure only closes the loading dialog. A print failure also sends message
        // 0 to the handler, as a print success in bitmap mode does, and then shows a failure
        // toast.
        switch (reason) {
            case dtcLoadWhat:
                LoadingDialog.dismissLoading(mContext);
                break;
            case 20013:
                handler.obtainMessage(0).sendToTarget();
                LoadingDialog.dismissLoading(mContext);
                ToastUtils.show(getActivity(), R.string.print_error_fail);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key, close the diagnose frame if it is still open.
        if (keyCode == KeyEvent.KEYCODE_BACK && ThemeUtils.isCallbackMode()) {
            if (DiagnoseManager.getInstance().isFrameOpen(DiagnoseManager.REPORT_FRAME)) {
                DiagnoseManager.getInstance().closeFrame();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-formats the mileage on each resume, in the same labeled or plain form that
        // onActivityCreated used. This is skipped when the views do not exist yet or when there is
        // no vehicle.
        DrawerManager.getInstance().initDrawer(getActivity());
        // Refresh the mileage text
        if (mileageText != null && vehicleInfo != null) {
            if (ThemeUtils.isLabeledCarInfoStyle(mContext)) {
                setLabeledText(mileageText, getString(R.string.Historical_records_mileage_txt), ThemeUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
            } else {
                mileageText.setText(ThemeUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
            }
        }
    }

    @Override
    public void onSuccess(int reason, Object data) {
        // Results that arrive after the fragment has lost its activity are dropped, so no view
        // lookups happen on a detached fragment.
        if (getActivity() == null) {
            return;
        }
        switch (reason) {
            case dtcLoadWhat:
                // The adapter gets the fragment's own list and flag, so the rows and the header
                // below use the same showSystemName value.
                dtcAdapter.items = dtcRecords;
                dtcAdapter.showSystem = showSystemName;
                dtcAdapter.notifyDataSetChanged();
                // The header view may be missing from the layout, so it is null-checked before its
                // visibility is set.
                TextView systemNameHeader = (TextView) getActivity().findViewById(R.id.history_dtc_sys_name);
                if (showSystemName) {
                    if (systemNameHeader != null) {
                        systemNameHeader.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (systemNameHeader != null) {
                        systemNameHeader.setVisibility(View.GONE);
                    }
                }
                LoadingDialog.dismissLoading(mContext);
                break;
            case actuationLoadWhat:
                actuationAdapter.items = actuationRecords;
                actuationAdapter.notifyDataSetChanged();
                LoadingDialog.dismissLoading(mContext);
                break;
            case 20013:
                // In text-print mode the outcome comes through PrintCallback instead, so this
                // result is ignored.
                if (!PrintUtil.isTextPrintMode(mContext)) {
                    handler.obtainMessage(0).sendToTarget();
                    LoadingDialog.dismissLoading(mContext);

                    // data is the Integer returned by the bitmap print branch of doInBackground,
                    // shown as an error-code toast.
                    ErrorCodeToast.show(getActivity(), (int) data);
                    // For this code, the connect dialog is shown when the connect option is on;
                    // otherwise only a hint to connect a printer is shown.
                    if (((int) data) == 4095) {
                        if (PreferenceHelper.getInstance(mContext).getBoolean(ConfigKeys.PRINT_CONNECT_ENABLED, false)) {
                            new PrintConnectDialog(mContext).show();
                        } else {
                            ToastUtils.show(mContext, R.string.print_connect_printer);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        if (bundle != null) {
            // The vehicle is read from the "VehicleInfo" key; other keys are left to the base
            // class.
            vehicleInfo = bundle.getParcelable("VehicleInfo");
            // The cloud record is looked up only for a non-empty VIN.
            if (vehicleInfo != null && !StringUtils.isEmpty(vehicleInfo.getVIN())) {
                CloudVehicleInfo cloudVehicle =
                        HistoryRecordManager.getInstance(mContext).queryRecord(vehicleInfo.getVIN(), true);
                if (cloudVehicle != null) {
                    if (!StringUtils.isEmpty(cloudVehicle.getEngine())) {
                        // Parts are joined with trailing spaces, skipping empty ones: engine E,
                        // displacement D, no cylinders and camshaft C give "E D C". Because of the
                        // +=, a second call with a cloud match appends to the previous text.
                        engineInfo += cloudVehicle.getEngine() + " ";
                    }
                    if (!StringUtils.isEmpty(cloudVehicle.getDisplacement())) {
                        engineInfo += cloudVehicle.getDisplacement() + " ";
                    }
                    if (!StringUtils.isEmpty(cloudVehicle.getCylinders())) {
                        engineInfo += cloudVehicle.getCylinders() + " ";
                    }
                    if (!StringUtils.isEmpty(cloudVehicle.getCamshaft())) {
                        engineInfo += cloudVehicle.getCamshaft();
                    }
                }
            }
            if (vehicleInfo != null) {
                // The China edition always uses the record's own engine and drops any cloud text.
                // Other editions use the record's engine only when nothing came from the cloud.
                if (ThemeUtils.isChinaEdition()) {
                    engineInfo = vehicleInfo.getEngine();
                } else {
                    // If you get engine from the cloud, do not rewrite it
                    if (StringUtils.isEmpty(engineInfo)) {
                        engineInfo = vehicleInfo.getEngine();
                    }
                }
            }
        }
    }

    private ImageView x431Image;
    private ImageView titleLogoImage;
    private String reportText;
    /**
     * Created with the fragment, so it exists before onActivityCreated passes it to the bottom
     * menu.
     */
    private ItemActionListener bottomMenuListener = new PrintMenuClickListener(this);


    /**
     * Receives message 0 after a bitmap print succeeds or a print fails.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MessageDispatchHandler(this);
}
