package com.renvenix.x431pro.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.module.login.model.TokenResponse;
import com.renvenix.x431pro.module.user.model.UserProfile;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.LoadingProgressDialog;

import java.io.IOException;
import java.util.List;

/**
 * Logs the user in and out. A login asks the cloud for a token; on success the token, the user and
 * the account are stored (login_state "1"), the serial number bound to the account becomes the
 * current one, "login" is broadcast, handler hears message 123 and the callback is told. Whatever
 * request code the login ran under reaches onSuccess, which subclasses extend. A failed login is
 * shown as a toast.
 */
public class LoginManager implements ResponseListener {
    /** The request code of logins that no caller numbered. */
    static final int REQUEST_LOGIN = 502;
    /** Told with message 123 after each successful login. */
    public Handler handler;
    protected final Context context;
    LoginSuccessCallback callback;
    private String userName;
    private String password;
    /** The open login form or "logging in" dialog, closed when the login ends. */
    private Dialog dialog;

    public LoginManager(Context context) {
        this.context = context;
    }

    /** Logged in means the preference login_state is "1" (see LoginHelper). */
    public static boolean isLoggedIn() {
        return LoginHelper.isLoggedIn(GDApplication.getContext());
    }

    /** Logged in and holding a token (a login conflict clears both). */
    public static boolean isLoginValid(Context context) {
        return LoginHelper.isLoggedIn(context)
                && !TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString("token"));
    }

    /** Logs in again with the stored account, or asks for one in the login form. */
    public void login() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String name = prefs.getString("login_username");
        String pass = prefs.getString("login_password");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            showLogin(REQUEST_LOGIN);
        } else {
            login(REQUEST_LOGIN, name, pass);
        }
    }

    public void login(String userName, String password) {
        login(REQUEST_LOGIN, userName, password);
    }

    void login(int requestCode, String userName, String password) {
        this.userName = userName;
        this.password = password;
        RequestManager.getInstance(context).request(requestCode, true, this);
    }

    public void relogin() {
        login();
    }

    public void relogin(LoginSuccessCallback callback) {
        this.callback = callback;
        login();
    }

    /**
     * Logs in again with the stored account behind a "logging in" dialog, which is returned; with
     * no stored account the login screen opens and null is returned.
     */
    public Dialog showLoginDialog() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String name = prefs.getString("login_username");
        String pass = prefs.getString("login_password");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
            LoginHelper.startLoginActivity(context);
            return null;
        }
        dialog = new LoadingProgressDialog(context, context.getString(R.string.login_logging_in));
        dialog.setCancelable(false);
        dialog.show();
        login(REQUEST_LOGIN, name, pass);
        return dialog;
    }

    public Dialog createDialog() {
        return showLoginDialog();
    }

    /** The login form; its login runs under requestCode. */
    public void showLogin(int requestCode) {
        dialog = new Dialog(context);
        dialog.setTitle(R.string.login);
        dialog.setContentView(R.layout.login_relogin);
        EditText nameEdit = (EditText) dialog.findViewById(R.id.et_login_username);
        EditText passEdit = (EditText) dialog.findViewById(R.id.et_login_password);
        nameEdit.setText(PreferenceHelper.getInstance(context).getString("login_username"));
        dialog.findViewById(R.id.btn_login_confirm).setOnClickListener(
                new LoginDialogClickListener(this, requestCode, nameEdit, passEdit));
        dialog.findViewById(R.id.btn_login_cancel).setOnClickListener(new LoginDialogClickListener(this, -1, null, null));
        dialog.show();
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void logout() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.put("token", "");
        prefs.put("login_state", "0");
        prefs.put("if_auto_login", "0");
        context.sendBroadcast(new Intent("logout"));
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        TokenResponse response = new EmailInfoModel(context).requestToken(userName, password,
                String.valueOf(System.currentTimeMillis()), "0", "");
        if (response == null || response.getCode() != 0 || response.getData() == null
                || TextUtils.isEmpty(response.getData().getToken())) {
            throw new RequestException(response == null ? null : response.getMessage());
        }
        return response;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        saveLogin((TokenResponse) result);
        dismissDialog();
        if (handler != null) {
            handler.obtainMessage(123).sendToTarget();
        }
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    @Override
    public void onFailure(int requestCode, int code, Object result) {
        if (dialog instanceof LoadingProgressDialog) {
            dismissDialog();
        }
        LoadingDialog.dismiss(context);
        if (code == RequestManager.NETWORK_UNAVAILABLE) {
            ToastUtils.show(context, R.string.common_network_unavailable);
        } else if (code == RequestManager.HTTP_ERROR) {
            ToastUtils.show(context, R.string.common_network_error);
        } else if (result != null && !TextUtils.isEmpty(result.toString())) {
            ToastUtils.show(context, result.toString());
        } else {
            ToastUtils.show(context, R.string.login_failed);
        }
    }

    private void saveLogin(TokenResponse response) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        TokenResponse.Data data = response.getData();
        prefs.put("token", data.getToken());
        prefs.put("user_id", data.getUser_id());
        prefs.put("login_username", userName);
        prefs.put("login_password", password);
        prefs.put("login_state", "1");
        prefs.put("if_auto_login", "1");
        prefs.put("isconflict", false);
        UserProfile user = data.getUser();
        if (user != null) {
            prefs.put("user_name", user.getUser_name());
            try {
                prefs.put(UserProfile.class.getName(), PreferenceHelper.serialize(user));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new LoginSessionHelper().saveSession(userName, password);
        context.sendBroadcast(new Intent("login"));
        bindSerialNo(data.getSerialNos());
    }

    /**
     * The account's first bound serial number becomes the current one unless the current one is
     * bound to it already.
     */
    private void bindSerialNo(List<String> serialNos) {
        if (serialNos == null || serialNos.isEmpty()
                || serialNos.contains(PreferenceHelper.getInstance(context).getString("serialNo"))) {
            return;
        }
        ThemeUtils.switchSerialNo(serialNos.get(0), context, null, 0);
        context.sendBroadcast(new Intent("login_and_change_serialno"));
        context.sendBroadcast(new Intent("login_change_serialno"));
    }
}
