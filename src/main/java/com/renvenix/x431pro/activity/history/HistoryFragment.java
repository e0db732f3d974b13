/*
 * Hosts the diagnostic history screen and hands its content to a HistoryRecordsBase presenter
 * chosen by device type: HistoryMainFragment on tablets and HistoryListFragment otherwise.
 * onCreateFragmentView must run first, since it builds the presenter and its view. After that,
 * onActivityCreated sets the page up, onResume and tablet visibility changes refresh it, bottom
 * menu taps go to it, and onDestroy stops it. On tablets, a HistoryMainFragment is also kept as
 * secondaryPresenter so its grid columns can follow the orientation.
 */
package com.renvenix.x431pro.activity.history;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.view.DrawerManager;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * 历史记录
 */
public class HistoryFragment extends BaseFragment {

    /**
     * Set in onCreateFragmentView; the lifecycle callbacks after it use it without a null check,
     * except setUserVisibleHint.
     */
    private HistoryRecordsBase presenter;
    /**
     * Set only on tablets; onConfigurationChanged reaches it only behind isTablet checks.
     */
    private HistoryMainFragment secondaryPresenter;

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        presenter.setupPage();
        setTitle(R.string.diagnostic_history);
        resetTitleRightMenu(
                new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Phones set up the drawer on attach; tablets skip it.
        if (!GDApplication.isTablet()) {
            DrawerManager.getInstance().initDrawer(HistoryFragment.this.getActivity());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets, portrait gives 2 grid columns and landscape 3; other orientations leave the
        // count as it is.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (GDApplication.isTablet()) {
                secondaryPresenter.historyGrid.setNumColumns(2);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (GDApplication.isTablet()) {
                secondaryPresenter.historyGrid.setNumColumns(3);
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle saveInstanceState) {
        presenter = GDApplication.isTablet() ? HistoryMainFragment.getInstance(mContext) : HistoryListFragment.getInstance(mContext);

        if (GDApplication.isTablet()) {
            secondaryPresenter = HistoryMainFragment.getInstance(mContext);
        }

        presenter.setFragment(this);
        presenter.setActivity(getActivity());
        View view = presenter.initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking runs only when a non-default theme is active.
        if (!ThemeUtils.isThemeDefault()) {
            PageTracker.trackPage(getActivity(), "HistoryFragment");
        }
        // Multitasking is enabled in onResume and disabled here, so it is on only while this page
        // is in the foreground.
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshPage();
        setEnableMultitasking(true);
        // Each return to this page puts the diagnose manager back into its default mode.
        DiagnoseManager.getInstance().diagnoseMode = DiagnoseManager.DEFAULT_MODE;
    }

    @Override
    public void rightBottomClickEvent(int id, View menu) {
        super.rightBottomClickEvent(id, menu);
        presenter.onBottomMenuClick(id, menu);
    }

    @Override
    public void rightTitleClickEvent(int id, View menu) {
        super.rightTitleClickEvent(id, menu);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On tablets, each visibility change refreshes the page; the null check covers calls that
        // arrive before onCreateFragmentView.
        if (GDApplication.isTablet() && presenter != null) {
            presenter.refreshPage();
        }
    }
}
