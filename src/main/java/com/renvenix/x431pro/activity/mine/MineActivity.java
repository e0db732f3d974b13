/*
 * Hosts the personal centre in a split-pane screen: MineFragment fills the head pane and a detail
 * fragment fills the other pane. On a fresh start the detail is the serial-number page when
 * ThemeUtils hides reports, otherwise the report pager; a non-empty "fragmentName" intent extra
 * replaces either choice. On a single-pane screen only one pane shows, and the back key returns
 * from the detail to the head. onResume and onPause switch swipe and the static isOpened flag
 * together.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.ThemeUtils;

public class MineActivity extends com.renvenix.x431pro.activity.SplitPaneActivity {
    /** True while the personal centre is in front; the detail page then keeps its layout on rotation. */
    public static boolean isOpened = false;
    /** True while a detail page shows its own subtitle, which the head pane then leaves alone. */
    public static boolean isSubTitleShown = false;

    /**
     * Called when the activity is first created.
     * Do some initialization here.
     */
    @TargetApi(18)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 18 and later, a VM policy from a fresh builder is installed, replacing whatever
        // VM policy the process had before.
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Only on a fresh start; after recreation the fragment manager restores both fragments,
        // and adding them again would duplicate them.
        if (savedInstanceState == null) {
            String headfragment = MineFragment.class.getName();
            Fragment fragmenthead = Fragment.instantiate(activityContext, headfragment);
            getFragmentManager().beginTransaction().add(R.id.layout_fragment_head, fragmenthead, headfragment).commit();
            String fragmentName = ThemeUtils.isReportHidden(activityContext) ? SerialNumberFragment.class.getName() : ReportPagersFragment.class.getName();
            if (getIntent() != null && !StringUtils.isEmpty(getIntent().getStringExtra("fragmentName"))) {
                fragmentName = getIntent().getStringExtra("fragmentName");
            }
            addFragmentWithBundle(fragmentName, null);
        }
        // The "showRight" extra opens straight onto the detail pane; otherwise the head pane
        // shows, through the same togglePanels(true, false) call the back key uses.
        if (!ScreenUtils.isDualPane(activityContext)) {
            if (getIntent() != null && getIntent().getBooleanExtra("showRight", false)) {
                togglePanels(false, true);
            } else {
                togglePanels(true, false);
            }
        }
    }

    @Override
    public final String resizeLeftButtons() {
        return getString(R.string.personal_center);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open progress dialog gets first claim on every key.
        if (progressDialog != null && progressDialog.onKeyDown(keyCode, event)) {
            return true;
        }
        // While sSuppressTitle is set, back is swallowed with a toast, so the screen cannot be
        // left.
        if (sSuppressTitle && keyCode == KeyEvent.KEYCODE_BACK) {
            NToast.shortToast(activityContext, R.string.downloadbin_exit_hit);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Detail pages pushed onto the back stack are popped one by one before any pane
            // change.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
            if (!ScreenUtils.isDualPane(activityContext) && headView != null && headView.getVisibility() == View.GONE) {
                togglePanels(true, false);
                setTitleText(getString(R.string.personal_center));
                Fragment fragment = getFragmentManager().findFragmentById(R.id.layout_fragment_head);
                if (fragment != null) {
                    // An empty Configuration makes MineFragment rerun its title and MineSingleton
                    // state logic for the single-pane case.
                    fragment.onConfigurationChanged(new Configuration());
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setSwipeEnabled(false);
        // Cleared before the activity goes to the background, so isOpened is true only between
        // onResume and onPause.
        isOpened = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSwipeEnabled(true);
        isOpened = true;
    }
}
