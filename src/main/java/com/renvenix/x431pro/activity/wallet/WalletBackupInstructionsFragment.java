/*
 * Lists three fixed backup steps; the adapter holds this fragment so that its button can call
 * onBackupClick. That method checks login and starts request 1000, which fetches the wallet app's
 * latest version. onSuccess then opens the app file at once if it is already in the download
 * folder. Otherwise it shows a progress dialog that cannot be cancelled and downloads the file
 * with FileDownloader, handing BackupProgressListener this fragment.
 */
package com.renvenix.x431pro.activity.wallet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;
import com.renvenix.x431pro.activity.wallet.adapter.BackupInstructionsAdapter;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.wallet.model.PointInstructions;
import com.renvenix.x431pro.module.wallet.service.WalletService;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包备份说明: the steps of backing up the wallet keystore in the wallet app; the button of the
 * last step starts the wallet app, downloading it first when it is missing.
 */
public class WalletBackupInstructionsFragment extends BaseFragment {
	/**
	 * Created on the first request and reused for later ones.
	 */
	private WalletService walletService;
	ProgressDialog progressDialog;
	/**
	 * Package-visible and filled in onSuccess, and only when a download starts.
	 */
	TextView downloadRatioView;
	ProgressBar downloadProgressBar;
	FileDownloader appDownloader;
	Handler handler = new BackupInstructionsHandler(this);
	String appPath;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<PointInstructions> instructions = new ArrayList<PointInstructions>();
		instructions.add(new PointInstructions(getString(R.string.backup_wallet_title_1),
				getString(R.string.backup_wallet_des_1), R.drawable.backup_wallet_1));
		instructions.add(new PointInstructions(getString(R.string.backup_wallet_title_2),
				getString(R.string.backup_wallet_des_2), R.drawable.backup_wallet_2));
		instructions.add(new PointInstructions(getString(R.string.backup_wallet_title_3),
				getString(R.string.backup_wallet_des_3), R.drawable.backup_wallet_3));
		BackupInstructionsAdapter adapter = new BackupInstructionsAdapter(mContext, instructions);
		adapter.fragment = this;
		ListView listView = (ListView) mContentView.findViewById(R.id.lv_point_instructions);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_point_instructions, container, false);
	}

	/**
	 * 启动钱包APP进行备份
	 */
	public final void onBackupClick() {
		// Without a passing login check nothing happens: no dialog and no request.
		if (LoginHelper.checkLogin(mContext, 1)) {
			LoadingDialog.showDialog(mContext);
			// The request code 1000 ties this click to the branches in doInBackground and
			// onSuccess.
			request(1000);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		if (requestCode == 1000) {
			if (walletService == null) {
				walletService = new WalletService(mContext);
			}
			// Asks for the version info of kind "0"; onSuccess casts the result to
			// LatestVersionResponse.
			return walletService.queryVisionInfo("0");
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Ignores other request codes and any answer that arrives after the view is gone.
		if (mContentView == null || requestCode != 1000) {
			return;
		}
		LoadingDialog.dismissDialog(mContext);
		LatestVersionResponse appVersion = (LatestVersionResponse) result;
		// A failed answer, or one without data, only shows a toast.
		if (appVersion == null || appVersion.getCode() != 0 || appVersion.getData() == null) {
			ToastUtils.show(mContext, R.string.down_state_3);
			return;
		}
		String appUrl = appVersion.getData().getUrl();
		// The file is named after the last path segment of the address, e.g. an address ending in
		// "/wallet.apk" gives "wallet.apk" in the download folder.
		File appFile = new File(PathUtils.getDownloadDir(), appUrl.substring(appUrl.lastIndexOf("/") + 1));
		appPath = appFile.getPath();
		// A file already there is opened without downloading it again.
		if (appFile.exists()) {
			onDownloadFinished(appPath);
			return;
		}
		View progressView = LayoutInflater.from(mContext).inflate(R.layout.layout_sellerapp_install, null);
		progressDialog = new ProgressDialog(mContext, R.style.DiagnoseProgressDialogTheme);
		progressDialog.show();
		progressDialog.setContentView(progressView);
		// The dialog cannot be dismissed by the user while the app downloads.
		progressDialog.setCancelable(false);
		((TextView) progressView.findViewById(R.id.tv_install)).setText(R.string.wallet_app_install_title);
		downloadRatioView = (TextView) progressView.findViewById(R.id.tv_downlaod_sellerapp_ratio);
		downloadProgressBar = (ProgressBar) progressView.findViewById(R.id.downlaod_sellerapp_progress);
		// One downloader is kept and reused across clicks.
		if (appDownloader == null) {
			appDownloader = new FileDownloader();
		}
		appDownloader.download(appUrl, appPath, new BackupProgressListener(this));
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		// The loading dialog is dismissed only while the view exists.
		if (mContentView != null) {
			LoadingDialog.dismissDialog(mContext);
		}
	}

	/**
	 * 打开下载完成的钱包APP
	 */
	final void onDownloadFinished(String filePath) {
		// Opens the file through NetworkUtils.openFile, both for an earlier download and for a new
		// one.
		NetworkUtils.openFile(mContext, filePath, new Bundle());
	}
}
