/*
 * Click handler that moves the graph grid's view pager back one page and ignores fast repeat
 * clicks.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.ClickUtils;

final class PrevPageClickListener implements View.OnClickListener {
	final GraphGridFragment fragment;
	
    PrevPageClickListener(GraphGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if(!ClickUtils.isFastClick(view)) {
            // The pager does not move back from page 0, and nothing happens while the pager is
            // null.
            if(fragment.currentPage <= 0) {
                return;
            }

            if(fragment.viewPager != null) {
                fragment.viewPager.setCurrentItem(fragment.currentPage - 1);
            }
        }
    }
}
