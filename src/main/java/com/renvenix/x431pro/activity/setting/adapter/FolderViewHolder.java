/*
 * View holder for one folder selection row; it looks up the cover image, name text, photo count
 * text and check icon once, so binding needs no further lookups.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

final class FolderViewHolder extends BaseViewHolder {
   ImageView coverView;
   TextView folderNameView;
   TextView photoCountView;
   ImageView checkView;
   View itemView;

   public FolderViewHolder(View itemView) {

      super(itemView);
      this.itemView = itemView;
      coverView = (ImageView)itemView.findViewById(R.id.iv_cover);
      folderNameView = (TextView)itemView.findViewById(R.id.tv_folder_name);
      photoCountView = (TextView)itemView.findViewById(R.id.tv_photo_count);
      checkView = (ImageView)itemView.findViewById(R.id.iv_folder_check);
   }
}
