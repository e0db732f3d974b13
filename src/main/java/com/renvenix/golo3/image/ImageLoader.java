package com.renvenix.golo3.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.renvenix.golo3.image.config.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows local pictures in image views through Universal Image Loader (memory-cached), and can cancel
 * what it started.
 */
public class ImageLoader {
    private final com.nostra13.universalimageloader.core.ImageLoader loader =
            com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private final List<ImageView> views = new ArrayList<ImageView>();

    public ImageLoader(Context context) {
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /** Shows the picture file at path in view. */
    public void display(ImageView view, String path, ImageOptions options) {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(options.loadingDrawable)
                .showImageOnFail(options.errorDrawable)
                .cacheInMemory(true)
                .build();
        loader.displayImage(ImageDownloader.Scheme.FILE.wrap(path), view, displayOptions);
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    /** Cancels the pictures still loading into the views of this loader. */
    public void cancelAll() {
        for (ImageView view : views) {
            loader.cancelDisplayTask(view);
        }
    }

    public void clearCache() {
        loader.clearMemoryCache();
    }

    /** Lets go of the views. */
    public void release() {
        views.clear();
    }
}
