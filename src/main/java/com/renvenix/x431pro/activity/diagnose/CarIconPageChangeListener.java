/*
 * Updates the owning CarIconFragmentForAll when the car-icon ViewPager selects a page. The tab key
 * that tabKeys gives for the position drives every branch. It decides whether the key-4 software
 * list is filled once and whether the search box shows on tablet layouts. It also decides which
 * stored serial becomes the active serialNo preference, and it is finally stored as
 * CarIconManager's selectedType. Scroll callbacks are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.history.HistoryListFragment;
import com.renvenix.x431pro.activity.history.HistoryMainFragment;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 车型图标切换页面监听器
 */
final class CarIconPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CarIconFragmentForAll fragment;

    CarIconPageChangeListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Until the fragment marks its tabs initialized, page events leave the preferences and
        // selectedType untouched.
        if (!fragment.tabsInitialized) {
            return;
        }
        // 首次切换到4号页时填充列表，搜索框有内容时按内容过滤
        if (!fragment.hasLoadedList
                && fragment.tabKeys.keyAt(position) == 4
                && fragment.softwareMap != null && fragment.softwareAdapter != null) {
            // When the search box has text, the key-4 list is filtered by that text instead of
            // shown whole, and searchText is cleared first. hasLoadedList then sends later key-4
            // selections to selectTab.
            if (fragment.searchEdit != null
                    && !TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
                fragment.searchText = "";
                fragment.softwareAdapter.filterItems(
                        fragment.softwareMap.get(4),
                        fragment.searchEdit.getText().toString());
            } else {
                fragment.softwareAdapter.setItems(
                        fragment.softwareMap.get(4));
            }
            fragment.hasLoadedList = true;
        } else {
            // Reached for every key other than 4, and for key 4 once the list is loaded or when
            // its map or adapter is null.
            fragment.selectTab(position);
        }

        if (fragment.showHistory) {
            if (GDApplication.isLargeScreen()) {
                HistoryMainFragment.getInstance(fragment.mContext);
            } else {
                HistoryListFragment.getInstance(fragment.mContext);
            }
        }
        // 1号页和512号页不显示搜索框
        if (ThemeUtils.isTabletLayout(fragment.mContext)) {
            // On other layouts the search box keeps whatever visibility it already had.
            if (fragment.tabKeys.keyAt(position) != 1
                    && fragment.tabKeys.keyAt(position) != 512) {
                fragment.searchEdit.setVisibility(View.VISIBLE);
            } else {
                fragment.searchEdit.setVisibility(View.GONE);
            }
        }
        // 128号页使用重卡序列号，其他车型页使用乘用车序列号
        if (fragment.tabKeys.keyAt(position) == 128) {
            // Example: selecting key 128 copies heavydutySerialNo (empty if unset) into serialNo
            // and sets is_select_heavyduty_area to true. A key such as 8 copies carSerialNo
            // instead and sets the flag to false.
            fragment.heavydutySerialNo = PreferenceHelper.getInstance(fragment.getActivity())
                    .getString("heavydutySerialNo", "");
            PreferenceHelper.getInstance(fragment.mContext)
                    .putBoolean("is_select_heavyduty_area", true);
            PreferenceHelper.getInstance(fragment.getActivity())
                    .putString("serialNo", fragment.heavydutySerialNo);
        } else if (fragment.tabKeys.keyAt(position) != 1
                && fragment.tabKeys.keyAt(position) != 4
                && fragment.tabKeys.keyAt(position) != 2
                && fragment.tabKeys.keyAt(position) != 512) {
            // Keys 1, 2, 4 and 512 skip both branches, so serialNo and the heavy-duty flag stay as
            // they were.
            fragment.carSerialNo = PreferenceHelper.getInstance(fragment.getActivity())
                    .getString("carSerialNo", "");
            PreferenceHelper.getInstance(fragment.mContext)
                    .putBoolean("is_select_heavyduty_area", false);
            PreferenceHelper.getInstance(fragment.getActivity())
                    .putString("serialNo", fragment.carSerialNo);
        }

        // For key 512 the history list is told its refresh is complete; both branches store the
        // key as selectedType.
        if (fragment.tabKeys.keyAt(position) == 512) {
            if (GDApplication.isLargeScreen()) {
                HistoryMainFragment.getInstance(fragment.mContext);
                HistoryMainFragment.getInstance(fragment.mContext).onRefreshComplete();
            } else {
                HistoryListFragment.getInstance(fragment.mContext);
                HistoryListFragment.getInstance(fragment.mContext).onRefreshComplete();
            }
            CarIconManager.getInstance(fragment.getActivity()).selectedType = fragment.tabKeys
                    .keyAt(position);
        } else {
            CarIconManager.getInstance(fragment.getActivity()).selectedType = fragment.tabKeys
                    .keyAt(position);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
