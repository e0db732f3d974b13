/*
 * Click handler that opens the info screen from the Euro repair-info fragment's host activity
 * through InfoActivity.startInfo, with no login check.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 点击进入信息
 *
 */
final class EuroInfoActivityClickListener implements View.OnClickListener
{
    final RepairInfoActivityEuroFragment fragment;

    EuroInfoActivityClickListener(RepairInfoActivityEuroFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        InfoActivity.startInfo(fragment.getActivity());
    }
}
