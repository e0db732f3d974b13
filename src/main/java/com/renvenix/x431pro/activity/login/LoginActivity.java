/*
 * Runs the login screen. On create it reads the device's saved sessions through
 * LoginSessionHelper, pre-fills the last user name from preferences along with its saved password,
 * and offers every saved name as a completion. The confirm button checks both fields and hands
 * them to a LoginScreenManager, which closes the screen on success; the two links open
 * RegisterActivity and FindPasswordActivity. A receiver for RESET_PASSWORD and locale changes is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录页面: user name (the accounts used on this device are offered) and password; links to
 * registration and to the password recovery.
 */
public class LoginActivity extends BaseTitleActivity {
    AutoCompleteTextView usernameEdit;
    EditText passwordEdit;
    Button loginButton;
    /** The saved password of the account shown when the screen opened. */
    String savedPassword;
    /** The accounts used on this device, with their saved passwords. */
    HashMap<String, String> sessionInfo;
    private LoginResetReceiver resetReceiver;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        setTitle(R.string.login);
        usernameEdit = (AutoCompleteTextView) findViewById(R.id.et_login_username);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        loginButton = (Button) findViewById(R.id.btn_login_confirm);

        // loadSessionInfo returns an empty map rather than null when nothing is stored or the
        // stored JSON does not parse, so keySet and containsKey below always have a map to work
        // on.
        sessionInfo = new LoginSessionHelper().loadSessionInfo();
        String lastName = PreferenceHelper.getInstance(this).getString("login_username");
        usernameEdit.setText(lastName);
        usernameEdit.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                new ArrayList<String>(sessionInfo.keySet())));
        usernameEdit.setOnItemClickListener(new SavedAccountClickListener(this));
        // For example, if the last name is "user1" and the sessions hold {"user1": ""} after a
        // reset, the password field stays empty; a name missing from the map also gives "".
        savedPassword = sessionInfo.containsKey(lastName) ? sessionInfo.get(lastName) : "";
        passwordEdit.setText(savedPassword);
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_login_register).setOnClickListener(this);
        findViewById(R.id.tv_login_forget_password).setOnClickListener(this);

        loginManager = new LoginScreenManager(this);
        resetReceiver = new LoginResetReceiver(this);
        IntentFilter filter = new IntentFilter("RESET_PASSWORD");
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(resetReceiver, filter);
    }

    /** Fills the saved password of the account picked from the offered ones. */
    void fillSavedPassword() {
        // A name that was typed rather than picked may be missing from the map; get then returns
        // null and the field is cleared.
        String password = sessionInfo.get(usernameEdit.getText().toString());
        passwordEdit.setText(password == null ? "" : password);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_login_confirm:
            // The name is trimmed but the password is not, so spaces count as password characters.
            String name = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (name.length() == 0) {
                ToastUtils.show(this, R.string.login_input_username);
            } else if (password.length() == 0) {
                ToastUtils.show(this, R.string.login_input_password);
            } else {
                // The manager closes this dialog: LoginScreenManager.onSuccess does so on success,
                // and LoginManager.onFailure on failure.
                LoadingDialog.show(this, R.string.login_logging_in);
                loginManager.login(name, password);
            }
            break;
        case R.id.tv_login_register:
            startActivity(new Intent(this, RegisterActivity.class));
            break;
        case R.id.tv_login_forget_password:
            startActivity(new Intent(this, FindPasswordActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate; a receiver left registered would leak the
        // activity.
        unregisterReceiver(resetReceiver);
        super.onDestroy();
    }
}
