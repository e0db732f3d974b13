/*
 * Supplies ViewPager pages from a map keyed by page index, each DiagnosePage providing its view.
 * instantiateItem adds that view to the container and returns the view itself as the page key,
 * which isViewFromObject matches by identity. getCount is the map size and pages are looked up by
 * position, so keys are expected to run from 0 to size - 1.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431pro.activity.diagnose.graph.DiagnosePage;

import java.util.Map;

public final class FaultCodePagerAdapter extends PagerAdapter {
    private Map<Integer, ? extends DiagnosePage> pages;
    /**
     * -1 is MATCH_PARENT in both directions, so each page fills the pager.
     */
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

    public FaultCodePagerAdapter(Map<Integer, ? extends DiagnosePage> map) {
        this.pages = map;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.pages.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = this.pages.get(Integer.valueOf(i)).getView();
        viewGroup.addView(view, this.layoutParams);
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Removes the view only when the index is below the map size and an entry exists;
        // otherwise it does nothing.
        if (this.pages.size() > i && this.pages.get(Integer.valueOf(i)) != null) {
            viewGroup.removeView(this.pages.get(Integer.valueOf(i)).getView());
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
