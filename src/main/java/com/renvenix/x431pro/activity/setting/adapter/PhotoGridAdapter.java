/*
 * Grid adapter for photos attached to a diagnostic log. Photo cells come first, followed by an add
 * cell while fewer than DiagnosticLogHolder.maxImageCount photos are chosen. Photo cells load the
 * file through Glide as a center-cropped bitmap without disk caching, and the add cell shows a
 * fixed background image. Every cell uses one layout and one holder type, with the holder stored
 * as the view's tag.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;
import com.renvenix.x431pro.activity.setting.util.DiagnosticLogHolder;
import com.renvenix.x431pro.module.photo.model.Photo;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   private List<Photo> items;
   private SendDiagnosticLogActivity1 activity;
   private PhotoViewHolder holder;

   public PhotoGridAdapter(SendDiagnosticLogActivity1 activity, List<Photo> items) {
 
      this.activity = activity;
      inflater = LayoutInflater.from(activity);
      this.items = items;
   }

   // One extra cell for the add button until the photo limit is reached
   @Override
   public final int getCount() {

      // With a limit of 6, for instance, 4 photos give 5 cells, the last being the add cell; 6 or
      // more photos give exactly 6 photo cells and no add cell; a null or empty list gives just
      // the add cell.
      return items != null && !items.isEmpty()
              ? (items.size() < DiagnosticLogHolder.maxImageCount ? items.size() + 1 : DiagnosticLogHolder.maxImageCount) : 1;
   }

   @Override
   public final Object getItem(int position) {

      // Positions past the photos, including the add cell, return an empty string instead of a
      // Photo.
      return items != null && !items.isEmpty() ? (position >= items.size() ? "" : items.get(position)) : "";
   }

   @Override
   public final long getItemId(int position) {

      return (long)position;
   }

   @Override
   public final int getItemViewType(int position) {

      // Type 1 marks the add cell, which is the only cell when there are no photos.
      return items != null && !items.isEmpty() && position < items.size() ? 0 : 1;
   }

   @Override
   public final int getViewTypeCount() {

      return 2;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {

      // The holder field only serves the current call; the tag carries each view's own holder
      // across recycling.
      if (convertView == null) {
         holder = new PhotoViewHolder(this);
         convertView = inflater.inflate(R.layout.item_add_image, parent, false);
         holder.photoView = (ImageView)convertView.findViewById(R.id.iv_photo);
         holder.deleteView = (ImageView)convertView.findViewById(R.id.iv_delete);
         holder.itemView = convertView;
         convertView.setTag(holder);
      }else{
    	  holder = (PhotoViewHolder)convertView.getTag();
	  }

      if (this.getItemViewType(position) == 1) {
         holder.photoView.setImageResource(R.drawable.add_bg);
      } else {
         // DiskCacheStrategy.NONE keeps these local files out of Glide's disk cache.
         Glide.with(activity).load("file://" + items.get(position).getPhotoPath()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(holder.photoView);
      }

      // The delete icon is hidden in every cell, including recycled ones.
      holder.deleteView.setVisibility(View.GONE);
      return convertView;
   }
}
