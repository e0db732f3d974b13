/*
 * Click handler that opens RepairGuideActivity through ThemeUtils from the repair-info fragment's
 * host activity; unlike the order-list and parts-search listeners, it does no login check.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 进入维修引导
 *
 */
final class RepairGuideClickListener implements View.OnClickListener
{
    final RepairInfoActivityFragment fragment;

    RepairGuideClickListener(RepairInfoActivityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        ThemeUtils.startActivity(fragment.getActivity(), RepairGuideActivity.class);
    }
}
