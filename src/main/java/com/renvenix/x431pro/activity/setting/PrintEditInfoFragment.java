/*
 * Edits six shop fields held in ShopInfoStore. onResume fills the text boxes from the store, and
 * the save button writes every trimmed box back. When a serial number is stored and the first four
 * fields are filled, the button also starts background request 100. doInBackground sends the
 * serial number with the first five values captured by that click, and onSuccess records in
 * preferences whether the cloud answered with code 0.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.utils.ShopInfoStore;

/**
 * Workshop information printed on the reports. Saved locally, and sent to the cloud under the
 * serial number when name, address, phone and email are all given.
 */
public class PrintEditInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * KEYS and EDITS pair by index, so KEYS[i] is the store key of box EDITS[i] and both must keep
     * the same length and order. The upload check relies on indexes 0 to 3 being name, address,
     * phone and email.
     */
    private static final String[] KEYS = { "companyName", "companyAddress", "companyPhoneNumber",
            "companyEmail", "company_zipcode", "companyFax" };
    private static final int[] EDITS = { R.id.edit_company_name, R.id.edit_company_address,
            R.id.edit_company_phone, R.id.edit_company_email, R.id.edit_company_zipcode, R.id.edit_company_fax };
    /**
     * Filled by onClick and read later on the background thread by doInBackground, so the upload
     * sends exactly what was saved at that click.
     */
    private final String[] values = new String[KEYS.length];

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_print_edit_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContentView.findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.setting_print_info_txt);
        for (int i = 0; i < KEYS.length; i++) {
            // A key with no stored value shows an empty box instead of the text "null".
            String value = ShopInfoStore.getInstance().getValue(KEYS[i]);
            ((EditText) mContentView.findViewById(EDITS[i])).setText(value == null ? "" : value);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < KEYS.length; i++) {
            // Trimmed before saving, so a box holding only spaces is stored as empty and blocks
            // the upload.
            values[i] = ((EditText) mContentView.findViewById(EDITS[i])).getText().toString().trim();
            ShopInfoStore.getInstance().setValue(KEYS[i], values[i]);
        }
        // The toast reports the local save and shows whether or not an upload follows.
        ToastUtils.show(mContext, R.string.save_success);
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        // An upload needs the serial number plus name, address, phone and email; zip code and fax
        // may be empty.
        if (!StringUtils.isEmpty(serialNo) && !StringUtils.isEmpty(values[0]) && !StringUtils.isEmpty(values[1])
                && !StringUtils.isEmpty(values[2]) && !StringUtils.isEmpty(values[3])) {
            request(100);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        // Only values[0] to values[4] are sent, so the fax in values[5] is kept locally only.
        return new ReportAction(mContext).savePrintInfo(PreferenceHelper.getInstance(mContext).getString("serialNo"),
                values[0], values[1], values[2], values[3], values[4]);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // A null result or any non-zero code stores false, so this flag reads true only after the
        // cloud accepted the info.
        PreferenceHelper.getInstance(mContext).putBoolean("sava_print_info_result",
                result != null && ((BaseResponse) result).getCode() == 0);
    }
}
