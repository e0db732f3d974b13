/*
 * Hosts six data screens as pages of a pager, with a row of six title-bar tabs that pick them. A
 * tab click styles the tab and sets the pager item, and because the activity is also its own page
 * listener, any page change restyles the tabs through selectTab. Results with request code 10001
 * carry a file chosen for FileChooserService and are sent on as an event. Other results go to a
 * listener that a fragment registers through setActivityResultListener, or to the base class when
 * none is set.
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
import com.renvenix.x431pro.activity.data.fragment.BackupRestoreFragment;
import com.renvenix.x431pro.activity.data.fragment.FeedBackFragmentManage;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultListener;
import com.renvenix.x431pro.activity.golo.callback.CallbackHostActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, CallbackHostActivity {


    private FeedbackPagerAdapter pagerAdapter;

    private List<Fragment> fragments;

    private MyViewPager pager;

    private TextView localReportTab; // 本地诊断报告
    private TextView feedbackTab; // 反馈
    private TextView playbackTab; // 回放
    private TextView remoteReportTab; // 远程诊断报告
    private TextView softwareClearTab; // 清除诊断软件
	private TextView backupRestoreTab; // 备份还原
    /**
     * The one result listener; a later setActivityResultListener call replaces it, and while it is
     * set, results other than 10001 skip the base class.
     */
    private ActivityResultListener listener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        pager = (MyViewPager) findViewById(R.id.pager);
        // The pager is set not scrollable, and onClick changes the page through setCurrentItem.
        pager.setScrollable(false);
        fragments = new ArrayList<Fragment>();
        // The title view is inflated without a parent and then placed in the title bar by
        // resetTitleMiddleMenu, so the tabs are looked up in it and not in the content layout.
        View v = inflater.inflate(R.layout.layout_data_title, null);
        resetTitleMiddleMenu(v);
        setTitleRightLayoutVisible(false);
        localReportTab = (TextView) v.findViewById(R.id.tv_local_report);
        localReportTab.setOnClickListener(this);
        feedbackTab = (TextView) v.findViewById(R.id.tv_feedback);
        feedbackTab.setOnClickListener(this);
        playbackTab = (TextView) v.findViewById(R.id.tv_playback);
        playbackTab.setOnClickListener(this);
        remoteReportTab = (TextView) v.findViewById(R.id.tv_remote_report);
        remoteReportTab.setOnClickListener(this);
        softwareClearTab = (TextView)v.findViewById(R.id.tv_software_clear);
        softwareClearTab.setOnClickListener(this);
        backupRestoreTab = (TextView)v.findViewById(R.id.tv_backup_restore);
        backupRestoreTab.setOnClickListener(this);
        // The order of the adds fixes each page index: 0 health report, 1 feedback, 2 playback, 3
        // remote report, 4 software clear, 5 backup restore. selectTab and onClick use the same
        // numbers, so a new or moved page must be changed in all three places.
        Fragment reportFragment = Fragment.instantiate(activityContext,
                HealthReportFragment.class.getName());
        fragments.add(reportFragment);
        Fragment recordFragment = Fragment.instantiate(activityContext,
                FeedBackFragmentManage.class.getName());
        fragments.add(recordFragment);
        Fragment playbackFragment = Fragment.instantiate(activityContext,
                PlayBackFragment.class.getName());
        fragments.add(playbackFragment);
        Fragment remoteReportFragment = Fragment.instantiate(activityContext,
                RemoteReportFragment.class.getName());
        fragments.add(remoteReportFragment);
        Fragment softwareClearFragment = Fragment.instantiate(activityContext,
                DiagnosticSoftwareClearFragment.class.getName());
        fragments.add(softwareClearFragment);
        Fragment backupFragment = Fragment.instantiate(activityContext, BackupRestoreFragment.class.getName());
        fragments.add(backupFragment);
        // The adapter works on the platform FragmentManager, matching the android.app.Fragment
        // pages created above.
        pagerAdapter = new FeedbackPagerAdapter(getFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // This activity is the pager's page listener, and its onPageSelected calls selectTab with the
        // given position.
        pager.addOnPageChangeListener(this);
        // Page 0 is shown first without a page-change event, so its tab is styled here.
        selectTab(0);
    }

    /**
     * Resets all six tabs to the unselected look, with black text and not activated, then gives
     * the tab at index the pressed background and white text. The outer tabs use left and right
     * shapes and the inner ones mid shapes. An index outside 0 to 5 leaves every tab unselected;
     * selectTab(2), for example, ends with only the playback tab activated.
     */
    private void selectTab(int index) {
        localReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_left));
        localReportTab.setTextColor(getResources().getColor(R.color.black));
        localReportTab.setActivated(false);
        feedbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_mid));
        feedbackTab.setTextColor(getResources().getColor(R.color.black));
        feedbackTab.setActivated(false);
        playbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_mid));
        playbackTab.setTextColor(getResources().getColor(R.color.black));
        playbackTab.setActivated(false);
        remoteReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_mid));
        remoteReportTab.setTextColor(getResources().getColor(R.color.black));
        remoteReportTab.setActivated(false);
        softwareClearTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_mid));
        softwareClearTab.setTextColor(getResources().getColor(R.color.black));
        softwareClearTab.setActivated(false);
        backupRestoreTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext, R.attr.diag_module_top_button_right));
        backupRestoreTab.setTextColor(getResources().getColor(R.color.black));
        backupRestoreTab.setActivated(false);        
        switch (index) {
            case 0:
                localReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_left_pressed));
                localReportTab.setTextColor(getResources().getColor(R.color.white));
                localReportTab.setActivated(true);
                break;
            case 1:
                feedbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_mid_pressed));
                feedbackTab.setTextColor(getResources().getColor(R.color.white));
                feedbackTab.setActivated(true);
                break;
            case 2:
                playbackTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_mid_pressed));
                playbackTab.setTextColor(getResources().getColor(R.color.white));
                playbackTab.setActivated(true);
                break;
            case 3:
                remoteReportTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_mid_pressed));
                remoteReportTab.setTextColor(getResources().getColor(R.color.white));
                remoteReportTab.setActivated(true);
                break;
            case 4:
                softwareClearTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_mid_pressed));
                softwareClearTab.setTextColor(getResources().getColor(R.color.white));
                softwareClearTab.setActivated(true);
                break;
            case 5:
                backupRestoreTab.setBackgroundResource(ThemeUtils.getAttrResource(activityContext,
                        R.attr.diag_module_top_button_right_pressed));
                backupRestoreTab.setTextColor(getResources().getColor(R.color.white));
                backupRestoreTab.setActivated(true);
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
        if (requestCode == 10001) {
            if (data == null || data.getData() == null) {
            	return;
            }
            EventManager.getInstance(FileChooserService.class).fireEvent(2452, new Object[]{data.getData()});
        } else if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
    	// super.onClick runs first for the shared title-bar clicks. Each tab is styled directly as
    	// well as through setCurrentItem, because the pager reports onPageSelected only when the
    	// page actually changes.
    	super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_local_report:
                selectTab(0);
                pager.setCurrentItem(0);
                break;
            case R.id.tv_feedback:
                selectTab(1);
                pager.setCurrentItem(1);
                break;
            case R.id.tv_playback:
                selectTab(2);
                pager.setCurrentItem(2);
                break;
            case R.id.tv_remote_report:
                selectTab(3);
                pager.setCurrentItem(3);
                break;
            case R.id.tv_software_clear:
                selectTab(4);
                pager.setCurrentItem(4);
                break;
            case R.id.tv_backup_restore:
                selectTab(5);
                pager.setCurrentItem(5);
                break;
            default:
                break;
        }
    }

}
