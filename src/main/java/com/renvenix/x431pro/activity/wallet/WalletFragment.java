/*
 * Shows the user's wallet. When the user is logged in, it requests the bound address and the
 * balance, then shows either the wallet info block or the panel for creating or binding an
 * address. doInBackground runs the WalletService call for each request code, and onSuccess or
 * onFailure updates the views for that code. Creating an address takes two requests in order: 1009
 * derives an address from the password, and its success fires 1001 to save it. Binding goes
 * straight to 1001 with the typed address. The start button fetches version info for a separate
 * app, then either opens the already downloaded file or downloads it behind a progress dialog.
 */
package com.renvenix.x431pro.activity.wallet;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.common.utils.DeviceUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.wallet.model.WalletAddressResponse;
import com.renvenix.x431pro.module.wallet.model.WalletBalanceResponse;
import com.renvenix.x431pro.module.wallet.service.WalletService;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import com.renvenix.base.ui.ScreenUtils;

/**
 * 
 * 钱包
 * 
 */

public class WalletFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Created by the first request that runs in doInBackground, then reused by every later request
	 * code.
	 */
	private WalletService walletService;
	TextView passwordErrorView;
	private LinearLayout walletInfoLayout;
	private TextView startWalletView;
	LinearLayout createAddressLayout;
	private LinearLayout checkAddressLayout;
	TextView checkAddressView;
	private TextView pointDetailView;
	private EditText passwordInput;
	private RadioGroup checkAddressGroup;
	private RadioButton createAddressRadio;
	private RadioButton bindAddressRadio;
	EditText addressInput;
	private EditText confirmPasswordInput;
	private LinearLayout appDesLayout;
	private TextView queryBalanceView;
	private TextView balanceView;
	private TextView addressView;
	private TextView howGetPointView;
	/**
	 * Address saved by request 1001. onClick sets it from the bind input, or the 1009 reply sets
	 * it to the generated address. It is shown and stored only after the save succeeds.
	 */
	private String walletAddress;

	/**
	 * 刷新用户钱包信息
	 */
	final void refreshWallet() {
		// When logged in, fires the address query (1008) and the balance query (1010) under one
		// loading dialog. The 1008 success branch does not dismiss that dialog. It closes on the
		// balance reply or on any failure.
		if (LoginHelper.checkLogin(mContext, 2)) {
			// Sends nothing before the content view exists, because every reply writes into its
			// views.
			if (mContentView != null) {
				LoadingDialog.showDialog(mContext);
				request(1008);
				request(1010);
			}
		} else {
			// Logged out: shows the create/bind panel and the app description in place of wallet
			// info.
			showCreatePanel(true);
		}
	}

	/**
	 * 打开下载完成的APP文件
	 * 
	 * @param filePath
	 */
	void openAppFile(String filePath) {
		Bundle bundle = new Bundle();
		NetworkUtils.openFile(mContext, filePath, bundle);
	}

	/**
	 * Switches between two exclusive states: the address panel plus app description, or the wallet
	 * info block.
	 */
	private void showCreatePanel(boolean isShow) {
		if (isShow) {
			checkAddressLayout.setVisibility(View.VISIBLE);
			appDesLayout.setVisibility(View.VISIBLE);
			walletInfoLayout.setVisibility(View.GONE);
		} else {
			checkAddressLayout.setVisibility(View.GONE);
			appDesLayout.setVisibility(View.GONE);
			walletInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		// Runs the service call that matches the request code. Codes not listed here go to the
		// base class.
		switch (requestCode) {
		case 1000: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			// The version reply is read as a LatestVersionResponse in onSuccess.
			return walletService.queryVisionInfo("0");
		}
		case 1008: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			return walletService.queryAddressRelation();
		}
		case 1010: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			return walletService.queryBalance();
		}
		case 1009: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			// Reads the password field when this runs. onSuccess treats the returned object as the
			// new address string.
			return WalletService.createPrivateKey(passwordInput.getText()
					.toString());
		}
		case 1001: {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			// walletAddress must be set before request 1001 is fired. Both the bind path and the
			// 1009 reply do this first.
			return walletService.saveAddressRelation(walletAddress);
		}
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set here only in single-pane layout.
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.cars_wallet);
		}
		resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		walletInfoLayout = (LinearLayout) mContentView
				.findViewById(R.id.ll_wallet_info);
		createAddressLayout = (LinearLayout) mContentView
				.findViewById(R.id.ll_create_wallet_address);
		checkAddressLayout = (LinearLayout) mContentView
				.findViewById(R.id.ll_check_wallet_addr);
		checkAddressGroup = (RadioGroup) mContentView
				.findViewById(R.id.rg_check_wallet_address);
		createAddressRadio = (RadioButton) mContentView
				.findViewById(R.id.rb_create_wallet_address);
		bindAddressRadio = (RadioButton) mContentView
				.findViewById(R.id.rb_bind_wallet_address);
		passwordInput = (EditText) mContentView
				.findViewById(R.id.et_wallet_password);
		confirmPasswordInput = (EditText) mContentView
				.findViewById(R.id.et_wallet_corfim_password);
		addressInput = (EditText) mContentView
				.findViewById(R.id.et_input_wallet_address);
		passwordErrorView = (TextView) mContentView
				.findViewById(R.id.tv_wallet_password_error);
		checkAddressView = (TextView) mContentView
				.findViewById(R.id.tv_check_wallet_address);
		checkAddressView.setOnClickListener(this);
		startWalletView = (TextView) mContentView
				.findViewById(R.id.tv_start_wallet);
		startWalletView.setOnClickListener(this);
		queryBalanceView = (TextView) mContentView
				.findViewById(R.id.tv_query_balance);
		queryBalanceView.setOnClickListener(this);
		balanceView = (TextView) mContentView
				.findViewById(R.id.tv_wallet_balance);
		addressView = (TextView) mContentView
				.findViewById(R.id.tv_wallet_address);
		checkAddressGroup
				.setOnCheckedChangeListener(new WalletModeCheckListener(this));
		WalletAddressTextWatcher textWatcher = new WalletAddressTextWatcher(
				this);
		passwordInput.addTextChangedListener(textWatcher);
		confirmPasswordInput.addTextChangedListener(textWatcher);
		pointDetailView = (TextView) mContentView
				.findViewById(R.id.tv_point_detail);
		pointDetailView.setOnClickListener(this);
		howGetPointView = (TextView) mContentView
				.findViewById(R.id.tv_how_get_point);
		howGetPointView.setOnClickListener(this);
		appDesLayout = (LinearLayout) mContentView
				.findViewById(R.id.ll_wallet_app_des);
		// Starts in the wallet-info state, then makes that block INVISIBLE so it keeps its space.
		// Nothing shows until the replies from refreshWallet choose a state.
		showCreatePanel(false);
		walletInfoLayout.setVisibility(View.INVISIBLE);
		// Listens for login and logout broadcasts. onDetach unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("login");
		intentFilter.addAction("logout");
		mContext.registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		// Ignores rapid repeated taps on every button below.
		if (ThemeUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_point_detail:
			replaceFragment(WalletPointDetailFragment.class.getName());
			break;
		case R.id.tv_how_get_point:
			replaceFragment(WalletPointInstructionsFragment.class.getName());
			break;
		case R.id.tv_query_balance:
			LoadingDialog.showDialog(mContext);
			request(1010);
			break;
		case R.id.tv_start_wallet:
			// A restricted serial number only gets a device tip. Otherwise a logged-in user starts
			// the version query for the wallet app.
			if (ThemeUtils.isSerialNoRestricted(mContext, ThemeUtils.getSerialNo(mContext))) {
				DeviceUtils.showTip(mContext);
			} else if (LoginHelper.checkLogin(mContext, 1)) {
				request(1000);
				LoadingDialog.showDialog(mContext);
			}
			break;
		case R.id.tv_check_wallet_address:
			if (LoginHelper.checkLogin(mContext, 1)) {
				// Create mode: the password must be 8 to 20 characters and must match its
				// confirmation. A 7-character password stops at the first check. Each failure
				// shows its message and breaks out, so no request is sent and no loading dialog
				// appears.
				if (createAddressRadio.isChecked()) {
					// 校验密码，生成地址
					String password = passwordInput.getText().toString();
					if (password.length() < 8) {
						passwordErrorView
								.setText(R.string.password_error_length_8);
						passwordErrorView.setVisibility(View.VISIBLE);
						break;
					} else if (password.length() > 20) {
						passwordErrorView
								.setText(R.string.password_error_length_20);
						passwordErrorView.setVisibility(View.VISIBLE);
						break;
					}
					String confirmPassword = confirmPasswordInput.getText()
							.toString();
					if (!password.equals(confirmPassword)) {
						passwordErrorView
								.setText(R.string.mine_twopwds_not_same);
						passwordErrorView.setVisibility(View.VISIBLE);
						break;
					}
					request(1009);
				} else {
					// 校验绑定的地址，绑定地址
					walletAddress = addressInput.getText().toString();
					// Bind mode: the typed address must pass the wallet address format check. A
					// bad address gets a toast and a field error, and the break skips the loading
					// dialog.
					if (StringUtils.isWalletAddress(walletAddress)) {
						request(1001);
					} else {
						ToastUtils.show(mContext, R.string.input_wallet_address);
						addressInput
								.setError(getString(R.string.input_wallet_address));
						break;
					}
				}
				// Reached only after request 1009 or 1001 was fired, because every validation
				// failure breaks out before this line.
				LoadingDialog.showDialog(mContext);
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (!ScreenUtils.isDualPane(mContext)) {
			setTitle(R.string.cars_wallet);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallet, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Matches the registration made in onActivityCreated.
		if (loginReceiver != null) {
			mContext.unregisterReceiver(loginReceiver);
		}
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object message) {
		super.onFailure(requestCode, errorCode, message);
		// Any failure dismisses the loading dialog. A failed address query or save falls back to
		// the create panel and clears the stored address.
		if (mContentView != null) {
			LoadingDialog.dismissDialog(mContext);
			switch (requestCode) {
			case 1008:
			case 1001: {
				showCreatePanel(true);
				ThemeUtils.saveWalletAddress(mContext, "");
				break;
			}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MineSingleton.getInstance().applyState(37);
		// Runs on every resume, so the address and balance reload when the user comes back from
		// login or from the point pages.
		refreshWallet();
	}

	/**
	 * Download dialog views and state. They are filled in only when the wallet app file is not yet
	 * on disk.
	 */
	ProgressDialog progressDialog;
	TextView downloadRatioView;
	ProgressBar downloadProgressBar;
	FileDownloader appDownloader;
	Handler handler = new FragmentProgressHandler(this);
	String appPath;
	private String appUrl;

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (mContentView != null) {
			switch (requestCode) {
			case 1000: {
				// 获取白本升级信息
				LoadingDialog.dismissDialog(mContext);
				// A version reply with code 0 and data gives the download URL. The file name is
				// the text after the last slash, so a URL ending in /wallet.apk maps to wallet.apk
				// in the download directory.
				if (result != null) {
					LatestVersionResponse appVersion = (LatestVersionResponse) result;
					if (appVersion.getCode() == 0
							&& appVersion.getData() != null) {
						appUrl = appVersion.getData().getUrl();
						String appFileName = appUrl.substring(appUrl
								.lastIndexOf("/") + 1);
						File appFile = new File(PathUtils.getDownloadDir(), appFileName);
						appPath = appFile.getPath();
						// If a file with that name already exists, it is opened without
						// downloading again.
						if (appFile.exists()) {
							openAppFile(appPath);
						} else {
							// 显示下载对话框
							View progressView = LayoutInflater.from(mContext)
									.inflate(R.layout.layout_sellerapp_install,
											null);
							// The progress dialog cannot be cancelled. Key presses go to
							// WalletBackKeyListener while the download runs.
							progressDialog = new ProgressDialog(mContext,
									R.style.DiagnoseProgressDialogTheme);
							progressDialog.show();
							progressDialog.setContentView(progressView);
							progressDialog.setCancelable(false);
							progressDialog
									.setOnKeyListener(new WalletBackKeyListener(
											this));
							TextView installNoticeView = (TextView) progressView
									.findViewById(R.id.tv_install);
							installNoticeView
									.setText(R.string.wallet_app_install_title);
							downloadRatioView = (TextView) progressView
									.findViewById(R.id.tv_downlaod_sellerapp_ratio);
							downloadProgressBar = (ProgressBar) progressView
									.findViewById(R.id.downlaod_sellerapp_progress);
							// One downloader is created and then reused on later taps.
							if (appDownloader == null) {
								appDownloader = new FileDownloader();
							}
							appDownloader.download(appUrl, appPath,
									new WalletDownloadProgressListener(this));
						}
					} else {
						ToastUtils.show(mContext, R.string.down_state_3);
					}
				}
				break;
			}
			case 1008: {
				// 查询绑定地址成功，显示地址，并隐藏创建地址布局
				if (result != null) {
					WalletAddressResponse response = (WalletAddressResponse) result;
					// The address counts as bound only with code 0, non-null data and a non-empty
					// purse address. In that case it is shown, the info block is revealed and the
					// address is saved through ThemeUtils. Otherwise the panel returns and the
					// stored address is cleared.
					if (response.getCode() == 0 && response.getData() != null
							&& !TextUtils.isEmpty(response.getData().getPurse_addr())) {
						addressView.setText(getString(R.string.wallet_address_activated)
								+ response.getData().getPurse_addr());
						showCreatePanel(false);
						Logger.debug("msp", "data: " + response.getData());
						ThemeUtils.saveWalletAddress(
								mContext,
								response.getData().getPurse_addr());
					} else {
						showCreatePanel(true);
						ThemeUtils.saveWalletAddress(mContext, "");
					}
				} else {
					// A null reply shows the panel but leaves the stored address as it was.
					showCreatePanel(true);
				}
				break;
			}
			case 1001: {
				LoadingDialog.dismissDialog(mContext);
				if (result != null) {
					BaseResponse response = (BaseResponse) result;
					if (response.getCode() == 0) {
						addressView
								.setText(getString(R.string.wallet_address_activated)
										+ walletAddress);
						// The balance text starts at 0 for the newly saved address.
						balanceView.setText("0");
						showCreatePanel(false);
						// Only the create path, with the bind radio unchecked, offers the backup
						// dialog.
						if (!bindAddressRadio.isChecked()) {
							// 创建地址，显示备份地址对话框
							ConfirmDialog confirmDialog = new ConfirmDialog(
									mContext);
							confirmDialog.setButtonStyle(2);
							confirmDialog.setCancelable(false);
							confirmDialog.setNegativeButton(
									R.string.skip, true,
									new WalletEmptyClickListener(this));
							confirmDialog.setPositiveButton(
									R.string.regist_wallet_back_up, true,
									new WalletBackupClickListener(this));
							confirmDialog
									.setMessage(getString(R.string.regist_wallet_success_tip));
							confirmDialog.show();
						}
						ThemeUtils.saveWalletAddress(mContext, walletAddress);
						// Clears all three inputs, so the panel is empty if it is shown again.
						addressInput.setText("");
						passwordInput.setText("");
						confirmPasswordInput.setText("");
					} else {
						ToastUtils.show(mContext,
								R.string.check_wallet_address_failure);
						ThemeUtils.saveWalletAddress(mContext, "");
						showCreatePanel(true);
					}
				} else {
					showCreatePanel(true);
				}
				break;
			}
			case 1009: {
				LoadingDialog.dismissDialog(mContext);
				if (result != null) {
					// The 1009 result is the generated address. It is saved at once by chaining
					// request 1001, whose reply dismisses the dialog shown again here.
					walletAddress = (String) result;
					request(1001);
					LoadingDialog.showDialog(mContext);
				} else {
					ToastUtils.show(mContext,
							R.string.check_wallet_address_failure);
				}
				break;
			}
			case 1010: {
				LoadingDialog.dismissDialog(mContext);
				if (result != null) {
					WalletBalanceResponse response = (WalletBalanceResponse) result;
					// A successful balance reply also switches to the wallet info state. The final
					// state therefore follows whichever of the 1008 and 1010 replies arrives last.
					if (response.getCode() == 0) {
						balanceView.setText(response.getData());
						showCreatePanel(false);
					}
				}
				break;
			}
			}
		}
	}

	/**
	 * Created with the fragment, registered in onActivityCreated and unregistered in onDetach.
	 */
	private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);
}
