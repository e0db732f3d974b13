/*
 * Handles a click on a version row's expand indicator in SoftVersionAdapter. It collapses every
 * entry in the owning SelectSoftVersionFragment's list and then sets the clicked row to the
 * opposite of its state at bind time, so at most one row is open. Nothing happens unless the
 * adapter's callback is that fragment.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

final class ExpandClickListener implements View.OnClickListener {

    final SoftVersionAdapter owner;
    final int position;
    /**
     * Open state of the row when getView bound this listener; the click applies its opposite.
     */
    final boolean wasOpen;

    ExpandClickListener(SoftVersionAdapter softVersionAdapter,
                        int i, boolean flag) {
        super();
        this.owner = softVersionAdapter;
        this.position = i;
        this.wasOpen = flag;
    }


    @Override
    public final void onClick(View v) {
        if (owner.owner instanceof SelectSoftVersionFragment) {
            SelectSoftVersionFragment fragment = (SelectSoftVersionFragment) owner.owner;
            // 先全部收起，再切换当前项的展开状态
            for (int i = 0; i < fragment.versionList.size(); i++) {
                fragment.versionList.get(i).setOpen(false);
            }
            fragment.versionList.get(position).setOpen(!wasOpen);
            fragment.versionAdapter.setVersions(fragment.versionList);
            // 切换车型（清空上次状态）
            if(owner.expandedIndex != position){
                owner.buttonState=-1;
                owner.expandedIndex=position;
            }
        }
    }
}
