/*
 * Click handler that opens the info screen from the repair-info fragment's host activity through
 * InfoActivity.startInfo, without any login check.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 点击进入所有信息
 *
 */
final class InfoActivityClickListener implements View.OnClickListener
{
    final RepairInfoActivityFragment fragment;

    InfoActivityClickListener(RepairInfoActivityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        InfoActivity.startInfo(fragment.getActivity());
    }
}
