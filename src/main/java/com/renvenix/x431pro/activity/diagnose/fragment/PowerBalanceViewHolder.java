/*
 * Holds the views of one power-balance item, a graduation progress bar and title and value text
 * views, all assigned by code outside this class.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.TextView;

import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

final class PowerBalanceViewHolder {
    ProgressbarGraduation graduationBar;
    TextView titleView;
    TextView valueView;
    final PowerBalanceFragment fragment;

    private PowerBalanceViewHolder(PowerBalanceFragment powerBalanceFragment) {
        this.fragment = powerBalanceFragment;
    }

    /**
     * The byte argument is never read.
     */
    PowerBalanceViewHolder(PowerBalanceFragment powerBalanceFragment, byte b) {
        this(powerBalanceFragment);
    }
}
