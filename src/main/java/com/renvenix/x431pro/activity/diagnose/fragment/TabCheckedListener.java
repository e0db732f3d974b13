/*
 * Keeps the fragment's view pager in step with its tab radio buttons: rb_fault shows page 0,
 * rb_normal page 1, and any other checked id leaves the pager alone.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.RadioGroup;

import com.renvenix.x431.europro4.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SystemStatusCodeFragment fragment;

    TabCheckedListener(SystemStatusCodeFragment systemStatusCodeFragment) {
        this.fragment = systemStatusCodeFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The id is the newly checked button; a cleared group passes -1, which falls to default.
        switch (i) {
            case R.id.rb_fault:
                this.fragment.viewPager.setCurrentItem(0);
                return;
            case R.id.rb_normal:
                this.fragment.viewPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
