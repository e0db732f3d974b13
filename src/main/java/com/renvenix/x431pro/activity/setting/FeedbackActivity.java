/*
 * Shows three feedback pages (diagnostic log vehicles, feedback history, offline feedback manager)
 * in a view pager, with two matching tab rows. Only one row is visible, chosen by product type;
 * the other stays in the layout. The tab at index 0, 1 or 2 maps to the fragment at the same index
 * in the fragments list. A tab click updates both rows and then moves the pager, so both rows
 * always show the same page. On resume, swiping is switched on. On pause, the soft keyboard is
 * hidden and swiping is switched off.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Holds the pages in order 0, 1, 2. The adapter is built from this list, so its order must
     * match the tab indices used in onClick.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private FeedbackPagerAdapter pagerAdapter;


    private MyViewPager viewPager;

    /**
     * Tabs of the bottom row. Selection is shown only through the activated state.
     */
    private TextView feedbackTab, feedbackHistoryTab, offlineManagerTab;
    /**
     * Tabs of the top row. Selection is shown through the activated state, plus a themed
     * background and text color.
     */
    private TextView topFeedbackTab, topHistoryTab, topOfflineTab;

    private View topTitleView;

    private View bottomTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpagers);

        // The top row is inflated separately because it goes in the title bar through
        // resetTitleMiddleMenu, not in the activity layout.
        topTitleView = inflater.inflate(R.layout.layout_feedback_title, null);

        resetTitleMiddleMenu(topTitleView);

        setRightMenu(new int[]{0});

        topFeedbackTab = (TextView) topTitleView.findViewById(R.id.tv_top_feedback);
        topFeedbackTab.setOnClickListener(this);
        topHistoryTab = (TextView) topTitleView.findViewById(R.id.tv_top_history);
        topHistoryTab.setOnClickListener(this);
        topOfflineTab = (TextView) topTitleView.findViewById(R.id.tv_top_offline);
        topOfflineTab.setOnClickListener(this);

        viewPager = (MyViewPager) findViewById(R.id.myviewpager);
        // With three pages, a limit of two keeps every page within range of the current one.
        // Switching tabs therefore should not tear down the other fragments.
        viewPager.setOffscreenPageLimit(2);

        feedbackTab = (TextView) findViewById(R.id.tv_feedback);
        feedbackTab.setOnClickListener(this);
        feedbackHistoryTab = (TextView) findViewById(R.id.tv_feedback_history);
        feedbackHistoryTab.setOnClickListener(this);
        offlineManagerTab = (TextView) findViewById(R.id.tv_offline_mamager);
        offlineManagerTab.setOnClickListener(this);

        feedbackTab.setActivated(true);

        bottomTitleView = findViewById(R.id.layout_bottom_title);

        // The instantiation order below sets the page index of each fragment: 0 is the vehicle log
        // list, 1 is the history, 2 is the offline manager.
        Fragment fragment = Fragment.instantiate(activityContext, DiagnosticLogVehicleListFragment.class.getName());
        Fragment historyFrgment = Fragment.instantiate(activityContext, OneKeyFeedbackHistoryFragment.class.getName());
        Fragment managerFragment = Fragment.instantiate(activityContext, FeedbackOfflineManagerFragment.class.getName());


        fragments.add(fragment);
        fragments.add(historyFrgment);
        fragments.add(managerFragment);

        pagerAdapter = new FeedbackPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        updateTopTabs(0);

        viewPager.addOnPageChangeListener(new FeedbackPageChangeListener(this));

        // Exactly one of the two rows is shown. The other is set to GONE, so it takes no layout
        // space.
        if (GDApplication.isTopTitleProduct() || GDApplication.isTopTitleVariant()) {
            topTitleView.setVisibility(View.VISIBLE);
            bottomTitleView.setVisibility(View.GONE);
        } else {
            topTitleView.setVisibility(View.GONE);
            bottomTitleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Resets all three top tabs to their normal themed background, black text and not activated,
     * then styles only the tab at the given index as pressed. An index outside 0 to 2 leaves every
     * top tab unselected. Package-private, so other classes in this package can call it.
     */
    void updateTopTabs(int index) {
        topFeedbackTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_left));
        topFeedbackTab.setTextColor(getResources().getColor(R.color.black));
        topFeedbackTab.setActivated(false);
        topHistoryTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_mid));
        topHistoryTab.setTextColor(getResources().getColor(R.color.black));
        topHistoryTab.setActivated(false);
        topOfflineTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_right));
        topOfflineTab.setTextColor(getResources().getColor(R.color.black));
        topOfflineTab.setActivated(false);

        // The left, middle and right drawables give the three tabs a segmented look. Each pressed
        // case must use the pressed variant for the same position.
        switch (index) {
            case 0:
                topFeedbackTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_left_pressed));
                topFeedbackTab.setTextColor(getResources().getColor(R.color.white));
                topFeedbackTab.setActivated(true);
                break;
            case 1:
                topHistoryTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_mid_pressed));
                topHistoryTab.setTextColor(getResources().getColor(R.color.white));
                topHistoryTab.setActivated(true);
                break;
            case 2:
                topOfflineTab.setBackgroundResource(ThemeUtils.getThemeDrawableId(activityContext, R.attr.diag_module_top_button_right_pressed));
                topOfflineTab.setTextColor(getResources().getColor(R.color.white));
                topOfflineTab.setActivated(true);
                break;

            default:
                break;
        }
    }

    /**
     * Same reset-then-select pattern as updateTopTabs, but the bottom row changes only the
     * activated state.
     */
    void updateTabs(int index) {
        feedbackTab.setActivated(false);
        feedbackHistoryTab.setActivated(false);
        offlineManagerTab.setActivated(false);

        switch (index) {
            case 0:
                feedbackTab.setActivated(true);
                break;
            case 1:
                feedbackHistoryTab.setActivated(true);
                break;
            case 2:
                offlineManagerTab.setActivated(true);
                break;

            default:
                break;
        }
    }


    @Override
    public final void notifyItemChanged(int index, View itemView) {
        super.notifyItemChanged(index, itemView);
    }

    @Override
    public final boolean shouldReopenOnBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The bottom and top tab ids share each case, so either row gives the same result. Both
        // rows are updated before the pager moves, keeping the hidden row in sync.
        switch (id) {
            case R.id.tv_feedback:
            case R.id.tv_top_feedback:
                updateTabs(0);
                updateTopTabs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_feedback_history:
            case R.id.tv_top_history:
                updateTabs(1);
                updateTopTabs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_offline_mamager:
            case R.id.tv_top_offline:
                updateTabs(2);
                updateTopTabs(2);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPause, which switches swiping off. Swiping is on only while this activity
        // is in the foreground.
        setSwipeEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 关闭软键盘
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // getCurrentFocus returns null when no view has focus. The check keeps getWindowToken from
        // being called on null.
        if (this.getCurrentFocus() != null)
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        PageTracker.trackPageEnd(this, FeedbackActivity.class.getSimpleName());


        setSwipeEnabled(false);
    }


}
