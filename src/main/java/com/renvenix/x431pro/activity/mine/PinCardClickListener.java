/*
 * On click, opens PinCardPayFragment through the owner's addFragment and passes it the bundle from
 * the owner's getBundle.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

final class PinCardClickListener implements View.OnClickListener {
    final PayTypeFragment owner;

    PinCardClickListener(final PayTypeFragment payTypeFragment) {
        super();
        this.owner = payTypeFragment;
    }

    @Override
    public final void onClick(final View v) {
        this.owner.addFragment(PinCardPayFragment.class.getName(), this.owner.getBundle());
    }
}
