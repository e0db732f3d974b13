/*
 * Handles menu item actions for the web-edit report screen: item 0 opens ShareActivity with the
 * fragment's report URL, and every other index does nothing.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.menu.ItemActionListener;

final class WebEditShareListener implements ItemActionListener {
    final WebEditReportFragment fragment;

    WebEditShareListener(WebEditReportFragment webEditReportFragment) {
        fragment = webEditReportFragment;
    }

    @Override
    public final void onItemAction(int i, View view) {
        switch(i) {
            default:
                break;
            case 0:
                // With no report URL there is nothing to share, so the action is dropped silently.
                if(!StringUtils.isEmpty(fragment.reportUrl)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FilePath", fragment.reportUrl);
                    // Both extras travel in one Bundle under the keys FilePath and isContainLink,
                    // which ShareActivity must read by those exact names.
                    bundle.putBoolean("isContainLink", true);
                    intent.putExtras(bundle);
                    intent.setClass(fragment.getActivity(), ShareActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
                break;
        }
    }
}
