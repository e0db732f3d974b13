/*
 * On click, this proceeds only when LoginHelper.checkLogin passes. It then either shows the tips
 * dialog or queries the order list directly, depending on a stored preference.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.LoginHelper;

/**
 * 登录后显示提示或直接查询
 */
final class CyTipsClickListener implements View.OnClickListener {
    final RepairInfoActivityFragment fragment;

    CyTipsClickListener(RepairInfoActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (LoginHelper.checkLogin(fragment.mContext, 3)) {
            // The preference defaults to "1", so the tips show until another value is stored.
            if (PreferenceHelper.getInstance(fragment.mContext).getString("show_cy_infomation_tips", "1").equals("1")) {
                fragment.showCybyTips(fragment.mContext);
            } else {
                fragment.queryOrderList(false);
            }
        }
    }
}
