/*
 * Holds the month label of one recycled month row, together with the adapter that created it.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.widget.TextView;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
final class MonthViewHolder {
    TextView label;
    final WalletMonthAdapter adapter;

    MonthViewHolder(WalletMonthAdapter walletmonthadapter) {
        adapter = walletmonthadapter;
    }
}
