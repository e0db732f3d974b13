/*
 * Pages a ViewPager through a fixed list of views built by the caller, using each view itself as
 * the page key. instantiateItem moves the view at the requested index into the pager and returns
 * it, destroyItem removes it, and isViewFromObject matches by identity.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.log.Logger;

import java.util.ArrayList;

public class CarPagerAdapter extends PagerAdapter {
    private static final String TAG = CarPagerAdapter.class.getSimpleName();
    /**
     * Held by reference; the page count follows this list, and a null list gives zero pages.
     */
    private ArrayList<View> views;

    public CarPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        Logger.debug(TAG, "instantiateItem enter.");
        View childView = this.views.get(arg1);
        ViewGroup viewGroup = (ViewGroup) childView.getParent();
        Logger.debug(TAG, "viewGroup=" + viewGroup + ",arg1=" + arg1 + ",childView=" + childView);
        // A view can only have one parent, so detach it before adding it to the pager
        if (viewGroup != null) {
            viewGroup.removeView(childView);
        }
        ((ViewPager) arg0).addView(this.views.get(arg1), 0);
        return this.views.get(arg1);
    }

    @Override
    public final int getCount() {
        return this.views != null ? this.views.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the zero-based index as text, e.g. "2" for the third page.
        return String.valueOf(position);
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final int getItemPosition(Object object) {
        // The PagerAdapter default is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
        // pages in place rather than recreating them.
        return super.getItemPosition(object);
    }
}
