package com.renvenix.x431pro.activity.diagnose.tab;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.listener.FragmentTabListener;

/**
 * A tab shown as customView: tapping it selects it when validate() allows, unselecting the tab
 * selected before.
 */
public abstract class ValidatedTab implements View.OnClickListener {
    public final View customView;
    private FragmentTabListener<?> listener;
    private TabGroup group;

    /** The tabs of one host, of which one is selected. */
    public static final class TabGroup {
        final Activity activity;
        ValidatedTab selected;

        public TabGroup(Activity activity) {
            this.activity = activity;
        }

        public void add(ValidatedTab tab, FragmentTabListener<?> listener) {
            tab.group = this;
            tab.listener = listener;
            tab.customView.setOnClickListener(tab);
        }

        public ValidatedTab getSelected() {
            return selected;
        }
    }

    protected ValidatedTab(View customView) {
        this.customView = customView;
    }

    /** Whether the tab may be selected now. */
    public abstract boolean validate();

    @Override
    public void onClick(View v) {
        select();
    }

    /** Selects this tab (when valid and not already selected). */
    public final void select() {
        if (group == null || group.selected == this || !validate()) {
            return;
        }
        FragmentTransaction ft = group.activity.getFragmentManager().beginTransaction();
        if (group.selected != null) {
            group.selected.listener.onTabUnselected(group.selected, ft);
        }
        group.selected = this;
        listener.onTabSelected(this, ft);
        ft.commitAllowingStateLoss();
    }
}
