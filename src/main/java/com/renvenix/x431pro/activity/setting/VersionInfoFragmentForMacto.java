/*
 * Shows the app name and installed version. Except in customized builds, it also shows rows that
 * open the service agreement or privacy policy in WebActivity. All view setup happens in onResume,
 * so the version text, click listeners and padding are applied again each time the screen returns.
 * openAgreement picks the URL from ConfigManager by region (European, then Chinese, then all
 * others) and falls back to a fixed page when the lookup is empty or throws.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.WebActivity;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 版本信息
 */
public class VersionInfoFragmentForMacto extends BaseFragment implements View.OnClickListener {

    private TextView versionTextView;
    /**
     * Starts empty, so the text reads the app name followed by a bare V if the first package
     * lookup fails.
     */
    private String versionName = "";
    private String appName;
    private PackageInfo packageInfo;
    private View privacyPolicyView;
    protected View rootView;
    private View serviceAgreementView;
    private ConfigManager configManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_version_info_matco, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only on dual-pane screens.
        if (ScreenUtils.isDualPane(mContext)) {
            setTitle(R.string.version_imformation);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // Customized builds replace the home entry just set with a single entry of id 0.
        if (ThemeUtils.isCustomizedVersion()) {
            resetTitleRightMenu(new int[]{0});
        }

        versionTextView = (TextView) rootView.findViewById(R.id.tv_version_info);

        appName = getResources().getString(R.string.app_name);
        try {
            String pkName = getActivity().getPackageName();
            // Flags 0 asks for basic package info; a NameNotFoundException is only logged.
            packageInfo = getActivity().getPackageManager().getPackageInfo(pkName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText(appName + " V" + versionName);
        serviceAgreementView = rootView.findViewById(R.id.rl_service_agreement);
        serviceAgreementView.setOnClickListener(this);
        privacyPolicyView = rootView.findViewById(R.id.rl_privacy_policy);
        privacyPolicyView.setOnClickListener(this);

        // Customized builds hide both agreement rows, so openAgreement is reached only on other
        // builds.
        if (ThemeUtils.isCustomizedVersion()) {
            serviceAgreementView.setVisibility(View.GONE);
            privacyPolicyView.setVisibility(View.GONE);
        }
        MineSingleton mineSingleton = MineSingleton.getInstance();
        mineSingleton.applyState(29);

        // Applies padding_left_multi_fragment as both left and right padding, with none at the top
        // or bottom.
        if (rootView != null) {
            int padding = (int) getResources()
                    .getDimension(R.dimen.padding_left_multi_fragment);
            rootView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_service_agreement:
                openAgreement(0);
                break;
            case R.id.rl_privacy_policy:
                openAgreement(1);
                break;
        }
    }

    /**
     * @param type 0 opens the service agreement, anything else the privacy policy
     */
    private void openAgreement(int type) {
        Intent intent = new Intent(mContext, WebActivity.class);
        // ConfigManager is fetched on the first tap and kept for later taps.
        if (configManager == null)
            configManager = ConfigManager.getInstance(mContext);
        String url = "";
        String title;
        // Type 0 reads the agreement key for the region; for example, a European build reads
        // agreement_eu. The European check takes precedence over the Chinese one.
        if (type == 0) {
            try {
                if (ThemeUtils.isEuropeanVersion(mContext)) {
                    url = configManager.getValue("agreement_eu");
                } else if (ThemeUtils.isChineseVersion()) {
                    url = configManager.getValue("agreement_cn");
                } else {
                    url = configManager.getValue("agreement_all");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty result falls back to a fixed agreement page.
            if (StringUtils.isEmpty(url)) {
                url = "https://docs.example/static/agree/agreemen.html";
            }
            title = getString(R.string.service_agreement);
        } else {
            try {
                if (ThemeUtils.isEuropeanVersion(mContext)) {
                    url = configManager.getValue("privacy_policy_eu");
                } else if (ThemeUtils.isChineseVersion()) {
                    url = configManager.getValue("privacy_policy_cn");
                } else {
                    url = configManager.getValue("privacy_policy_all");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isEmpty(url)) {
                url = "https://docs.example/static/agree/privacy_policy.html";
            }
            title = getString(R.string.privacy_policy);
        }
        // WebActivity receives the page title under title and the address under urlkey.
        intent.putExtra("title", title);
        intent.putExtra("urlkey", url);
        startActivity(intent);
    }
}
