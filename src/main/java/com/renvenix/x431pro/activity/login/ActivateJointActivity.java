/*
 * Binds a connector to the account, starting with the serial number field prefilled from the
 * stored one. onClick checks the input and the login, then sends REQUEST_BIND, which
 * doInBackground turns into a bindSerialNo call. A response with code 0 makes that serial current,
 * broadcasts "login_change_serialno" and leaves through finishStep, the same exit as the title
 * bar's skip. Any other response shows a message and keeps the screen open.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 激活接头: binds a connector (its serial number and the activation code that came with it) to the
 * signed-in account; the bound serial number becomes the current one. Opened from the
 * registration ("FromRegister"), it ends with the registration's last step, also when skipped.
 */
public class ActivateJointActivity extends BaseTitleActivity {
    private static final int REQUEST_BIND = 301;
    private EditText serialNoEdit, activationCodeEdit;
    /**
     * Set from the trimmed field when Activate is tapped and read again by doInBackground and
     * onSuccess, so the serial bound and switched to is the one that passed the check.
     */
    private String serialNo;
    private boolean fromRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activate_joint);
        setTitle(R.string.activate_joint_title);
        fromRegister = getIntent().getBooleanExtra("FromRegister", false);
        String userName = getIntent().getStringExtra("UserName");
        // Without a UserName extra, the stored login name is shown.
        if (userName == null) {
            userName = PreferenceHelper.getInstance(this).getString("login_username");
        }
        ((TextView) findViewById(R.id.tv_activate_account)).setText(getString(R.string.activate_joint_account, userName));
        serialNoEdit = (EditText) findViewById(R.id.et_activate_serialno);
        activationCodeEdit = (EditText) findViewById(R.id.et_activate_code);
        serialNoEdit.setText(PreferenceHelper.getInstance(this).getString("serialNo"));
        findViewById(R.id.btn_activate).setOnClickListener(this);
        setRightMenu(R.string.register_skip);
        callbackListener = new ActivateJointClickListener(this);
    }

    /** The title bar's skip: leaves without binding. */
    void handleMenuItemSelect() {
        finishStep();
    }

    private void finishStep() {
        // Only the registration flow goes on to RegisterFinishActivity; otherwise the screen just
        // closes.
        if (fromRegister) {
            startActivity(new Intent(this, RegisterFinishActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_activate) {
            serialNo = serialNoEdit.getText().toString().trim();
            // The trimmed serial must be exactly 12 characters, e.g. " 123456789012 " passes but
            // 11 characters do not, and the code only needs to be non-empty.
            if (serialNo.length() != 12 || activationCodeEdit.getText().length() == 0) {
                ToastUtils.show(this, R.string.activate_joint_input_error);
            } else if (LoginHelper.checkLogin(this, 3)) {
                LoadingDialog.show(this, R.string.string_loading);
                applyRequest(REQUEST_BIND, true);
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_BIND) {
            return new EmailInfoModel(this).bindSerialNo(serialNo, activationCodeEdit.getText().toString().trim());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // The loading dialog is closed for every request code, not only REQUEST_BIND.
        LoadingDialog.dismiss(this);
        if (requestCode != REQUEST_BIND) {
            return;
        }
        BaseResponse response = (BaseResponse) result;
        if (response != null && response.getCode() == 0) {
            ThemeUtils.switchSerialNo(serialNo, this, null, 0);
            sendBroadcast(new Intent("login_change_serialno"));
            ToastUtils.show(this, R.string.activate_joint_success);
            finishStep();
        } else {
            // A null response shows the generic failure text, otherwise the server's message.
            ToastUtils.show(this, response == null ? getString(R.string.activate_joint_failed) : response.getMessage());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object error) {
        super.onFailure(requestCode, state, error);
        // A failed request only closes the dialog, leaving the input for another try.
        LoadingDialog.dismiss(this);
    }
}
