package com.renvenix.x431pro.activity.diagnose.fragment;

import android.support.v4.view.ViewPager;

import com.renvenix.x431.europro4.R;

/**
 * The listener for page change.
 */
final class SystemStatusPageChangeListener implements ViewPager.OnPageChangeListener {
    final SystemStatusCodeFragment fragment;

    SystemStatusPageChangeListener(SystemStatusCodeFragment systemStatusCodeFragment) {
        this.fragment = systemStatusCodeFragment;
    }

    /**
     * For index 0 the actions and buttons are enabled only when the first entry of selectedPosition
     * is not -1 and fault codes exist. Any other index always disables them. Each branch also
     * checks the radio button that matches the index.
     */
    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        if (position == 0) {
            if (this.fragment.selectedPosition[0] != -1 && this.fragment.hasFaultCodes) {
                this.fragment.resetBottomRightEnable(4, true);
                this.fragment.resetBottomRightEnable(1, true);
                this.fragment.setButtonsEnabled(true);
            } else {
                this.fragment.resetBottomRightEnable(4, false);
                this.fragment.resetBottomRightEnable(1, false);
                this.fragment.setButtonsEnabled(false);
            }
            this.fragment.radioGroup.check(R.id.rb_fault);
            return;
        }
        this.fragment.resetBottomRightEnable(1, false);
        this.fragment.setButtonsEnabled(false);
        this.fragment.resetBottomRightEnable(4, false);
        this.fragment.radioGroup.check(R.id.rb_normal);
    }

    /**
     * Intentionally empty. Only the single-int callback above changes state.
     */
    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
