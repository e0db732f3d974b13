/*
 * Hosts three report screens as pager pages behind three title-bar tabs: local reports, remote
 * reports and playback. Tab clicks style the tab and set the page, while the page listener
 * restyles the tabs on any page change. Results with request code 10001 carry a picked file URI
 * and are sent as event 2452 to FileChooserService's event manager; other results go to a
 * registered ActivityResultListener or to the base class. Pause and resume switch the page's
 * active state, and pause also ends page tracking.
 */
package com.renvenix.x431pro.activity.data;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.event.EventManager;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告管理界面
 */
public class ReportActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CallbackHostActivity {

    private FeedbackPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private MyViewPager pager;

    private TextView localReportTab; // 本地诊断报告
    private TextView playbackTab; // 回放
    private TextView remoteReportTab; // 远程诊断报告
    /**
     * The single result listener for requests other than 10001; it is null until a fragment
     * registers one.
     */
    private ActivityResultListener listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        pager = (MyViewPager) findViewById(R.id.pager);
        // setScrollable is not called here as it is in DataActivity, so the page can change
        // without a tab click, and onPageSelected keeps the tabs in step when it does.
        fragments = new ArrayList<Fragment>();
        View v = inflater.inflate(R.layout.layout_report_title, null);
        resetTitleMiddleMenu(v);
        setRightMenu(new int[]{0});
        localReportTab = (TextView) v.findViewById(R.id.tv_local_report);
        localReportTab.setOnClickListener(this);
        playbackTab = (TextView) v.findViewById(R.id.tv_playback);
        playbackTab.setOnClickListener(this);
        remoteReportTab = (TextView) v.findViewById(R.id.tv_remote_report);
        remoteReportTab.setOnClickListener(this);
        // Page order is 0 local report, 1 remote report, 2 playback. selectTab and onClick use the
        // same indices, and the tab shapes run left, mid, right in that order, so reordering pages
        // means changing all three.
        Fragment reportFragment = Fragment.instantiate(activityContext,
                HealthReportFragment.class.getName());
        fragments.add(reportFragment);
        Fragment remoteReportFragment = Fragment.instantiate(activityContext,
                RemoteReportFragment.class.getName());
        fragments.add(remoteReportFragment);
        Fragment playbackFragment = Fragment.instantiate(activityContext,
                PlayBackFragment.class.getName());
        fragments.add(playbackFragment);
        pagerAdapter = new FeedbackPagerAdapter(getFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // This activity is the pager's page listener, and its onPageSelected calls selectTab with the
        // given position.
        pager.addOnPageChangeListener(this);
        // Page 0 opens without a page-change event, so its tab is styled directly.
        selectTab(0);
    }

    /**
     * Puts all three tabs in the unselected look and then gives the tab at index the pressed shape
     * and white text; index 1, for example, activates only the remote report tab, and an index
     * above 2 leaves none selected.
     */
    private void selectTab(int index) {
        localReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_left));
        localReportTab.setTextColor(getResources().getColor(R.color.black));
        localReportTab.setActivated(false);
        remoteReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_mid));
        remoteReportTab.setTextColor(getResources().getColor(R.color.black));
        remoteReportTab.setActivated(false);
        playbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_right));
        playbackTab.setTextColor(getResources().getColor(R.color.black));
        playbackTab.setActivated(false);
        switch (index) {
            case 0:
                localReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_left_pressed));
                localReportTab.setTextColor(getResources().getColor(R.color.white));
                localReportTab.setActivated(true);
                break;
            case 1:
                remoteReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_mid_pressed));
                remoteReportTab.setTextColor(getResources().getColor(R.color.white));
                remoteReportTab.setActivated(true);
                break;
            case 2:
                playbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_right_pressed));
                playbackTab.setTextColor(getResources().getColor(R.color.white));
                playbackTab.setActivated(true);
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	//Do nothing
    }

    public final void a(long pageId) {
    	//Do nothing
    }

    @Override
    public final void setActivityResultListener(ActivityResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
      //Do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 is handled here for any resultCode; with no intent or no URI nothing is
        // forwarded, otherwise the URI is the single element of event 2452's arguments.
        if (requestCode == 10001) {
            if (data == null || data.getData() == null) {
            	return;
            }
            EventManager.getInstance(FileChooserService.class).fireEvent(
                    2452, new Object[]{data.getData()});
        } else if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
    	// Tabs are styled directly as well as through setCurrentItem, because the pager reports
    	// onPageSelected only when the page changes.
    	super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_local_report:
                selectTab(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv_remote_report:
                selectTab(1);
                pager.setCurrentItem(1);
                break;
            case R.id.tv_playback:
                selectTab(2);
                pager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
    		super.onPause();
    		PageTracker.onPageEnd(this, "ReportActivity");
        setPageActive(false);
    }

    @Override
    protected void onResume() {
    		super.onResume();
        setPageActive(true);
    }
}
