/*
 * Handler for the reset fragment with two message codes. Code 1000 reloads the data. Code 1001
 * pushes softwareList into the grid, rebuilds the pager and closes the loading dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 复位列表Handler
 */
final class ResetHandler extends Handler {
    private final CarIconFragmentForReset resetFragment;

    ResetHandler(CarIconFragmentForReset resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            resetFragment.reloadData();
            break;
        case 1001:
            // ResetLoadTask writes softwareList before it sends 1001, so this case only displays
            // the list that task computed.
            resetFragment.gridAdapter
                    .setData(resetFragment.softwareList);
            resetFragment.pagerAdapter.notifyDataSetChanged();
            resetFragment.viewPager.setAdapter(resetFragment.pagerAdapter);
            LoadingDialog.dismiss(resetFragment.mContext);
            break;
        default:
            break;
        }
    }
}
