/*
 * Click handler that swaps in InfoEuroFragment by class name through the Euro fragment's
 * replaceFragment, passing 1 as the second argument.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/**
 * 点击进入EUro信息
 *
 */
final class InfoEuroClickListener implements View.OnClickListener
{
    final RepairInfoActivityEuroFragment fragment;

    InfoEuroClickListener(RepairInfoActivityEuroFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.replaceFragment(InfoEuroFragment.class.getName(), 1);
    }
}
