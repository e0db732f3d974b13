package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;

/**
 * The views of one row of a BaseRecyclerAdapter, kept as the row's tag.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
