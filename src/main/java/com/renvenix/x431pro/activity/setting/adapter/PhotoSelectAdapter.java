/*
 * Binds Photo items into picker cells through the base adapter's holders. Each bind loads the
 * photo file into its image and shows the check mark only for photos contained in selected.
 * selected is the caller's list, so changing it and calling notifyDataSetChanged redraws the
 * marks.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.photo.model.Photo;

import java.util.List;

/**
 * The photos of the folder shown in the photo picker; the ones in selected are marked.
 */
public final class PhotoSelectAdapter extends BaseRecyclerAdapter {
    /**
     * Kept by reference, and membership is tested with contains, that is through Photo.equals.
     */
    private final List<Photo> selected;

    public PhotoSelectAdapter(Activity activity, List<Photo> items, List<Photo> selected) {
        super(activity, items);
        this.selected = selected;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SelectViewHolder(inflate(R.layout.item_gd_photo_select, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        Photo photo = (Photo) getItem(position);
        ImageLoader.getInstance().displayImage("file://" + photo.getPhotoPath(), viewHolder.photoView);
        // Activation and visibility both follow the same test and are set on every bind, since
        // cells are reused.
        viewHolder.checkView.setActivated(selected.contains(photo));
        viewHolder.checkView.setVisibility(selected.contains(photo) ? View.VISIBLE : View.GONE);
    }

    static final class SelectViewHolder extends BaseViewHolder {
        final ImageView photoView;
        final ImageView checkView;

        SelectViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo_select);
            checkView = (ImageView) itemView.findViewById(R.id.iv_photo_check);
        }
    }
}
