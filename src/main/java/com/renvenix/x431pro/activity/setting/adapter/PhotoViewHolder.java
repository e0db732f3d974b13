package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * The views of one cell of PhotoGridAdapter (a photo or the add button), kept as the cell's tag.
 */
final class PhotoViewHolder {
    final PhotoGridAdapter adapter;
    ImageView photoView;
    ImageView deleteView;
    View itemView;

    PhotoViewHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
