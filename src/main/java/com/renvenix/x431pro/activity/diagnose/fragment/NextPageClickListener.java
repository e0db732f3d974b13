/*
 * Click handler that moves the graph grid's view pager forward one page and ignores fast repeat
 * clicks.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.ClickUtils;

final class NextPageClickListener implements View.OnClickListener {
	final GraphGridFragment fragment;
    
    NextPageClickListener(GraphGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        if(!ClickUtils.isFastClick(view)) {
            // The pager does not move once currentPage has reached pageCount, and nothing happens
            // while the pager is null.
            if(fragment.currentPage >= fragment.pageCount) {
                return;
            }

            if(fragment.viewPager != null) {
                fragment.viewPager.setCurrentItem(fragment.currentPage + 1);
            }
        }
    }
}
