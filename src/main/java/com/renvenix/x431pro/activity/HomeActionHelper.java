/*
 * Carries out the home screen's actions for a HomePageActivityNew. Each open method either
 * launches a diagnose function through DiagnoseManager, opens an activity inside the host through
 * openInMainActivity or switchActivity, or shows a dialog first. The constructor registers this
 * helper's Handler as UpdateChecker's callbackHandler, so update messages come back through
 * HomeActionHelperHandler. Methods returning int give 163 when LoginHelper.checkLogin fails and
 * 160 otherwise, except that detectLicensePlate can pass on startDiagnose's value. openUpgrade and
 * the logged-in branch of openProfile cast the parent to MainActivity, so they need a MainActivity
 * parent.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.renvenix.im.IMActivity;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.data.DeviceUtils;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.UpdateChecker;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LatestMessageDialog;
import com.renvenix.x431pro.widget.dialog.TipDialog;

public final class HomeActionHelper {
    final HomePageActivityNew activity;
    private String brand = "haizhi";
    Context context;
    LatestMessageDialog dialog;
    /**
     * Built during field initialisation, before the constructor body runs, so it already exists
     * when it is handed to updateChecker.
     */
    private Handler handler = new HomeActionHelperHandler(this);
    UpdateChecker updateChecker;
    /**
     * Used as the request code only when diagnosis is started in mode 1 on the plate-detect path.
     */
    private final int requestCode = 4873;
    private boolean toolboxEnabled;
    ExitDialog warningDialog;

    public HomeActionHelper(HomePageActivityNew activity) {
        this.activity = activity;
        this.context = activity;
        this.toolboxEnabled = PreferenceHelper.getInstance(this.context).getBoolean("enable_Toolbox", false);
        this.updateChecker = UpdateChecker.getInstance(this.context);
        // This assignment replaces any callbackHandler the checker held before.
        this.updateChecker.callbackHandler = this.handler;
    }

    public final int detectLicensePlate() {
        // If the auto-detect preference is off or detection is unsupported, diagnosis starts with
        // 0, 0, and its own return value goes back to the caller.
        if (!PreferenceHelper.getInstance(this.context).getBoolean("is_enable_license_plate_auto_detect", false) || !ThemeUtils.isPlateDetectSupported()) {
            return DiagnoseManager.getInstance().startDiagnose(this.activity, 0, 0);
        }
        // If PLATE_DETECT is already active, the plain 0, 0 start is used; otherwise mode 1 is
        // used with requestCode 4873. Both paths return 160.
        if (DiagnoseManager.getInstance().isTypeActive(DiagnoseManager.PLATE_DETECT)) {
            DiagnoseManager.getInstance().startDiagnose(this.activity, 0, 0);
        } else {
            DiagnoseManager.getInstance().startDiagnose(this.activity, 1, this.requestCode);
        }
        return 160;
    }

    public final void openSpecialFunction() {
        DiagnoseManager.getInstance().launchFunction(this.activity, DiagnoseManager.SPECIAL_FUNCTION);
    }

    public final void openSpecialTool() {
        DiagnoseManager.getInstance().launchFunction(this.activity, DiagnoseManager.SPECIAL_TOOL);
    }

    public final int openDiagnoseOrIm() {
        // A running or remote diagnosis takes priority and opens DiagnoseActivity without any
        // login check.
        if (MainActivity.isDiagnoseRunning() || MainActivity.isRemoteDiagnose()) {
            ThemeUtils.launchActivity((Activity) this.activity, DiagnoseActivity.class, (Intent) null);
        } else if (!LoginHelper.checkLogin(this.activity, 1)) {
            return 163;
        } else {
            if (!MainActivity.isRemoteDiagnose()) {
                // In a restricted region or product, IMActivity opens directly only when the host
                // MainActivity's current embedded activity is already an IMActivity. Otherwise the
                // warning dialog has to be agreed to first.
                if (ThemeUtils.isRestrictedRegion(this.activity) || ThemeUtils.isRestrictedProduct(this.activity)) {
                    if (this.activity.getParent() == null || !(this.activity.getParent() instanceof MainActivity)) {
                        showWarningDialog();
                    } else {
                        MainActivity mainActivity = (MainActivity) this.activity.getParent();
                        Activity tempActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                        if (tempActivity == null || !(tempActivity instanceof IMActivity)) {
                            showWarningDialog();
                        } else {
                            this.activity.openInMainActivity(IMActivity.class);
                        }
                    }
                } else {
                    this.activity.openInMainActivity(IMActivity.class);
                }
            } else {
                this.activity.getParent();
            }
        }
        return 160;
    }

    public final void openStartupCheck() {
        // Nothing happens when the feature is disabled for this context.
        if (!ThemeUtils.isFeatureDisabled(this.context)) {
            DiagnoseManager.getInstance().launchFunction(this.activity, DiagnoseManager.STARTUP_CHECK);
        }
    }

    public final void openProfile() {
        // Custom editions go by the stored login_state: "1" switches the parent MainActivity to
        // the throttle profile, and any other value, including the default "0", opens
        // LoginActivity.
        if (GDApplication.isCustomEdition()) {
            if (PreferenceHelper.getInstance(this.activity).getString("login_state", "0").equals("1")) {
                ((MainActivity) this.activity.getParent()).switchActivity(ProfileActivityForThrottle.class, null);
            } else {
                Intent loginIntent = new Intent(this.context, LoginActivity.class);
                // An existing LoginActivity is brought forward and any activities above it are cleared.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(loginIntent);
            }
        } else {
            this.activity.openInMainActivity(MineActivity.class);
        }
    }

    public final void openUpgrade() {
        ((MainActivity) this.activity.getParent()).switchActivity(UpgradeActivity.class, null);
    }

    public final void openBluetoothCheck() {
        if (!ThemeUtils.isFeatureDisabled(this.context)) {
            DiagnoseManager.getInstance().launchFunction(this.activity, DiagnoseManager.BLUETOOTH_CHECK);
        }
    }

    public final int openFeedback() {
        // Offline, feedback opens at once with no login check. Online, login is required, and the
        // tip dialog appears while is_show_diaglog_tip is true, which is its default.
        if (DeviceUtils.isNetworkAvailable(this.activity)) {
            if (!LoginHelper.checkLogin(this.activity, 1)) {
                return 163;
            }
            if (PreferenceHelper.getInstance(this.activity).getBoolean("is_show_diaglog_tip", true)) {
                // The dialog's tip checkbox writes back to is_show_diaglog_tip, and confirming
                // opens FeedbackActivity through HomeFeedbackConfirmListener.
                TipDialog tipDialog = new HomeFeedbackPromptDialog(this, this.activity);
                tipDialog.setPositiveButton(R.string.btn_confirm, true, new HomeFeedbackConfirmListener(this));
                tipDialog.show();
            } else {
                this.activity.openInMainActivity(FeedbackActivity.class);
            }
        } else {
            this.activity.openInMainActivity(FeedbackActivity.class);
        }
        return 160;
    }

    public final void openRepairInfo() {
        if (ThemeUtils.usesExternalRepairInfo(this.context)) {
            DeviceUtils.openWebPage(this.activity, Uri.parse("http://www.repairinfo.example/"));
        } else {
            RepairInfoActivity.start(this.activity);
        }
    }

    public final void openTools() {
        this.activity.openInMainActivity(ToolsActivity.class);
    }

    public final void openOther() {
        this.activity.openInMainActivity(OtherActivity.class);
    }

    public final void openSettings() {
        if (GDApplication.isCustomEdition()) {
            this.activity.openInMainActivity(SettingActivityForMacto.class);
        } else {
            this.activity.openInMainActivity(SettingActivity.class);
        }
    }

    private void showWarningDialog() {
        // Agreeing opens IMActivity through HomeWarningAgreeListener; the decline button has no
        // listener.
        ConfirmDialog confirmDialog = new ConfirmDialog((Context) this.activity, R.string.warning, R.string.techtotech_warning, false);
        confirmDialog.setPositiveButton(R.string.agree, true, new HomeWarningAgreeListener(this));
        confirmDialog.setNegativeButton(R.string.decline, true, null);
        confirmDialog.show();
    }
}
