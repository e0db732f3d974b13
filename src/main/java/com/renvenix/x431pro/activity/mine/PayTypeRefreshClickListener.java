/*
 * Refresh button for the owning PayTypeFragment: it shows a loading message, then has the owner
 * send request 1003.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PayTypeRefreshClickListener implements View.OnClickListener {
    final PayTypeFragment owner;

    PayTypeRefreshClickListener(final PayTypeFragment payTypeFragment) {
        super();
        this.owner = payTypeFragment;
    }

    @Override
    public final void onClick(final View v) {
        LoadingDialog.showMessage(this.owner.mContext, this.owner.getString(R.string.refresh_txt));
        this.owner.request(1003);
    }
}
