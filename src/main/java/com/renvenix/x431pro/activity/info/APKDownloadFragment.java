/*
 * Screen offering downloads of two helper APKs, a browser and a Flash player, plus an entry into
 * the CyActivity web page. Once the activity exists, it hides each app's section when
 * ThemeUtils.checkPackage returns false for that package. It then binds the buttons and progress
 * bars and registers a receiver for package added and replaced broadcasts. Each upgrade button
 * disables itself, shows its progress bar and starts an ApkDownloadTask with a URL and a file
 * name. Each install button passes that file name, under the download path, to
 * NetworkUtils.installApk. ApkDownloadTask and PackageChangeReceiver both get this fragment, and
 * the views and flags they may touch are package-visible.
 */
package com.renvenix.x431pro.activity.info;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class APKDownloadFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout browserLayout;
	
	private LinearLayout flashLayout;
	
	/** browser */
	private TextView browserApkName;
	ProgressBar browserProgress;
	private TextView browserFileText;
	Button browserUpgradeButton;
	Button browserInstallButton;
	/** flash */
	private TextView flashApkName;
	ProgressBar flashProgress;
	private TextView flashFileText;
	Button flashUpgradeButton;
	Button flashInstallButton;
	/** enter cyinfo */
	Button cyInfoButton;
	
	/**
	 * Results of checkPackage at creation; a false value hides that app's section.
	 */
	boolean browserInstalled = false;
	boolean flashInstalled = false;
	/** 监听安装包的变化 */
	private IntentFilter packageFilter = null;
	/**
	 * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy.
	 */
	BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_apkdownload, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up on the activity rather than on the fragment's own view, so the
		// fragment layout must already be attached.
		browserLayout = (LinearLayout)getActivity().findViewById(R.id.browser_linear);
		flashLayout = (LinearLayout)getActivity().findViewById(R.id.flash_linear);

		browserInstalled = ThemeUtils.checkPackage(mContext, "com.dolphin.browser.xf", 0);
		if (!browserInstalled) {
			browserLayout.setVisibility(View.GONE);
		}
		
		flashInstalled = ThemeUtils.checkPackage(mContext, "com.adobe.flashplayer", 11);
		if(!flashInstalled){
			flashLayout.setVisibility(View.GONE);
		}
		
		browserApkName = (TextView) getActivity().findViewById(R.id.browser_apk_name);
		browserProgress = (ProgressBar) getActivity().findViewById(R.id.browser_process);
		browserFileText = (TextView) getActivity().findViewById(R.id.browser_file);
		browserUpgradeButton = (Button) getActivity().findViewById(R.id.btn_browser_upgrade);
		browserInstallButton = (Button) getActivity().findViewById(R.id.btn_browser_install);
		browserUpgradeButton.setOnClickListener(this);
		browserInstallButton.setOnClickListener(this);
		// The bars run from 0 to 100, so any progress posted to them must be scaled to that range.
		browserProgress.setMax(100);
		
		flashApkName = (TextView) getActivity().findViewById(R.id.flash_apk_name);
		flashProgress = (ProgressBar) getActivity().findViewById(R.id.flash_process);
		flashFileText = (TextView) getActivity().findViewById(R.id.flash_file);
		flashUpgradeButton = (Button) getActivity().findViewById(R.id.btn_flash_upgrade);
		flashInstallButton = (Button) getActivity().findViewById(R.id.btn_flash_install);
		flashUpgradeButton.setOnClickListener(this);
		flashInstallButton.setOnClickListener(this);
		flashProgress.setMax(100);
		
		cyInfoButton = (Button) getActivity().findViewById(R.id.enter_cyinfo);
		cyInfoButton.setOnClickListener(this);
		
		
		// Package broadcasts carry a package: data URI, so without this scheme the filter matches
		// no intent.
		packageFilter = new IntentFilter();
		packageFilter.addDataScheme("package");
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Registered on mContext, so onDestroy must unregister on that same context.
		mContext.registerReceiver(packageReceiver, packageFilter);
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        
        // The receiver field is set at construction, so this check normally passes.
        if (null != packageReceiver) {
			mContext.unregisterReceiver(packageReceiver);
		}
    }

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {

		case R.id.btn_browser_upgrade:
			// The file label is swapped for the progress bar, and the button is disabled so a
			// second tap cannot start another download.
			browserFileText.setVisibility(View.GONE);
			this.browserProgress.setVisibility(View.VISIBLE);
			this.browserUpgradeButton.setText(R.string.upgrading_apk);
			this.browserUpgradeButton.setEnabled(false);
			// The second element, "dolphin.apk", is the same name the install button appends to
			// the download path.
			new ApkDownloadTask(this).execute(new String[]{"https://ucdl.25pp.com/fs08/2016/06/23/6/102_17415cb5f97440078aec43dce7c8337a.apk?sf=12763168&vh=d227d9e17018b364e4ff3fae4d22e40a&sh=10&cc=556811204&appid=539811&apprd=539811",
					"dolphin.apk"});
			break;
		case R.id.btn_browser_install:
			// 安装
			NetworkUtils.installApk(mContext, PathUtils.getDownloadPath() + "dolphin.apk");
			break;

		case R.id.btn_flash_upgrade:
			flashFileText.setVisibility(View.GONE);
			this.flashProgress.setVisibility(View.VISIBLE);
			this.flashUpgradeButton.setText(R.string.upgrading_apk);
			this.flashUpgradeButton.setEnabled(false);
			// "Adobe player flash.apk" must match the name used by btn_flash_install below.
			new ApkDownloadTask(this).execute(new String[]{"https://ucdl.25pp.com/fs01/2014/09/04/102_0eec7df83e3159e38294cfba026f402a.apk?sf=4708736&vh=f2b142025deb4d1838f6e48ed2beb3ed&sh=10&cc=389299414&appid=293345&apprd=293345",
					"Adobe player flash.apk"});
			break;
		case R.id.btn_flash_install:
			// 安装
			NetworkUtils.installApk(mContext, PathUtils.getDownloadPath() + "Adobe player flash.apk");
			break;
		case R.id.enter_cyinfo:
			
			// Phone and ask URL are sent empty. The serial number and the stored launchToken
			// (empty if absent) go to CyActivity, which builds the page URL from them.
			String phone = "";
			String sn = DeviceUtils.getSerialNo(mContext);
			String launchToken = PreferenceHelper.getInstance(this.mContext).getString("launchToken", "");
			
			String askurl = "";
			// The cast requires the host activity to be a BaseTitleActivity; any other host throws
			// ClassCastException.
			CyActivity.startCyInfo((BaseTitleActivity)getActivity(), phone, sn, launchToken, askurl);
			break;
		default:
			break;

		}
	}
}
