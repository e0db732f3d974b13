package com.renvenix.golo3.image.config;

import android.graphics.drawable.Drawable;

/**
 * How ImageLoader shows a picture: what stands in its place while it loads and when it fails.
 */
public class ImageOptions {
    public Drawable loadingDrawable;
    public Drawable errorDrawable;
}
