/*
 * Runtime-permission base. checkPermissions drops entries that are already granted and calls
 * onAllGranted at once when none are left; otherwise it requests the rest and keeps the request
 * code, callback and pending list in fields. onRequestPermissionsResult sorts the answer for the
 * stored code into onAllGranted, onSomeDenied or onAllDeniedPermanently. showPermissionDialog
 * builds a non-cancelable dialog whose buttons go to PermissionDialogCallback and
 * PermissionSettingsCallback. A result for request code 199 re-runs checkPermissions with the
 * stored fields.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.renvenix.x431.europro4.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 权限申请Activty基类
 */
public class PermissionActivity extends BaseSwipeActivity {
    /**
     * Package-visible so PermissionDialogCallback can reach it; replaced only when a request is
     * actually sent to the system.
     */
    PermissionCallback callback;
    /**
     * onRequestPermissionsResult handles only results with this code and passes other codes to
     * super.
     */
    private int requestCode;
    /**
     * Holds the permissions still pending: first the requested list, then a fresh list of the ones
     * denied after each result.
     */
    public List<String> deniedPermissions;


    protected final void checkPermissions(int requestCode, PermissionCallback callback, List<String> permissions) {
        // Below API 23 permissions are granted at install, so the callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null && !permissions.isEmpty()) {
                // The caller's list is edited in place, so it must support remove.
                Iterator iterator = permissions.iterator();
                while (iterator.hasNext()) {
                    String permission = (String) iterator.next();
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(PermissionActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
                        iterator.remove();
                    }
                }
                // Example: asking for camera and storage with camera already granted leaves only
                // storage, which is then requested.
                if (permissions.isEmpty()) {
                    /*所有权限都已经允许直接回调允许*/
                    if (callback != null) {
                        callback.onAllGranted();
                    }
                } else {
                    /*申请权限*/
                    this.requestCode = requestCode;
                    PermissionActivity.this.callback = callback;
                    // Asked again through Settings (code 199) if the request is interrupted.
                    this.deniedPermissions = permissions;
                    // The fields are stored only on this path; the immediate onAllGranted paths
                    // leave the earlier code, callback and list as they were.
                    ActivityCompat.requestPermissions(PermissionActivity.this, permissions.toArray(new String[permissions.size()]), requestCode);
                }
            } else {
                /*没有申请权限，直接回调允许*/
                if (callback != null) {
                    callback.onAllGranted();
                }
            }
        } else {
            /*6.0以下直接回调允许*/
            if (callback != null) {
                callback.onAllGranted();
            }
        }
    }


    /**
     * Needs at least four arguments: the first four are joined with newlines and nothing follows
     * the fourth; any further arguments are ignored.
     */
    public final void showPermissionDialog(String... permissions) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            if (i != 3) {
                sb.append(permissions[i]).append("\n");
            } else {
                sb.append(permissions[3]);
            }
        }
        // With cancelable(false), only the two buttons close the dialog.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(PermissionActivity.this)
                .backgroundColor(getResources().getColor(android.R.color.white))
                .titleColor(getResources().getColor(android.R.color.black))
                .contentColor(getResources().getColor(android.R.color.black))
                .title(getResources().getString(R.string.permission_setting))
                .content(getResources().getString(R.string.permission_str1) + getResources().getString(R.string.app_name) + getResources().getString(R.string.permission_str2) + "\n" + sb.toString())
                .negativeText(getResources().getString(R.string.cancel))
                .onNegative(new PermissionDialogCallback(this))
                .positiveText(getResources().getString(R.string.home_setting_text))
                .onPositive(new PermissionSettingsCallback(this))
                .cancelable(false)
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no request was stored yet, deniedPermissions is null and checkPermissions takes its
        // empty-list path.
        if (requestCode == 199) {
            checkPermissions(this.requestCode, callback, deniedPermissions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar through the fullscreen window flag when the app is set not to show
        // it.
        if (!GDApplication.isStatusBarShown()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Starts the StatService statistics session for this activity.
        StatService.start(this);
    }

    /**
     * Only results for the stored request code are handled here. Example: with 3 denied, 2 of them
     * showing no rationale, onSomeDenied is called. With 3 denied and all 3 showing no rationale,
     * onAllDeniedPermanently is called. An empty grantResults array means the request was
     * interrupted; it is reported as onSomeDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            int length = grantResults.length;
            if (length == 0) {
                /*申请被中断，视为拒绝*/
                if (this.callback != null) {
                    this.callback.onSomeDenied();
                }
                return;
            }
            // A fresh list replaces the pending one, so a later recheck retries only what this
            // round denied.
            this.deniedPermissions = new ArrayList<>();
            List permanentlyDenied = new ArrayList();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    this.deniedPermissions.add(permission);
                    // After a denial, false here means the user chose not to be asked again or a
                    // policy forbids asking, so the entry counts as permanently denied.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, permission)) {
                        permanentlyDenied.add(permission);
                    }
                }
            }
            if (!this.deniedPermissions.isEmpty()) {
                if (permanentlyDenied.size() == this.deniedPermissions.size()) {
                    /*都勾选了不在提示*/
                    if (this.callback != null) {
                        this.callback.onAllDeniedPermanently();
                    }
                } else {
                    /*部分拒绝*/
                    if (this.callback != null) {
                        this.callback.onSomeDenied();
                    }
                }
            } else {
                /*所有权限都已经允许直接回调允许*/
                if (this.callback != null) {
                    this.callback.onAllGranted();
                }
            }
        } else {
            // Results for other request codes go to the support activity's own handling, such as
            // requests made by fragments.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
