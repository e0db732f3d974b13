/*
 * Lets a newly registered user create a wallet. After password checks, request 9000 derives a
 * private key from the password, and the returned address is then saved to the server with request
 * 9005; on success the password form is swapped for an address panel. Requests start with
 * applyRequest, run in doInBackground and report back to onSuccess or onFailure under the same
 * code. A result for 9001 either opens the wallet app package if it is already on disk or shows a
 * progress dialog and downloads it; the downloader, dialog and handler fields are shared with
 * helper classes. Skip links continue to the activation screen.
 */
package com.renvenix.x431pro.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;
import com.renvenix.x431pro.activity.wallet.WalletBackupInstructionsActivity;
import com.renvenix.x431pro.activity.wallet.WalletPointInstructionsActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.wallet.service.WalletService;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * wallet create activity
 */
public class RegistWalletActivity extends BaseTitleActivity {

    private View createAddressButton;

    private EditText passwordEdit;
    private EditText confirmPasswordEdit;

    private LinearLayout inputPasswordLayout, walletInfoLayout;

    private TextView walletAddressView;

    private View saveWalletButton;

    private ScrollView scrollView;

    private TextView skipTextView, skip2TextView;

    /**
     * Registration credentials, forwarded unchanged to the activation screen by both skip links.
     */
    private String userName, passWord;

    private TextView howGetPointView;

    /**
     * Address returned by key creation (9000). It is kept so that the save request 9005 can send
     * it and the 9005 result can display and store it.
     */
    private String walletAddress;

    /*
     * 钱包模块
     */
    private WalletService walletModule;

