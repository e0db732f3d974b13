/*
 * Caches the three text views of one fault-code child row so they are looked up only once per
 * inflated row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.TextView;

final class ChildViewHolder {
    TextView titleView, postView, preView;
}
