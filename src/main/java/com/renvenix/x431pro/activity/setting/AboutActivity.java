/*
 * Hosts the About screen in a split-pane layout. On first creation it adds the About list fragment
 * to the head container and loads the version info page into the content side. On dual-pane
 * screens, togglePanels switches the list pane between shown and hidden: hideMenu hides it after a
 * row opens a page, and the Back key shows it again before the activity is left. Back first pops
 * any fragment back stack entry, so pages pushed on top are unwound one at a time.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.setting.fragment.AboutFragmentForMacto;

public final class AboutActivity extends SplitPaneActivity {
    @Override
    public final String resizeLeftButtons() {
        return getString(R.string.setting_about_txt);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores both
        // fragments and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            String fragmentName = AboutFragmentForMacto.class.getName();
            Fragment aboutFragment = Fragment.instantiate(activityContext,
                    fragmentName);
            getFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_head, aboutFragment, fragmentName)
                    .commit();
            // Opens the version info page as the first content page, with no arguments.
            replaceFragmentWithBundle(VersionInfoFragmentForMacto.class.getName(), null);
        }
        if (ScreenUtils.isDualPane(activityContext)) {
            // Wide screens start with the list pane visible, the reverse of the call in hideMenu.
            togglePanels(true, false);
        }
    }

    /**
     * Hides the About list after a row opened its page, where the list has a pane of its own.
     */
    public final void hideMenu() {
        if (ScreenUtils.isDualPane(activityContext)) {
            togglePanels(false, true);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A showing progress dialog sees the key first and can consume it.
        if (null != progressDialog && progressDialog.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else if (ScreenUtils.isDualPane(activityContext) && null != headView
                    && headView.getVisibility() == View.GONE) {
                // With two panes and the list hidden, Back restores the list instead of closing
                // the activity. It also hands the content fragment an empty Configuration so it
                // can lay itself out again, and resets the title.
                togglePanels(true, false);
                Fragment currentFragment = getFragmentManager().findFragmentById(
                        R.id.layout_fragment_contanier);
                if (null != currentFragment) {
                    currentFragment.onConfigurationChanged(new Configuration());
                }
                setTitle(R.string.setting_about_txt);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
