/*
 * Background thread that builds one icon for each entry of the fragment's siteList, in list order.
 * It appends each icon to drawables, so index i of drawables matches index i of siteList when
 * drawables starts empty. Built-in entries map pictureURL to a bundled resource. Custom entries
 * try the downloaded image, then the site's favicon, then a not-found placeholder. When done it
 * posts message 2 so the handler reloads the list and refreshes the adapter.
 */
package com.renvenix.x431pro.activity.info;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.db.SiteCollection;

import java.io.IOException;

/**
 * 网站图标加载服务线程
 *
 */
public final class SiteDrawableLoader extends Thread {
    final RepairInfoFragment fragment;

    public SiteDrawableLoader(RepairInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        super.run();

        //加载各网站的图标
        for (SiteCollection siteCollection : fragment.siteList) {
            Drawable drawable = null;
            if (siteCollection.hasPicture) {
                if (siteCollection.isDefault) {
                    // Outside the alternate theme, or for values below 20, pictureURL indexes the
                    // array in name order. Values 20 to 27, minus 20, index the reordered array.
                    // For example, "22" gives index 2, web_7, which matches the third
                    // alternate-theme name.
                    if (!ThemeUtils.isAlternateTheme()
                            || Integer.parseInt(siteCollection.pictureURL) < 20) {
                        int[] resArray = new int[]{
                                R.drawable.web_0, R.drawable.web_1,
                                R.drawable.web_2, R.drawable.web_3,
                                R.drawable.web_4, R.drawable.web_5,
                                R.drawable.web_6, R.drawable.web_7};
                        drawable = fragment.mContext.getResources().getDrawable(
                                resArray[Integer.parseInt(siteCollection.pictureURL)]);
                    } else {
                        int[] resArray = new int[]{
                                R.drawable.web_0, R.drawable.web_3,
                                R.drawable.web_7, R.drawable.web_1,
                                R.drawable.web_2, R.drawable.web_4,
                                R.drawable.web_5, R.drawable.web_6};
                        drawable = fragment.mContext.getResources().getDrawable(
                                resArray[Integer.parseInt(siteCollection.pictureURL) - 20]);
                    }
                } else {
                    Bitmap bitmap = null;
                    String pictureURL = siteCollection.pictureURL;
                    // The extension test takes the text after the last dot, upper-cases it and
                    // checks for PNG, JPG or JPEG. With no dot, lastIndexOf gives -1 and the whole
                    // URL is tested. For example, "logo.jpeg" passes through the JPEG check.
                    if (pictureURL.substring(pictureURL.lastIndexOf(".") + 1)
                            .toUpperCase().contains("PNG")
                            || pictureURL
                            .substring(pictureURL.lastIndexOf(".") + 1)
                            .toUpperCase().contains("JPG")
                            || pictureURL
                            .substring(pictureURL.lastIndexOf(".") + 1)
                            .toUpperCase().contains("JPEG")) {
                        try {
                            bitmap = ThemeUtils.loadBitmap(pictureURL);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Falls back to the favicon under the site URL when the image test failed, or
                    // when loading returned null or threw.
                    if (bitmap == null) {
                        try {
                            bitmap = ThemeUtils.loadBitmap(siteCollection.siteURL + "/favicon.ico");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(bitmap == null) {
                        drawable = ThemeUtils.isAlternateTheme() ?
                            fragment.mContext.getResources().getDrawable(
                                R.drawable.web_not_found_matco) : fragment.mContext
                            .getResources().getDrawable(R.drawable.web_not_found);
                    } else {
                        drawable = new BitmapDrawable(
                            fragment.mContext.getResources(), bitmap);
                    }
                }
            } else {
                // Entries saved without a picture get the theme's placeholder without any
                // download.
                drawable = ThemeUtils.isAlternateTheme() ?
                        fragment.mContext.getResources().getDrawable(
                                R.drawable.web_not_found_matco) : fragment.mContext
                        .getResources().getDrawable(R.drawable.web_not_found);
            }
            // The icon is appended, not set by index, so the order of this loop decides how icons
            // pair with siteList.
            fragment.drawables.add(drawable);
        }
        // Message 2 tells FragmentHandler to reload the sites and refresh the grid.
        Message msg = Message.obtain();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }
}
