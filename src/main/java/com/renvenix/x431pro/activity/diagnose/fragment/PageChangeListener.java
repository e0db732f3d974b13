/*
 * Callback that moves the graph grid's pager to a chosen position, telling the fragment first when
 * the page actually changes.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.callback.PositionCallback;

final class PageChangeListener implements PositionCallback {
	final GraphGridFragment fragment;
    
    PageChangeListener(GraphGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int position) {
        try {
            if(fragment.viewPager != null) {
                if(position != fragment.currentPage) {
                    fragment.onPageChanged();
                }

                // The item is set even when the position equals the current page. Any exception
                // here is printed and swallowed, so none reaches the caller.
                fragment.viewPager.setCurrentItem(position);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
