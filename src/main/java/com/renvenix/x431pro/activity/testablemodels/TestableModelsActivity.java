/*
 * Web container page for testable car models. getUrl supplies the page address from ThemeUtils,
 * and resizeLeftButtons supplies the title text. The edge swipe is on only between onResume and
 * onPause.
 */
package com.renvenix.x431pro.activity.testablemodels;

import android.app.Activity;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.analytics.PageTracker;

public class TestableModelsActivity extends WebContainerActivity {

    public static void launch(Activity activity) {
        // Starts the page only from a BaseTitleActivity or MainActivity; for any other caller the
        // call does nothing.
        if (activity instanceof BaseTitleActivity || activity instanceof MainActivity) {
            ThemeUtils.startActivity(activity, TestableModelsActivity.class, createLastActivityIntent(activity));
        }
    }

    @Override
    protected final String resizeLeftButtons() {
        // ThemeUtils.useMeasurableCarTitle chooses between the two title strings.
        return getString(ThemeUtils.useMeasurableCarTitle(this) ? R.string.text_measurabecar : R.string.test_car_model);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name reported to PageTracker is the literal class name.
        PageTracker.onPagePause(this, "TestableModelsActivity");
        // Paired with setSwipeEnabled(true) in onResume, so the edge swipe to the multitasking
        // screen works only while the page is in the foreground.
        setSwipeEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSwipeEnabled(true);
        // Sets the right title menu again on every resume, with a single entry of 0.
        setRightMenu(new int[] {0});
    }

    @Override
    protected final String getUrl() {
        return ThemeUtils.getTestableModelsUrl(this);
    }
}
