/*
 * Dialog that collects VIN, make, model and year for an IM readiness report. The constructor fills
 * each field from its argument or, when that is empty, from the shared DiagnoseInfo singleton. It
 * then locks every field that ends up non-empty, so only missing values can be typed. On save, the
 * values are written back to DiagnoseInfo, and the VIN is also stored in preferences under
 * "car_vin". The attached IMReadinessFragment is then told to reload its vehicle info.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.IMReadinessFragment;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.ClearEditText;

public final class ImReportInfoDialog extends BaseDialog {
    private String carMake = "";
    private String carModel = "";
    private String carYear = "";
    private Context context;
    private View contentView = null;
    /**
     * The caller must set this. If it is null, save still stores the values but the dialog stays
     * open.
     */
    public IMReadinessFragment imReadinessFragment = null;
    private PreferenceHelper infoStore;
    private ClearEditText makeEdit;
    private ClearEditText modelEdit;
    public int screenWidth;
    public LinearLayout spaceLayout;
    private ClearEditText vinEdit;
    private String vinString;
    private Button saveButton;
    private Button skipButton;
    private ClearEditText yearEdit;

    public ImReportInfoDialog(Context context, String vin, String make, String model, String year) {
        super(context);
        this.context = context;
        this.vinString = vin;
        this.carMake = make;
        this.carModel = model;
        this.carYear = year;
        // The title is picked from a global mode flag that is read once, at construction.
        if (ThemeUtils.isHistoricalRecordsMode()) {
            setTitle(R.string.Historical_records_title_txt);
        } else {
            setTitle(R.string.diagnose_report_add_information);
        }
        this.infoStore = PreferenceHelper.getInstance(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_im_report_info, null);
        this.saveButton = (Button) this.contentView.findViewById(R.id.btn_info_save);
        this.saveButton.setOnClickListener(this);
        this.skipButton = (Button) this.contentView.findViewById(R.id.btn_info_skip);
        this.skipButton.setOnClickListener(this);
        this.spaceLayout = (LinearLayout) this.contentView.findViewById(R.id.linespace);
        // In landscape on small screens show the spacer, in portrait hide it
        if (this.context.getResources().getConfiguration().orientation == 2) {
            this.screenWidth = NetworkUtils.getScreenWidth(this.context);
            if (this.screenWidth < 650) {
                this.spaceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.spaceLayout.setVisibility(View.GONE);
        }
        this.vinEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_vin_name);
        this.makeEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_make);
        this.modelEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_model);
        this.yearEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_year);
        // Empty arguments fall back to the current diagnosis values, so a caller can pass empty
        // strings to reuse them.
        if (StringUtils.isEmpty(this.vinString)) {
            this.vinString = DiagnoseInfo.getInstance().getVin();
        }
        if (StringUtils.isEmpty(this.carMake)) {
            this.carMake = DiagnoseInfo.getInstance().getMake();
        }
        if (StringUtils.isEmpty(this.carModel)) {
            this.carModel = DiagnoseInfo.getInstance().getModel();
        }
        if (StringUtils.isEmpty(this.carYear)) {
            this.carYear = DiagnoseInfo.getInstance().getYear();
        }
        if (!TextUtils.isEmpty(this.vinString)) {
            this.vinEdit.setText(this.vinString);
            // Dropping the key listener makes the VIN read-only, while setTextIsSelectable still
            // lets it be selected and copied. The other fields are disabled outright instead.
            this.vinEdit.setKeyListener(null);
            this.vinEdit.setTextIsSelectable(true);
            this.vinEdit.setOnFocusChangeListener(null);
            this.vinEdit.setClearIconVisible(false);
        }
        if (!TextUtils.isEmpty(this.carMake)) {
            this.makeEdit.setText(this.carMake);
            this.makeEdit.setEnabled(false);
            this.makeEdit.setClearIconVisible(false);
        }
        if (!TextUtils.isEmpty(this.carModel)) {
            this.modelEdit.setText(this.carModel);
            this.modelEdit.setEnabled(false);
            this.modelEdit.setClearIconVisible(false);
        }
        if (!TextUtils.isEmpty(this.carYear)) {
            this.yearEdit.setText(this.carYear);
            this.yearEdit.setEnabled(false);
            this.yearEdit.setClearIconVisible(false);
        }
    }

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than save runs the base handler; the skip button also dismisses the dialog
        // first.
        int id = view.getId();
        if (id != R.id.btn_info_save) {
            if (id == R.id.btn_info_skip) {
                dismiss();
            }
            super.onClick(view);
            return;
        }
        // A blank field is stored as an empty string, so saving overwrites earlier DiagnoseInfo
        // values rather than keeping them.
        if (!TextUtils.isEmpty(this.makeEdit.getText())) {
            DiagnoseInfo.getInstance().setMake(this.makeEdit.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setMake("");
        }
        if (!TextUtils.isEmpty(this.modelEdit.getText())) {
            DiagnoseInfo.getInstance().setModel(this.modelEdit.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setModel("");
        }
        if (!TextUtils.isEmpty(this.yearEdit.getText())) {
            DiagnoseInfo.getInstance().setYear(this.yearEdit.getText().toString());
        } else {
            DiagnoseInfo.getInstance().setYear("");
        }
        // The VIN is stored as typed, even when empty, in both preferences and DiagnoseInfo.
        String vin = this.vinEdit.getText().toString();
        this.infoStore.putString("car_vin", vin);
        DiagnoseInfo.getInstance().setVin(vin);
        IMReadinessFragment iMReadinessFragment = this.imReadinessFragment;
        // Without a fragment the method ends here, after the values are already stored, and it
        // neither dismisses nor calls the base handler.
        if (iMReadinessFragment == null) {
            return;
        }
        // Runs after all values are written and before the dialog is dismissed.
        iMReadinessFragment.reloadVehicleInfo(Boolean.valueOf(true));
        dismiss();
        super.onClick(view);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
}
