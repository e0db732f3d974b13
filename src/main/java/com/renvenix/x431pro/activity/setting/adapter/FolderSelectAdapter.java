/*
 * Recycler adapter that lists photo folders for selection. Each row shows the folder's cover
 * photo, its name and its photo count, plus a check mark on the selected folder. Covers load
 * through the shared ImageLoader, with a directory icon for an empty URI or a failed load. The
 * selectedItem field is set from outside; until it is set, the first row shows as checked.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.photo.model.Photo;
import com.renvenix.x431pro.module.photo.model.PhotoFolder;

import java.util.List;

public final class FolderSelectAdapter extends BaseRecyclerAdapter {
   /**
    * Compared by reference in onBindViewHolder, so it must be the same PhotoFolder object that
    * sits in the item list.
    */
   public PhotoFolder selectedItem;
   private Activity activity;
   private DisplayImageOptions displayOptions;

   public FolderSelectAdapter(Activity activity, List<PhotoFolder> items) {

      super(activity, items);
      DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
      builder.showImageForEmptyUri(R.drawable.icon_file_directory);
      builder.showImageOnFail(R.drawable.icon_file_directory);
      displayOptions = builder.build();
      this.activity = activity;
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(ViewGroup parent) {

      View view = inflate(R.layout.item_gd_folder_select, parent);
      return new FolderViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int position) {

      FolderViewHolder viewHolder = (FolderViewHolder)holder;
      PhotoFolder folder = (PhotoFolder) getItems().get(position);
      Photo coverPhoto = folder.getCoverPhoto();
      String path = coverPhoto != null ? coverPhoto.getPhotoPath() : "";
      ImageLoader.getInstance().displayImage("file://" + path, viewHolder.coverView, this.displayOptions);
      viewHolder.folderNameView.setText(folder.getFolderName());
      // A null photo list counts as zero photos.
      int photoCount = folder.getPhotoList() != null ? folder.getPhotoList().size() : 0;
      viewHolder.photoCountView.setText(activity.getString(R.string.folder_photo_size, photoCount));
      // Without a selection the first folder is shown as checked
      if (selectedItem == folder || selectedItem == null && position == 0) {
         viewHolder.checkView.setVisibility(View.VISIBLE);
         viewHolder.checkView.setActivated(true);
      } else {
         // The check is hidden explicitly because a recycled holder may still show it from an
         // earlier row.
         viewHolder.checkView.setVisibility(View.GONE);
      }
   }
}
