/*
 * Drives a password reset through four server requests, each numbered by a REQUEST_ constant and
 * run through the base activity's request handling. doInBackground turns a request code into an
 * EmailInfoModel call built from the account, contact and code fields, and onSuccess reacts by
 * request code. The account lookup fills userInfo and the contact flags; sending a code starts a
 * resend countdown; checking the code enables submit; the reset blanks the user's saved password
 * and broadcasts RESET_PASSWORD. The submit button's enabled state also records that a code was
 * accepted, so retrievePassword refuses until a check has succeeded.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.module.user.model.UserProfile;
import com.renvenix.x431pro.module.user.model.UserProfileResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码: the connector's serial number (12 characters) finds the account; a code sent to its
 * phone or e-mail, once accepted, lets a new password be set.
 */
public class FindPasswordActivity extends BaseTitleActivity {
    /**
     * Request codes that doRequest passes on and that doInBackground, onSuccess and onFailure
     * switch on.
     */
    private static final int REQUEST_USER_INFO = 201;
    private static final int REQUEST_SEND_CODE = 202;
    private static final int REQUEST_CHECK_CODE = 203;
    private static final int REQUEST_RESET = 204;

    Context context;
    EditText accountEdit, contactEdit, verifyCodeEdit;
    private EditText newPasswordEdit, confirmPasswordEdit;
    Button getCodeButton, submitButton;
    /**
     * Copies of the inputs, taken when a request is made. doInBackground reads these fields rather
     * than the views, apart from the new password. They start empty, so a request made before any
     * input sends empty strings.
     */
    String account = "", contact = "", verifyCode = "";
    /** When the last request went out, to refuse repeats within 2000 ms. */
    long lastRequestTime;
    CountDownTimer countDownTimer;
    /** 0 phone, 1 e-mail. */
    int retrieveType;
    List<String> typeList;
    ArrayAdapter<String> typeAdapter;
    private Spinner typeSpinner;
    private RetrieveTypeSelectedListener typeListener;
    /** The account found for the serial number, and which contacts it has. */
    UserProfile userInfo;
    boolean hasMobile, hasEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findpassword);
        setTitle(R.string.retrieve_password);
        context = this;
        accountEdit = (EditText) findViewById(R.id.et_retrieve_account);
        contactEdit = (EditText) findViewById(R.id.et_retrieve_contact);
        verifyCodeEdit = (EditText) findViewById(R.id.et_retrieve_verify_code);
        newPasswordEdit = (EditText) findViewById(R.id.et_retrieve_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_retrieve_confirm_password);
        getCodeButton = (Button) findViewById(R.id.btn_retrieve_get_code);
        submitButton = (Button) findViewById(R.id.btn_retrieve_submit);
        typeSpinner = (Spinner) findViewById(R.id.sp_retrieve_type);

        typeList = new ArrayList<String>();
        typeList.add(getString(R.string.retrieve_password_by_phone));
        typeList.add(getString(R.string.retrieve_password_by_email));
        typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeList);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        typeListener = new RetrieveTypeSelectedListener(this);
        typeSpinner.setOnItemSelectedListener(typeListener);

        accountEdit.addTextChangedListener(new AccountInputWatcher(this));
        accountEdit.setOnEditorActionListener(new AccountEditorActionListener(this));
        verifyCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        // The activity itself handles both buttons in onClick. Submit starts disabled until a
        // successful REQUEST_CHECK_CODE reply enables it in onSuccess.
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        setRightMenu(R.string.retrieve_password_submit);
        callbackListener = new RetrieveClickListener(this);
    }

    void doRequest(int requestCode, boolean needResult) {
        applyRequest(requestCode, needResult);
    }

    /** Sets the new password, when both entries agree and a code was accepted. */
    void retrievePassword() {
        String password = newPasswordEdit.getText().toString();
        // The checks run in order: accepted code, the StringUtils password rule, then a match with
        // the confirmation. The loading dialog shows and the reset request goes out only when all
        // three pass.
        if (!submitButton.isEnabled()) {
            ToastUtils.show(this, R.string.register_identify_code_error);
        } else if (!StringUtils.isPasswordValid(password)) {
            ToastUtils.show(this, R.string.retrieve_password_invalid);
        } else if (!password.equals(confirmPasswordEdit.getText().toString())) {
            ToastUtils.show(this, R.string.mine_twopwds_not_same);
        } else {
            LoadingDialog.show(this, R.string.string_loading);
            doRequest(REQUEST_RESET, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_retrieve_get_code:
            contact = contactEdit.getText().toString();
            // A code is sent only after an account lookup has succeeded and the contact passes
            // isContactValid. The button stays disabled while the request runs, so repeated taps
            // cannot send twice; onSuccess on failure and onFailure re-enable it.
            if (userInfo == null || !StringUtils.isContactValid(contact)) {
                ToastUtils.show(this, R.string.register_contact_invalid);
            } else {
                getCodeButton.setEnabled(false);
                doRequest(REQUEST_SEND_CODE, true);
            }
            break;
        case R.id.btn_retrieve_submit:
            retrievePassword();
            break;
        default:
            break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        EmailInfoModel model = new EmailInfoModel(this);
        switch (requestCode) {
        case REQUEST_USER_INFO:
            return model.queryUserInfo(account);
        case REQUEST_SEND_CODE:
            return model.sendVerifyCode(contact);
        case REQUEST_CHECK_CODE:
            return model.checkVerifyCode(contact, verifyCode);
        case REQUEST_RESET:
            return model.resetPassword(account, contact, verifyCode, newPasswordEdit.getText().toString());
        default:
            return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadingDialog.dismiss(this);
        BaseResponse response = (BaseResponse) result;
        // Every reply is cast to BaseResponse; code 0 means success, and a null result counts as
        // failure.
        boolean ok = response != null && response.getCode() == 0;
        switch (requestCode) {
        case REQUEST_USER_INFO:
            // A failed lookup clears userInfo and both flags, so the get-code button refuses until
            // a later lookup succeeds. The spinner listener is then re-run with the current
            // position after the flags have been updated.
            userInfo = ok ? ((UserProfileResponse) response).getData() : null;
            hasMobile = userInfo != null && !StringUtils.isEmpty(userInfo.getMobile());
            hasEmail = userInfo != null && !StringUtils.isEmpty(userInfo.getEmail());
            if (!ok) {
                ToastUtils.show(this, R.string.retrieve_password_account_unknown);
            }
            typeListener.onItemSelected(typeSpinner, null, typeSpinner.getSelectedItemPosition(), 0);
            break;
        case REQUEST_SEND_CODE:
            if (ok) {
                // The timer is kept in a field so that onDestroy can cancel it.
                countDownTimer = new ResendCountDownTimer(this);
                countDownTimer.start();
                ToastUtils.show(this, R.string.register_identify_code_sent);
            } else {
                getCodeButton.setEnabled(true);
                ToastUtils.show(this, response == null ? "" : response.getMessage());
            }
            break;
        case REQUEST_CHECK_CODE:
            // Submit's enabled state records whether the code was accepted; a rejected code
            // disables it again.
            submitButton.setEnabled(ok);
            if (!ok) {
                ToastUtils.show(this, R.string.register_identify_code_error);
            }
            break;
        case REQUEST_RESET:
            if (ok) {
                // The user's saved password is blanked in the device's session list, so the old
                // one is not filled in at login. The RESET_PASSWORD broadcast carries the user
                // name to receivers such as the one LoginActivity registers.
                new LoginSessionHelper().clearPassword(userInfo.getUser_name());
                Intent intent = new Intent("RESET_PASSWORD");
                intent.putExtra("username", userInfo.getUser_name());
                sendBroadcast(intent);
                ToastUtils.show(this, R.string.retrieve_password_success);
                finish();
            } else {
                ToastUtils.show(this, response == null ? "" : response.getMessage());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object error) {
        super.onFailure(requestCode, state, error);
        LoadingDialog.dismiss(this);
        // Only a failed code send needs undoing here, because getCodeButton was disabled before
        // that request.
        if (requestCode == REQUEST_SEND_CODE) {
            getCodeButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that the countdown does not keep running after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
