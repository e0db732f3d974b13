package com.renvenix.x431pro.activity.onlineservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.module.config.ConfigManager;

/**
 * The maker's online service (chat with support) as a web page: the address of the setting
 * "online_service", shown in NormalWebFragment.
 */
public class OnlineServiceActivity extends BaseTitleActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OnlineServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.online_service);
        if (savedInstanceState == null) {
            String url;
            try {
                url = ConfigManager.getInstance(this).getUrlByKey("online_service");
            } catch (HttpException e) {
                // No cloud address is set: nothing to show.
                finish();
                return;
            }
            addFragmentWithBundle(NormalWebFragment.class.getName(), NormalWebFragment.createUrlArgs(url));
        }
    }
}
