/*
 * Broadcast receiver that updates the download fragment's install buttons when either of two
 * watched packages is added or replaced.
 */
package com.renvenix.x431pro.activity.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.europro4.R;

/**
 * 应用安装变更广播接收器
 *
 */
final class PackageChangeReceiver extends BroadcastReceiver {
    final APKDownloadFragment fragment;

    PackageChangeReceiver(APKDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only add and replace broadcasts count. The package name comes from the intent's data
        // URI, whose scheme-specific part is the bare package name.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            //应用安装成功
            String packageName = intent.getData().getSchemeSpecificPart();
            if(packageName.equals("com.dolphin.browser.xf")){
                fragment.browserInstallButton.setText(R.string.down_state_4);
                fragment.browserInstallButton.setEnabled(false);
                // For a watched package, its button is disabled, shows the finished download state
                // and has its flag cleared.
                fragment.browserInstalled = false;
            }else if(packageName.equals("com.adobe.flashplayer")){
                fragment.flashInstallButton.setText(R.string.down_state_4);
                fragment.flashInstallButton.setEnabled(false);
                fragment.flashInstalled = false;
            }
            // The extra button is shown only once both flags are false. A package that matches
            // neither name changes no flag but still reaches this check.
            if (!fragment.browserInstalled && !fragment.flashInstalled)
                fragment.cyInfoButton.setVisibility(View.VISIBLE);
        }
    }
}
