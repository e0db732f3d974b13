/*
 * Click handler that opens FittingSearchActivity through ThemeUtils, but only when
 * LoginHelper.checkLogin returns true for the fragment's context.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 零配件查询
 *
 */
final class FittingSearchClickListener implements View.OnClickListener {
    final RepairInfoActivityFragment fragment;

    FittingSearchClickListener(RepairInfoActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (LoginHelper.checkLogin(fragment.mContext, 3)) {
            // The new screen is started from the fragment's host activity, while the login check
            // above uses the fragment's mContext.
            ThemeUtils.startActivity(fragment.getActivity(), FittingSearchActivity.class);
        }
    }
}
