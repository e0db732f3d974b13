/*
 * ViewHolder that keeps its item view as a typed ImageView field, so the adapter can load images
 * into it without casting.
 */
package com.renvenix.x431pro.activity.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

 final class ImageViewHolder extends RecyclerView.ViewHolder {
    ImageViewHolder(final ImageView itemView) {
        super(itemView);
        imageView = itemView;
    }

    ImageView imageView;
}
