/*
 * Handles a click on the coverage tab of an expanded version row by asking the owning
 * SelectSoftVersionFragment for HTML content of type 3 at this row's position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

// 点击覆盖范围事件按钮
final class OpenCoverageClickListener implements View.OnClickListener{

    final SoftVersionAdapter owner;
    final int position;

    OpenCoverageClickListener(SoftVersionAdapter softVersionAdapter,
                              int i) {
        super();
        this.owner = softVersionAdapter;
        this.position = i;
    }
    @Override
    public void onClick(View v) {
        // Nothing happens when the adapter's callback is not that fragment.
        if (owner.owner instanceof SelectSoftVersionFragment) {
            ((SelectSoftVersionFragment) owner.owner).getHtmlContent(
                    position, 3);
        }
    }
}
