/*
 * Dispatches the app's internal broadcast actions, and a few system ones, to the main activity by
 * testing the action against a chain of strings, most of them case-insensitively. Some branches
 * only open an embedded activity or fragment. Others first open a screen and then send a follow-up
 * broadcast carrying extras copied from the incoming intent. The upgrade alarm's elapsedSeconds
 * and timeoutReached fields are reset here and read by NetworkStateReceiver. Chat branches
 * initialise and start ImChatManager before checking that the IM layer is neither busy nor
 * connecting.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.defend.DefendService;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.activity.wallet.WalletFragment;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.menu.UpgradeAlarm;
import com.renvenix.x431pro.module.cloud.model.GpsLocator;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.module.remotediag.model.RemoteDiagInfo;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.util.ToastUtils;
import com.renvenix.im.chat.ImChatManager;
import com.renvenix.im.login.ImLoginChecker;

import java.util.List;

import message.model.ChatRoom;

final class MainActivityActionReceiver extends BroadcastReceiver {
	/**
	 * Main activity that every branch acts on; ConnectorActivateClickListener reaches it through
	 * this field.
	 */
	final MainActivity mainActivity;

	MainActivityActionReceiver(MainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		// Only the first matching branch runs. A branch that also checks main-screen visibility is
		// skipped when that check fails.
		String action = intent.getAction();

		if (action.equalsIgnoreCase("show_update")) {
			this.mainActivity.startActivityWithBundle(UpgradeActivity.class, null);
		} else if (action.equalsIgnoreCase("show_cloud_diag")) {
			MainActivity.prepareCloudDiag();
			Bundle extras = intent.getExtras();
			// With HISTORY_FLAG present, the stored VehicleInfo gets its system list from
			// CloudSystemInfo and cloud diagnosis starts at once; otherwise VIN and package_id are
			// forwarded in a LaunchCloudDiag broadcast.
			if ((extras != null) && (extras.containsKey("HISTORY_FLAG"))) {
				VehicleInfo vehicleInfo = (VehicleInfo) extras.getParcelable("VehicleInfo");
				vehicleInfo.setSysInfo(extras.getParcelableArrayList("CloudSystemInfo"));
				ThemeUtils.startCloudDiagnose(this.mainActivity, vehicleInfo, true);
			} else {
				Intent broadcastIntent = new Intent("LaunchCloudDiag");
				broadcastIntent.putExtra("VIN", intent.getStringExtra("VIN"));
				broadcastIntent.putExtra("package_id", intent.getStringExtra("package_id"));
				mainActivity.sendBroadcast(broadcastIntent);
			}
		} else if (action.equalsIgnoreCase("web_remote_diag")) {
			MainActivity.prepareWebRemoteDiag();

			// The diagnose activity is started in RemoteDiag mode first, and only then is
			// package_id forwarded in LaunchWebRemoteDiag.
			this.mainActivity.startActivityWithIntent(DiagnoseActivity.class,
						new Intent().putExtra("diagnose_flag", "RemoteDiag"));
			Intent broadcastIntent = new Intent("LaunchWebRemoteDiag");
			broadcastIntent.putExtra("package_id", intent.getStringExtra("package_id"));
			mainActivity.sendBroadcast(broadcastIntent);
		} else if (action.equalsIgnoreCase("show_remotediag")) {
			mainActivity.startActivityWithIntent(DiagnoseActivity.class,
						new Intent().putExtra("diagnose_flag", "RemoteDiag"));
			Bundle extras = intent.getExtras();
			// All extras of the incoming intent are packed into one RemoteDiagInfo and sent as a
			// single extra in LaunchRemoteDiag.
			RemoteDiagInfo remoteDiagInfo = new RemoteDiagInfo();
			remoteDiagInfo.setInfo(extras);
			Intent broadcastIntent = new Intent("LaunchRemoteDiag");
			broadcastIntent.putExtra("RemoteDiagInfo", remoteDiagInfo);
			mainActivity.sendBroadcast(broadcastIntent);
		} else if (action.equalsIgnoreCase("show_Setting")) {
			this.mainActivity.startActivityWithBundle(SettingActivity.class, null);
		} else if (action.equalsIgnoreCase("show_PrintSetting")) {
			// Both variants start a settings activity, look it up in the local activity manager by
			// simple class name and switch it to WifiPrintSettingFragmentForMacto; if the lookup
			// returns null, no fragment is shown.
			if (GDApplication.isMactoVersion()) {
				this.mainActivity.startActivityWithBundle(SettingActivityForMacto.class, null);
				BaseTitleActivity settingActivity = (BaseTitleActivity) this.mainActivity
						.getLocalActivityManager()
						.getActivity(SettingActivityForMacto.class.getSimpleName());
				if (settingActivity != null) {
					settingActivity.popAndShowFragment(WifiPrintSettingFragmentForMacto.class.getName());
				}
			} else {
				this.mainActivity.startActivityWithBundle(SettingActivity.class, null);
				BaseTitleActivity settingActivity = (BaseTitleActivity) this.mainActivity
						.getLocalActivityManager().getActivity(SettingActivity.class.getSimpleName());
				if (settingActivity != null) {
					settingActivity.popAndShowFragment(WifiPrintSettingFragmentForMacto.class.getName());
				}
			}
		} else if (action.equalsIgnoreCase("show_golo_chatroom")) {
			this.mainActivity.showFragment(IMActivity.class.getName());
			Intent broadcastIntent = new Intent("showTabSubjectFragment");
			mainActivity.sendBroadcast(broadcastIntent);
		} else if (action.equalsIgnoreCase("show_verication")) {
			ImChatManager.init(this.mainActivity.getApplicationContext());
			ImChatManager.start();
			// The IM screen opens and friend_verication is sent only while IM is neither busy nor
			// connecting; otherwise nothing follows the chat manager start.
			if ((!MainActivity.isImBusy()) && (!MainActivity.isImConnecting())) {
				mainActivity.showFragment(IMActivity.class.getName());
				Intent broadcastIntent = new Intent("friend_verication");
				mainActivity.sendBroadcast(broadcastIntent);
			}
		} else if (action.equalsIgnoreCase("show_golo_message")) {
			// While a diagnosis is running, the request is refused with a toast and the chat
			// manager is not started.
			if (DiagnoseManager.getInstance().isDiagnosing()) {
				ToastUtils.show(this.mainActivity.context, "诊断中，暂不支持该操作");
			} else {
				ImChatManager.init(this.mainActivity.getApplicationContext());
				ImChatManager.start();
				if ((!MainActivity.isImBusy()) && (!MainActivity.isImConnecting())) {
					mainActivity.showFragment(IMActivity.class.getName());
					// The ChatRoom extra is forwarded unchanged in ShowMessageFragment.
					ChatRoom chatRoom = (ChatRoom) intent.getExtras().get("ChatRoom");
					Intent broadcastIntent = new Intent("ShowMessageFragment");
					broadcastIntent.putExtra("ChatRoom", chatRoom);
					mainActivity.sendBroadcast(broadcastIntent);
				}
			}
		} else if (action.equalsIgnoreCase("Golo_Notification")) {
			ImChatManager.init(this.mainActivity.getApplicationContext());
			ImChatManager.start();
			// When isGolo is true, the golo chat opens only if the login check passes. Otherwise,
			// and only while IM is idle, the IM screen opens and subtype and isGolo are forwarded
			// in showSubFragment.
			if (intent.getExtras().getBoolean("isGolo")) {
				if (LoginHelper.checkLogin(mainActivity.context, 0)) {
					mainActivity.openGoloChat();
				}
			} else if ((!MainActivity.isImBusy())
					&& (!MainActivity.isImConnecting())) {
				mainActivity.showFragment(IMActivity.class.getName());
				Intent broadcastIntent = new Intent("showSubFragment");
				broadcastIntent.putExtra("subtype",intent.getExtras().getInt("subtype"));
				broadcastIntent.putExtra("isGolo",intent.getExtras().getBoolean("isGolo"));
				mainActivity.sendBroadcast(broadcastIntent);
			}
		} else if (action.equalsIgnoreCase("defend_is_enable")) {
			 mainActivity.startService(new Intent(mainActivity, DefendService.class));
		} else if (action.equalsIgnoreCase("gps_request_from_icarzoo")) {
			// If the first entry of the cached location is non-empty, the location is reported
			// through DiagnoseManager at once; otherwise a new location request is made.
			if (!TextUtils.isEmpty(GpsLocator.getInstance(
					mainActivity.context).getLocation()[0])) {
				DiagnoseManager.getInstance().reportLocation(mainActivity.context);
			} else {
				GpsLocator.getInstance(this.mainActivity.context)
						.requestLocation(true);
			}
		} else if (action.equalsIgnoreCase("X431_DIAG_FROM_ICARZOO")) {
			// In split mode, the diagnose activity is started through ThemeUtils with the incoming
			// intent and the main activity also opens WorkOrderActivity; otherwise the intent goes
			// straight to the diagnose activity.
			if (ThemeUtils.isSplitMode(mainActivity.context)) {
				ThemeUtils.startActivityInMain(mainActivity, DiagnoseActivity.class, intent);
				mainActivity.startActivityWithBundle(WorkOrderActivity.class, null);
			} else
				mainActivity.startActivityWithIntent(DiagnoseActivity.class, intent);
		} else if (action.equalsIgnoreCase("golo_is_enable")) {
			// IM login starts only when the app user is logged in and ImLoginChecker reports IM
			// ready.
			if (LoginHelper.isLoggedIn(mainActivity.context) && ImLoginChecker.isImReady()) {
				new LoginManager(mainActivity.context).login();
			}
		} else if (action.equals("uploadTBoxEport")) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager)  mainActivity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
				mainActivity.uploadTBoxLog();
			}
		} else if (action.equalsIgnoreCase("broadcast_no_connector")) {
			// When no serial numbers are stored (null or an empty list), a dialog offers
			// activation through ConnectorActivateClickListener; with at least one entry, the
			// connector panel opens.
			List<SerialNumberEntity> infos = DbManager.getInstance(mainActivity.context).daoSession.serialNumberDao.loadAll();
			if (infos == null || infos.isEmpty()) {
				ConfirmDialog dialog = new ConfirmDialog(mainActivity.context, R.string.tip_txt, R.string.txt_no_connector);
				dialog.setPositiveButton(R.string.activate_VCI_button, true, new ConnectorActivateClickListener(this));
				dialog.show();
			} else {
				mainActivity.showConnectorPanel();
			}
		} else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
			// All activities in the stack are finished before the app is restarted.
			ActivityStack.finishAll();
            ActivityStack.restartApp(mainActivity.context);
		} else if (Intent.ACTION_SCREEN_OFF.equals(action) && ThemeUtils.isMainVisible(mainActivity.context)) {
			// When the screen turns off while the main screen is visible, the upgrade alarm's wait
			// starts, if an alarm exists.
			if(mainActivity.upgradeAlarm != null){
				mainActivity.upgradeAlarm.scheduleAlarm();
			}
        } else if (Intent.ACTION_SCREEN_ON.equals(action) && ThemeUtils.isMainVisible(mainActivity.context)) {
    	     // Cancelling the wait and resetting elapsedSeconds to 0 and timeoutReached to false lets
    	     // NetworkStateReceiver schedule the alarm again when WiFi comes on.
    	     if(mainActivity.upgradeAlarm != null){
    	    	 UpgradeAlarm alarm = mainActivity.upgradeAlarm;
 	        	 // cancelAlarm is static, so it is called on the class, while the two fields are
 	        	 // reset on the activity's alarm instance.
 	        	 UpgradeAlarm.cancelAlarm();
 	        	 alarm.elapsedSeconds = 0;
 	        	 alarm.timeoutReached = false;
 	         }
        } else if ("queryLatestSoftsOver".equalsIgnoreCase(action) && ThemeUtils.isMainVisible(mainActivity.context)) {
        	if(mainActivity.upgradeAlarm != null){
        		UpgradeAlarm alarm = mainActivity.upgradeAlarm;
        		Log.e("queryLatestSoftsOver-------------------", "queryLatestSoftsOver");
        		// Only upgrade automatically on a WiFi connection once the alarm has fired
        		if (NetworkUtils.isNetworkAvailable(alarm.activity) && alarm.timeoutReached
        				&& NetworkUtils.getNetworkType(alarm.activity) == 1 && !alarm.isScreenOn2()) {
        			// Auto download starts only if the local activity manager holds the upgrade
        			// activity, its UpgradeFragmentForPro is found by class-name tag, and that
        			// fragment already has a software list.
        			Activity upgradeActivity = alarm.activity.getLocalActivityManager()
        					.getActivity(UpgradeActivity.class.getSimpleName());
        			if (upgradeActivity != null) {
        				UpgradeFragmentForPro upgradeFragment = (UpgradeFragmentForPro) upgradeActivity.getFragmentManager()
        						.findFragmentByTag(UpgradeFragmentForPro.class.getName());
        				if (upgradeFragment != null && upgradeFragment.softList != null) {
        					upgradeFragment.startAutoDownload();
        				}
        			}
        		}
        	}
        } else if ("login".equalsIgnoreCase(action) && ThemeUtils.isMainVisible(mainActivity.context)) {
        	// After login, the embedded upgrade activity is destroyed, with finish set to true,
        	// unless it is the current one.
        	if(!(mainActivity.getLocalActivityManager().getCurrentActivity() instanceof UpgradeActivity)){
                mainActivity.getLocalActivityManager().destroyActivity(UpgradeActivity.class.getSimpleName(),true);
        	}
		} else if("show_wallet".equals(action)){
            Intent intentWallet = new Intent();
            // fromActivity is copied only when the incoming intent carries it, so WalletFragment
            // otherwise gets an intent with no extras.
            if(intent.getSerializableExtra("fromActivity") != null){
                intentWallet.putExtra("fromActivity",intent.getSerializableExtra("fromActivity"));
            }
            mainActivity.launchFragment(WalletFragment.class.getName(),intentWallet);
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
			String reason = intent.getStringExtra("reason");
            // Home key: nothing happens when no embedded activity is current or the home page is
            // current. In split screen the app goes home only when full screen; otherwise it goes
            // home only when exitOnHomeKey is set.
            if (reason != null && reason.equals("homekey") && GDApplication.isHomeKeyEnabled()) {
                if (mainActivity.getLocalActivityManager().getCurrentActivity() == null || mainActivity.getLocalActivityManager().getCurrentActivity() instanceof HomePageActivityNew) {
                    return;
                } else {
                    if (ThemeUtils.isSplitScreen(mainActivity.context)) {
        				if (ThemeUtils.isFullScreen(mainActivity.context)) {
    						mainActivity.goHomeFromKey();
  					    }
     				} else {
    					if (mainActivity.exitOnHomeKey) {
                            mainActivity.goHomeFromKey();
    					}
    				}
                }
            }
		} else if (Intent.ACTION_SHUTDOWN.equals(action)) {
			// Device shutdown ends the process at once with status 0.
			System.exit(0);
		}  else if ("com.renvenix.intent.action.DIAG_APP_RECENT_TASKS".equals(action)) {
			// && binds tighter than ||, so isRecentTasksAllowed alone is enough; otherwise both a
			// tablet and multitaskingEnabled are needed. While sSuppressTitle is set, a toast is
			// shown instead of the multitasking screen.
			if (ThemeUtils.isTablet() && MainActivity.multitaskingEnabled || GDApplication.isRecentTasksAllowed()) {
	    		if (BaseTitleActivity.sSuppressTitle) {
	    			ToastUtils.show(mainActivity.context, R.string.downloadbin_exit_hit);
	    		} else mainActivity.startActivity(new Intent(mainActivity, MultitaskingActivity.class));
			}
        } else if ("dialog_show_dismiss".equals(action)) {
        	Bundle bundle = intent.getExtras();
        	// dialogCount goes up for status true and down for false, but never below zero, and a
        	// missing status extra changes nothing. For example, show, dismiss, dismiss gives 1,
        	// 0, 0.
        	if (bundle != null && bundle.containsKey("status")) {
        		if (bundle.getBoolean("status")) mainActivity.dialogCount++;
        		else if (mainActivity.dialogCount > 0) mainActivity.dialogCount--;
        	}
		}
	}
}
