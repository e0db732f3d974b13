package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * One fault-code row's views, kept in the row's tag; id is the code's id.
 */
final class FaultCodeViewHolder {
    final FaultCodeListAdapter adapter;
    View stateLayout;
    TextView database;
    TextView title;
    TextView value;
    TextView status;
    TextView accessorySearch;
    TextView freezeButton;
    TextView helpButton;
    TextView aboutSearch;
    TextView dtcHelpButton;
    TextView fittingSearchTip;
    TextView matcoDatabase;
    String id;

    FaultCodeViewHolder(FaultCodeListAdapter adapter) {
        this.adapter = adapter;
    }
}
