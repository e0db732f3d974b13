/*
 * RecyclerView adapter that shows one ImageView per path in a string array. Each item is sized by
 * width and height dimension resources unless setItemSize replaces them. onCreateViewHolder makes
 * a holder around a bare ImageView. onBindViewHolder resets that view's layout params and hands
 * the file's absolute path to an ImageLoader, which shows a single placeholder drawable while
 * loading and on error. The hosting activity reads and releases imageLoader directly, which is why
 * that field is package-visible.
 */
package com.renvenix.x431pro.activity.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.renvenix.golo3.image.ImageLoader;
import com.renvenix.golo3.image.config.ImageOptions;
import com.renvenix.golo3.utils.FileUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.FileNotFoundException;
import java.util.Random;

public final class GalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    private final Random random = new Random();
    private String[] imagePaths;
    ImageLoader imageLoader;
    private ImageOptions displayOptions;
    
    /**
     * The default item size is read once from resources through the application context when the
     * adapter is constructed.
     */
    private int itemWidth = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_width); 
    private int itemHeight = (int) GDApplication.getContext().getResources().getDimension(R.dimen.gallery_item_height); 

     GalleryAdapter(final Context context, final String[] strings) {
        this.context = context;
        imagePaths = strings;
        imageLoader = new ImageLoader(context);
        displayOptions = new ImageOptions();
        // The same drawable serves as both the loading and the error image, so a failed load looks
        // the same as one still in progress.
        displayOptions.errorDrawable = context.getResources().getDrawable(R.drawable.home_diagnose_pressed_background);
        displayOptions.loadingDrawable = context.getResources().getDrawable(R.drawable.home_diagnose_pressed_background);
    }

    /**
     * Only stores the new size. Callers must then call notifyDataSetChanged so that bound items
     * rebind with it, as the multitasking screen does.
     */
    public final void setItemSize(final int width, final int height) {
    	itemWidth = width;
    	itemHeight = height;
    }
    


    @Override
    public final int getItemCount() {
        // The array is used as passed, not copied, so it must not be null; an empty array gives
        // zero items.
        return imagePaths.length;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder)holder;
        // Holders made by onCreateViewHolder already carry an ImageView, so this branch is only a
        // fallback.
        if (viewHolder.imageView == null) {
            viewHolder.imageView = new ImageView(context);
        }
        // Layout params are set on every bind so that a size from setItemSize also reaches
        // recycled views.
        viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        
        try {
            // The instance call's result is not used. getFile is called statically and throws
            // FileNotFoundException for a missing path.
            FileUtils.getInstance();
            imageLoader.display(viewHolder.imageView, 
            		FileUtils.getFile(imagePaths[position]).getAbsolutePath(), 
            		displayOptions);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            // For a missing file, the error drawable is set directly instead of going through the
            // loader.
            viewHolder.imageView.setImageDrawable(displayOptions.errorDrawable);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ImageViewHolder(new ImageView(context));
    }
}