    /**
     * Wallet app download URL from the 9001 response; its last path segment names the local file.
     */
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regist_wallet);
        if (GDApplication.shouldHideSessionIcons()) {
            hideNewSessionIcons();
        }

        // Missing keys default to empty strings, but with no extras at all both credential fields
        // stay null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            userName = bundle.getString("UserName", "");
            passWord = bundle.getString("PassWord", "");
        }

        setTitle(R.string.regist_wallet);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_comfirm_password);
        createAddressButton = findViewById(R.id.btn_create_address);
        // The activity itself is the click listener for every clickable view here, and onClick
        // dispatches by view id.
        createAddressButton.setOnClickListener(this);

        skipTextView = (TextView) findViewById(R.id.tv_skip);
        // ORs in the underline flag so the skip link is drawn underlined while keeping the paint's
        // other flags.
        skipTextView.getPaint().setFlags(skipTextView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        skipTextView.setOnClickListener(this);

        inputPasswordLayout = (LinearLayout) findViewById(R.id.ll_input_password);
        walletInfoLayout = (LinearLayout) findViewById(R.id.ll_wallet_info);
        walletAddressView = (TextView) findViewById(R.id.tv_wallet_address);

        skip2TextView = (TextView) findViewById(R.id.tv_skip2);
        skip2TextView.setOnClickListener(this);

        saveWalletButton = (Button) findViewById(R.id.btn_save_wallet);
        saveWalletButton.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        howGetPointView = (TextView) findViewById(R.id.tv_how_get_point);
        howGetPointView.setOnClickListener(this);
        // Installs a WalletCallback bound to this activity as the base class's callback listener.
        callbackListener = new WalletCallback(this);
    }

    @Override
    public Object doInBackground(int arg0) throws RequestException {
        Object object = null;
        switch (arg0) {
        case 9000: // create private key
            if (walletModule == null) {
                walletModule = new WalletService(activityContext);
            }
            // The password is read from the field when the request runs. onSuccess treats the
            // result as the new address string.
            object = WalletService.createPrivateKey(passwordEdit.getText().toString());
            break;

        case 9001: // query wallet app info
            if (walletModule == null) {
                walletModule = new WalletService(activityContext);
            }
            object = walletModule.queryVisionInfo("0");
            break;

        case 9005: // save wallet address
            if (walletModule == null) {
                walletModule = new WalletService(activityContext);
            }
            // Sends the address stored when the 9000 result arrived.
            object = walletModule.saveAddressRelation(walletAddress);
            break;
        default:
            break;
        }
        return object;
    }

    @Override
    public void onClick(View arg0) {
        // The superclass sees the click first; this switch then acts on this screen's ids.
        super.onClick(arg0);
        Intent intent = null;
        switch (arg0.getId()) {
        case R.id.tv_how_get_point:
            intent = new Intent(activityContext, WalletPointInstructionsActivity.class);
            startActivity(intent);
            break;

        case R.id.btn_create_address:
            // Wallet creation only proceeds when LoginHelper.checkLogin with 3 returns true.
            if (LoginHelper.checkLogin(activityContext, 3)) {
                String password = passwordEdit.getText().toString();
                // Length is checked before the match test and must be 8 to 20 characters
                // inclusive. For example, a 7-character password shows the 8-character error, and
                // a 21-character one shows the 20-character error, even if the confirmation
                // differs.
                if (password.length() < 8) {
                    ToastUtils.show(RegistWalletActivity.this, R.string.password_error_length_8);
                    return;
                }

                if (password.length() > 20) {
                    ToastUtils.show(RegistWalletActivity.this, R.string.password_error_length_20);
                    return;
                }

                if (!password.equals(confirmPasswordEdit.getText().toString())) {
                    ToastUtils.show(RegistWalletActivity.this, R.string.mine_twopwds_not_same);
                    return;
                }
                // Starts key creation and shows the loading dialog, which onSuccess or onFailure
                // hides.
                applyRequest(9000, true);
                LoadingDialog.showLoading(activityContext);
            }
            break;

        case R.id.tv_skip:
        case R.id.tv_skip2:
            // Both skip links leave the wallet step for the activation screen, flagged as coming
            // from registration. This page is finished so Back does not return to it.
            intent = new Intent(activityContext, ActivateJointActivity.class);
            intent.putExtra("UserName", userName);
            intent.putExtra("PassWord", passWord);
            intent.putExtra("FromRegister", true);
            startActivity(intent);
            finish();
            break;

        case R.id.btn_save_wallet:
            intent = new Intent(activityContext, WalletBackupInstructionsActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    @Override
    public void onSuccess(int arg0, Object arg1) {
        // The loading dialog is hidden first for every code; 9000 shows it again when it chains
        // into 9005.
        LoadingDialog.hideLoading(activityContext);
        switch (arg0) {
        case 9000: // create private key
            // A non-null result is taken as the new address and saved at once with request 9005; a
            // null result only shows a failure message.
            if (arg1 != null) {
                walletAddress = (String) arg1;
                applyRequest(9005, true);
                LoadingDialog.showLoading(activityContext);
            } else {
                ToastUtils.show(activityContext, R.string.check_wallet_address_failure);
            }
            break;
        case 9005: // save wallet address
            // A null 9005 result changes nothing on screen or in storage.
            if (arg1 != null) {
                BaseResponse response = (BaseResponse) arg1;
                // Code 0 means the address was accepted: the view scrolls to the top, shows the
                // address after its label, replaces the password form with the info panel and
                // stores the address. Any other code stores an empty address instead.
                if (response.getCode() == 0) {
                    String address = walletAddress;
                    scrollView.scrollTo(0, 0);
                    walletAddressView.setText(getString(R.string.wallet_address_activated) + address);
                    walletInfoLayout.setVisibility(View.VISIBLE);
                    inputPasswordLayout.setVisibility(View.GONE);
                    ThemeUtils.saveWalletAddress(activityContext, walletAddress);
                } else {
                    ToastUtils.show(activityContext, R.string.check_wallet_address_failure);
                    ThemeUtils.saveWalletAddress(activityContext, "");
                }
            }
            break;

        case 9001: // query wallet app info
            if (arg1 != null) {
                LatestVersionResponse response = (LatestVersionResponse) arg1;
                if (response.getCode() == 0 && response.getData() != null) {
                    downloadUrl = response.getData().getUrl();
                    // The file name is the text after the last slash, so a URL ending in
                    // "/wallet.apk" gives "wallet.apk". A URL with no slash keeps the whole
                    // string, because lastIndexOf returns -1 and the substring starts at 0.
                    String mAppName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                    File tempFile = new File(PathUtils.getDownloadDir(), mAppName);
                    downloadPath = tempFile.getPath();

                    // An existing file is opened directly; otherwise the install dialog is shown
                    // and the file is downloaded to downloadPath.
                    if (!tempFile.exists()) {
                        View installView = LayoutInflater.from(activityContext).inflate(
                                R.layout.layout_sellerapp_install, null);
                        // The dialog is shown before its content view is set, and it cannot be
                        // cancelled, so key presses are left to WalletProgressKeyListener.
                        installProgressDialog = new ProgressDialog(activityContext, R.style.DiagnoseProgressDialogTheme);
                        installProgressDialog.show();
                        installProgressDialog.setContentView(installView);
                        installProgressDialog.setCancelable(false);
                        installProgressDialog.setOnKeyListener(new WalletProgressKeyListener(this));

                        // 设置提示标题
                        TextView titleView = (TextView) installView.findViewById(R.id.tv_install);
                        titleView.setText(R.string.wallet_app_install_title);

                        // 显示下载比例
                        downloadRatioView = (TextView) installView.findViewById(R.id.tv_downlaod_sellerapp_ratio);

                        // 下载进度条
                        downloadProgressBar = (ProgressBar) installView.findViewById(R.id.downlaod_sellerapp_progress);

                        // 异步下载sellerapp ，回调监听器
                        if (sellerAppDownloader == null) {
                            sellerAppDownloader = new FileDownloader();
                        }
                        // The download runs asynchronously, and progress and completion go to
                        // SellerAppDownloadCallback, which is given this activity.
                        sellerAppDownloader.download(downloadUrl, downloadPath, new SellerAppDownloadCallback(this));

                    } else {
                        openSellerApp(downloadPath);
                    }
                } else {
                    // A non-zero code or missing data shows a download-state message instead.
                    ToastUtils.show(activityContext, R.string.down_state_3);
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onFailure(int arg0, int arg1, Object arg2) {
        // The base class handles the failure first. The loading dialog is then hidden for every
        // code, and a failed save (9005) clears the stored wallet address.
        super.onFailure(arg0, arg1, arg2);
        LoadingDialog.hideLoading(activityContext);
        switch (arg0) {
        case 9005: // save wallet address
            ThemeUtils.saveWalletAddress(activityContext, "");
            break;

        default:
            break;
        }

    }

    /*
     * 打开seller app
     */
    void openSellerApp(String app2Path) {
        // An empty bundle is passed, so the app starts with no extra data from this screen.
        Bundle bundle = new Bundle();
        NetworkUtils.startSellerApp(activityContext, app2Path, bundle);
    }

    /*
     * 文件下载流程
     */
    Handler handler = new WalletHandler(this);
    /**
     * Download state shared by the download flow: target path, install dialog, its progress views
     * and the downloader. They are package-private, so helper classes in this package can reach
     * them.
     */
    String downloadPath;
    ProgressDialog installProgressDialog;
    ProgressBar downloadProgressBar;

    TextView downloadRatioView;

    FileDownloader sellerAppDownloader;
}
