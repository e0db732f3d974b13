/*
 * Caches the views of one SoftVersionAdapter row so getView looks them up only when the row is
 * inflated. The tab click listeners reach the WebView and the intro, disclaimer and coverage
 * buttons through it.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SoftVersionViewHolder {
    TextView coverageButton;
    TextView disclaimerButton;
    TextView introButton;
    TextView indicatorView;
    LinearLayout indicatorLayout;
    WebView htmlView;
    RelativeLayout htmlLayout;
    LinearLayout summaryLayout;
    TextView summaryText;
    ImageView deleteButton;
    TextView statusView;
    TextView nameView;

    SoftVersionViewHolder(SoftVersionAdapter softVersionAdapter) {
        super();
        this.owner = softVersionAdapter;
    }

    final SoftVersionAdapter owner;
}
