/*
 * Registers a new account through three network steps, all run by the base activity's request
 * cycle: doRequest starts a request by code, doInBackground makes the call for that code through
 * EmailInfoModel, and onSuccess or onFailure updates the page with the result. The contact in use
 * when a code is sent is kept in codeTarget, so the later code check asks about that same contact.
 * The check's outcome, held in codeVerified, gates the register button through isInputComplete.
 * When the register call answers with code 0, a LoginManager logs the new account in, and
 * RegisterLoginCallback then calls openNextStep, which leaves this page.
 */
package com.renvenix.x431pro.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.Locale;

/**
 * 用户注册页面: user name, password twice, a contact (phone or e-mail) checked by a verification
 * code, the country, and the terms. A registered account is logged in and goes on to the wallet
 * (when enabled) or to the connector activation.
 */
public class RegisterActivity extends BaseTitleActivity {
    /**
     * The first two codes are request codes for the base class's cycle. PICK_TERMS and
     * PICK_COUNTRY instead tell apart, in onActivityResult, the two pages opened for a result.
     */
    private static final int REQUEST_SEND_CODE = 2010;
    private static final int REQUEST_REGISTER = 2030;
    private static final int PICK_TERMS = 1;
    private static final int PICK_COUNTRY = 2;

    Context context;
    EditText userNameEdit, passwordEdit, confirmPasswordEdit, contactEdit, identifyCodeEdit;
    /**
     * These start empty rather than null, so password.equals and the validators in isInputComplete
     * have a non-null value before any text is typed.
     */
    String userName = "", password = "", confirmPassword = "", contact = "";
    Button registerButton;
    private Button getCodeButton;
    private TextView countryView;
    private CheckBox agreeCheck;
    /**
     * Holds the default locale's region code until a country is picked, and is sent with the
     * register call. The code can be empty when the locale has no country.
     */
    private String countryCode;
    /** The contact the last code went to, and whether the code typed for it was accepted. */
    private String codeTarget;
    private boolean codeVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist);
        setTitle(R.string.user_guide_register);
        context = this;
        userNameEdit = (EditText) findViewById(R.id.et_register_username);
        passwordEdit = (EditText) findViewById(R.id.et_register_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_register_confirm_password);
        contactEdit = (EditText) findViewById(R.id.et_register_contact);
        identifyCodeEdit = (EditText) findViewById(R.id.et_register_identify_code);
        getCodeButton = (Button) findViewById(R.id.btn_register_get_code);
        registerButton = (Button) findViewById(R.id.btn_register);
        countryView = (TextView) findViewById(R.id.tv_register_country);
        agreeCheck = (CheckBox) findViewById(R.id.cb_register_agree);

        // A device set to de_DE, for example, starts with the code "DE" and that country's display
        // name.
        countryCode = Locale.getDefault().getCountry();
        countryView.setText(Locale.getDefault().getDisplayCountry());

        userNameEdit.addTextChangedListener(new UserNameWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
        contactEdit.addTextChangedListener(new ContactWatcher(this));
        identifyCodeEdit.addTextChangedListener(new IdentifyCodeWatcher(this));
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // The button stays off until a code check succeeds. Each check's answer in onSuccess
        // re-evaluates it through isInputComplete.
        registerButton.setEnabled(false);
        countryView.setOnClickListener(this);
        findViewById(R.id.tv_register_terms).setOnClickListener(this);
        findViewById(R.id.tv_register_profile).setOnClickListener(this);
    }

    /** Every field is valid, both passwords match and the contact's code was accepted. */
    boolean isInputComplete() {
        // The checks run left to right and stop at the first one that fails. codeVerified is set
        // only by the code-check answers in onSuccess.
        return StringUtils.isUserNameValid(userName) && StringUtils.isPasswordValid(password)
                && password.equals(confirmPassword) && StringUtils.isContactValid(contact) && codeVerified;
    }

    /**
     * Every request of this page starts here. Its result comes back under the same code in
     * onSuccess or onFailure.
     */
    void doRequest(int requestCode) {
        applyRequest(requestCode, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_register_get_code:
            // The contact is read at tap time, so the code goes to what the field holds now, and
            // doInBackground copies that value into codeTarget.
            contact = contactEdit.getText().toString();
            if (!StringUtils.isContactValid(contact)) {
                ToastUtils.show(this, R.string.register_contact_invalid);
            } else {
                // The button stays off while the send is pending, so a second send cannot start.
                // onSuccess and onFailure for REQUEST_SEND_CODE turn it back on.
                getCodeButton.setEnabled(false);
                LoadingDialog.show(this, R.string.register_send_identify_code);
                doRequest(REQUEST_SEND_CODE);
            }
            break;
        case R.id.btn_register:
            // An unchecked terms box shows a hint. An incomplete form does nothing and shows no
            // message.
            if (!agreeCheck.isChecked()) {
                ToastUtils.show(this, R.string.register_agree_terms);
            } else if (isInputComplete()) {
                LoadingDialog.show(this, R.string.register_registering);
                doRequest(REQUEST_REGISTER);
            }
            break;
        case R.id.tv_register_country:
            startActivityForResult(new Intent(this, CountrySelectActivity.class), PICK_COUNTRY);
            break;
        case R.id.tv_register_terms:
            startActivityForResult(new Intent(this, RegistMerchantTermsAndPoliciesActivity.class), PICK_TERMS);
            break;
        case R.id.tv_register_profile:
            startActivity(new Intent(this, RegisterProfileActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page changes nothing: the terms box and the chosen country stay as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_TERMS) {
            agreeCheck.setChecked(true);
        } else if (requestCode == PICK_COUNTRY && data != null) {
            countryCode = data.getStringExtra("country_code");
            countryView.setText(data.getStringExtra("country_name"));
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        EmailInfoModel model = new EmailInfoModel(this);
        switch (requestCode) {
        case REQUEST_SEND_CODE:
            // Recording the target here ties the later check to the contact the code was sent to,
            // even if the field is edited afterwards.
            codeTarget = contact;
            return model.sendVerifyCode(codeTarget);
        // Both codes check the typed code against codeTarget, and they share one handling here and
        // in onSuccess.
        case 2011:
        case 2021:
            return model.checkVerifyCode(codeTarget, identifyCodeEdit.getText().toString());
        case REQUEST_REGISTER:
            // The register call sends the current contact, not codeTarget, together with the code
            // typed now.
            return model.register(userName, password, contact, countryCode, identifyCodeEdit.getText().toString());
        default:
            return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        LoadingDialog.dismiss(this);
        // A null result counts as failure, and a response counts as success only when its code is
        // 0.
        BaseResponse response = (BaseResponse) result;
        boolean ok = response != null && response.getCode() == 0;
        switch (requestCode) {
        case REQUEST_SEND_CODE:
            getCodeButton.setEnabled(true);
            // On failure the toast shows the server's message, or a generic text when there was no
            // response.
            ToastUtils.show(this, ok ? getString(R.string.register_identify_code_sent)
                    : response == null ? getString(R.string.register_failed) : response.getMessage());
            break;
        case 2011:
        case 2021:
            // Each check replaces the flag, so a later failed check withdraws an earlier success
            // and turns the button off again.
            codeVerified = ok;
            if (!ok) {
                ToastUtils.show(this, R.string.register_identify_code_error);
            }
            registerButton.setEnabled(isInputComplete());
            break;
        case REQUEST_REGISTER:
            if (ok) {
                // The dismiss above closed the dialog, so it is shown again for the login.
                // openNextStep dismisses it.
                LoadingDialog.show(this, R.string.login_logging_in);
                LoginManager loginManager = new LoginManager(this);
                loginManager.callback = new RegisterLoginCallback(this);
                loginManager.login(userName, password);
            } else {
                ToastUtils.show(this, response == null ? getString(R.string.register_failed) : response.getMessage());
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
        // Only the send request has a button to restore; the other requests just lose their
        // loading dialog.
        if (requestCode == REQUEST_SEND_CODE) {
            getCodeButton.setEnabled(true);
        }
    }

    /**
     * The next step of the registration, once the new account is logged in: the wallet when it is
     * enabled, else the connector activation.
     */
    void openNextStep() {
        LoadingDialog.dismiss(this);
        // The flag defaults to false, so when nothing is stored the activation page is opened.
        boolean isEnableWallet = PreferenceHelper.getInstance(this).getBoolean("enable_cars_Wallet", false);
        Intent intent = new Intent(this, isEnableWallet ? RegistWalletActivity.class : ActivateJointActivity.class);
        // Either page receives the new credentials and the FromRegister flag under the same extra
        // names.
        intent.putExtra("UserName", userName);
        intent.putExtra("PassWord", password);
        intent.putExtra("FromRegister", true);
        startActivity(intent);
        // Finishing removes this page, so going back does not return to a completed registration.
        finish();
    }
}
