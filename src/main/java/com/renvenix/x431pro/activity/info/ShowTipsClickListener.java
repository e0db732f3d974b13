/*
 * Click handler that, once LoginHelper.checkLogin passes, queries the fragment's order list with
 * true, whereas the tips path through CyTipsClickListener and TipsCheckDialog passes false.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.data.LoginHelper;

final class ShowTipsClickListener implements View.OnClickListener
{
    final RepairInfoActivityFragment fragment;

    ShowTipsClickListener(RepairInfoActivityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (LoginHelper.checkLogin(fragment.mContext, 3))
            fragment.queryOrderList(true);
    }
}
