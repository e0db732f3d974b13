/*
 * Inflates the five guide layouts once and keeps them in an array. A pager adapter then attaches
 * and detaches those same views as the user swipes. The start button of the last page is wired
 * before the adapter is set.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renvenix.x431.europro4.R;

/**
 * The guide shown on the first run: pages to swipe through; the start button of the last page
 * opens the tab host.
 */
public class GuideActivity extends Activity {
    private static final int[] PAGES = {R.layout.layout_guide_item1, R.layout.layout_guide_item2,
            R.layout.layout_guide_item3, R.layout.layout_guide_item4, R.layout.layout_guide_item5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_guide);
        final View[] views = new View[PAGES.length];
        for (int i = 0; i < PAGES.length; i++) {
            // A null parent leaves each view unattached, so the pager can add it to its container
            // later.
            views[i] = getLayoutInflater().inflate(PAGES[i], null);
        }
        // Only the last page gets the start listener: index PAGES.length - 1, which is 4 of 0..4.
        views[PAGES.length - 1].findViewById(R.id.btn_guide_start).setOnClickListener(new GuideStartClickListener(this));
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identities
                // matches each key to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached: it stays in the array and is added again when the
                // page comes back.
                container.removeView((View) object);
            }
        });
    }
}
