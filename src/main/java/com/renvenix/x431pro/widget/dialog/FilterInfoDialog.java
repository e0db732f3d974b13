/*
 * Filter dialog for a report list. It shows a repair-type spinner and four text fields (VIN, car
 * type, car model, customer), and on save passes the chosen values to the attached
 * ReportPagersFragment through applyFilter. setFilterInfo fills the spinner and fields from an int
 * repair type and four strings. The constructor calls it with -1 and empty strings, so a new
 * dialog starts on the first spinner entry with blank fields. The caller must set reportFragment
 * before save can do anything.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.ClearEditText;

public final class FilterInfoDialog extends BaseDialog {
    private Context context;
    private View contentView = null;
    private Button saveButton;
    private Button skipButton;
    private Spinner repairTypeSpinner;
    private ClearEditText vinEdit;
    /**
     * Set from outside after construction. While it is null, the save button neither filters nor
     * closes the dialog.
     */
    public ReportPagersFragment reportFragment = null;
    private ClearEditText carModelEdit;
    private ClearEditText customerEdit;
    private ClearEditText carTypeEdit;

    public FilterInfoDialog(Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.filter);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_filter_info, null);
        this.saveButton = (Button) this.contentView.findViewById(R.id.btn_info_save);
        // The dialog itself listens to both buttons, and onClick tells them apart by view id.
        this.saveButton.setOnClickListener(this);
        this.skipButton = (Button) this.contentView.findViewById(R.id.btn_info_skip);
        this.skipButton.setOnClickListener(this);
        this.skipButton.setBackgroundDrawable(ThemeUtils.getButtonBackground(context));
        setFilterInfo(-1, "", "", "", "");
    }

    @Override
    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Looks up the views and rebuilds the spinner adapter on every call, so a second call fully
     * resets the form. An empty string clears its matching field.
     */
    public final void setFilterInfo(int i, String vin, String carType, String carModel, String customer) {
        this.repairTypeSpinner = (Spinner) this.contentView.findViewById(R.id.spinner_repair_type);
        this.vinEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_vin);
        this.carTypeEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_type);
        this.carModelEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_car_model);
        this.customerEdit = (ClearEditText) this.contentView.findViewById(R.id.edit_customer);
        if (ThemeUtils.isCustomerRequired(this.context)) {
            this.customerEdit.setHint(this.context.getResources().getString(R.string.customer_info_red) + ":");
        }
        // The order of these entries defines the position mapping in the switch below and its
        // reverse in onClick.
        String[] repairTypes = {this.context.getString(R.string.all_repair), this.context.getString(R.string.pre_repair), this.context.getString(R.string.post_repair), this.context.getString(R.string.diagnostic)};
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(this.context, R.layout.area_spinner_checked_view, repairTypes);
        arrayAdapter.setDropDownViewResource(R.layout.area_display_item);
        this.repairTypeSpinner.setAdapter(arrayAdapter);
        // Spinner position 0 is "all", so repair types are shifted by one
        switch (i) {
            case 0:
                this.repairTypeSpinner.setSelection(1);
                break;
            // Example: i = 1 selects position 2, which is the post_repair entry.
            case 1:
                this.repairTypeSpinner.setSelection(2);
                break;
            case 2:
                this.repairTypeSpinner.setSelection(3);
                break;
            // Reached for -1 from the constructor and for any value outside 0 to 2.
            default:
                this.repairTypeSpinner.setSelection(0);
                break;
        }
        if (!StringUtils.isEmpty(vin)) {
            this.vinEdit.setText(vin);
            // Puts the cursor at the end of the prefilled text.
            this.vinEdit.setSelection(vin.length());
        } else {
            this.vinEdit.setText("");
        }
        if (!StringUtils.isEmpty(carType)) {
            this.carTypeEdit.setText(carType);
            this.carTypeEdit.setSelection(carType.length());
        } else {
            this.carTypeEdit.setText("");
        }
        if (!StringUtils.isEmpty(carModel)) {
            this.carModelEdit.setText(carModel);
            this.carModelEdit.setSelection(carModel.length());
        } else {
            this.carModelEdit.setText("");
        }
        if (!StringUtils.isEmpty(customer)) {
            this.customerEdit.setText(customer);
            this.customerEdit.setSelection(customer.length());
        } else {
            this.customerEdit.setText("");
        }
        // Focus the first empty field
        if (StringUtils.isEmpty(vin)) {
            this.vinEdit.requestFocus();
        } else if (StringUtils.isEmpty(carType)) {
            this.carTypeEdit.requestFocus();
        } else if (StringUtils.isEmpty(carModel)) {
            this.carModelEdit.requestFocus();
        } else {
            // Reached when VIN, car type and car model are all non-empty, even if the customer
            // field is empty too.
            this.customerEdit.requestFocus();
        }
    }

    @Override
    public final void onClick(View view) {
        // The base handler runs for every clicked view, before the id switch.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.btn_info_save:
                if (this.reportFragment != null) {
                    // Reverses the mapping in setFilterInfo: spinner positions 1 to 3 give types 0
                    // to 2, and position 0 leaves -1. For example, position 3 gives 2.
                    int i = -1;
                    switch (this.repairTypeSpinner.getSelectedItemPosition()) {
                        case 1:
                            i = 0;
                            break;
                        case 2:
                            i = 1;
                            break;
                        case 3:
                            i = 2;
                            break;
                    }
                    // The texts are passed exactly as typed, possibly empty, with no trimming.
                    String vin = this.vinEdit.getText().toString();
                    String carType = this.carTypeEdit.getText().toString();
                    String carModel = this.carModelEdit.getText().toString();
                    String customer = this.customerEdit.getText().toString();
                    if (this.reportFragment != null) {
                        this.reportFragment.applyFilter(i, vin, carType, carModel, customer);
                    }
                    // The dialog closes only after applyFilter has run.
                    dismiss();
                    return;
                }
                return;
            case R.id.btn_info_skip:
                dismiss();
                return;
            default:
                return;
        }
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
