/*
 * Caches the name and time labels of one report row for reuse.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.TextView;

final class ReportViewHolder {
    TextView nameView;
    TextView timeView;
}
