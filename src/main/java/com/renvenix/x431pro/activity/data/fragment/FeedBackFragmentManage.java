/*
 * Hosts three feedback pages in a MyViewPager with scrolling turned off: the diagnostic log
 * vehicle list, the one-key feedback history and the offline feedback manager. Three tab labels
 * switch pages on click, and selectTab leaves only the matching label activated. Views are looked
 * up in onActivityCreated, so they rely on the rootView that onCreateFragmentView inflated. A
 * page-change listener built with this fragment is attached as well.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.DiagnosticLogVehicleListFragment;
import com.renvenix.x431pro.activity.setting.FeedbackOfflineManagerFragment;
import com.renvenix.x431pro.activity.setting.OneKeyFeedbackHistoryFragment;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragmentManage extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private MyViewPager viewPager;
    private TextView feedbackTab;
    private TextView historyTab;
    private TextView offlineTab;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FeedbackPagerAdapter pagerAdapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback_manager, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化
        viewPager = (MyViewPager) rootView.findViewById(R.id.myviewpager);
        viewPager.setScrollable(false);
        // With three pages, an offscreen limit of 2 keeps every page alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // feedback
        feedbackTab = (TextView) rootView.findViewById(R.id.tv_feedback);
        feedbackTab.setOnClickListener(this);
        // history record
        historyTab = (TextView) rootView.findViewById(R.id.tv_feedback_history);
        historyTab.setOnClickListener(this);
        // offline manage
        offlineTab = (TextView) rootView.findViewById(R.id.tv_offline_mamager);
        offlineTab.setOnClickListener(this);
        // The first tab starts activated to match the pager's starting page 0.
        feedbackTab.setActivated(true);

        // The order added fixes the page index: 0 is the log list, 1 the history and 2 the offline
        // manager, matching the tab cases in onClick.
        Fragment fragment = Fragment.instantiate(mContext, DiagnosticLogVehicleListFragment.class.getName());
        Fragment fragment2 = Fragment.instantiate(mContext, OneKeyFeedbackHistoryFragment.class.getName());
        Fragment fragment3 = Fragment.instantiate(mContext, FeedbackOfflineManagerFragment.class.getName());
        fragments.add(fragment);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        pagerAdapter = new FeedbackPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new FeedBackPageChangeListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_feedback_history:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_offline_mamager:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Clears all three labels and then activates the one for position; a position outside 0 to 2
     * leaves none activated.
     */
    final void selectTab(int position) {
        feedbackTab.setActivated(false);
        historyTab.setActivated(false);
        offlineTab.setActivated(false);
        switch (position) {
            case 0:
                feedbackTab.setActivated(true);
                break;
            case 1:
                historyTab.setActivated(true);
                break;
            case 2:
                offlineTab.setActivated(true);
                break;
        }
    }

}
