/*
 * Holds one row's left text, graduated progress bar and right text for a
 * ReplayPowerBalanceFragment. The constructors leave the view fields null, so the caller assigns
 * them.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.widget.TextView;

import com.renvenix.x431pro.widget.progress.ProgressbarGraduation;

final class PowerBalanceViewHolder{
    TextView leftTextView;
    ProgressbarGraduation progressBar;
    TextView rightTextView;
    final ReplayPowerBalanceFragment fragment;
    
    private PowerBalanceViewHolder(ReplayPowerBalanceFragment fragment) {
        super();
        this.fragment=fragment;
    } 
    PowerBalanceViewHolder(ReplayPowerBalanceFragment fragment, byte b) {
        this(fragment);
    }
}
