/*
 * Background thread that turns the URL typed into the add dialog (the fragment's url field) into a
 * saved site. It fetches the page with jsoup and takes the head's title text and the absolute src
 * of the first img element. It then loads an icon, inserts a SiteCollection into the database and
 * appends the icon to drawables. Finally it posts message 1 so the handler reloads the list.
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
import java.net.URL;

/**
 * 网站信息处理服务线程
 */
public final class SiteInfoFetcher extends Thread {
    final RepairInfoFragment fragment;

    public SiteInfoFetcher(RepairInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        super.run();
        //标题、图标地址、图标
        String title = "", iconUrl = "";
        Bitmap icon = null;
        org.jsoup.nodes.Document doc;
        // Any IOException, including a malformed URL, leaves title and iconUrl empty, and the code
        // below falls back.
        try {
            URL url = new URL(fragment.url);
            //获取源码
            org.jsoup.Connection con = new org.jsoup.helper.HttpConnection();
            con.url(url);
            con.execute();
            doc = con.get();
            //获取标题
            title = doc.head().getElementsByTag("title").text();
            //获取图标
            org.jsoup.select.Elements elements = doc.getElementsByTag("img");
            if (elements.size() > 0) {
                iconUrl = elements.get(0)
                        .attr("abs:src");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty title is replaced by the URL itself so the tile still has a name.
        if ("".equals(title)) {
            title = fragment.url;
        }
        // Same extension test as SiteDrawableLoader. An empty iconUrl gives an empty suffix, fails
        // the test and goes to the favicon under the typed URL.
        if (iconUrl
                .substring(iconUrl.lastIndexOf(".") + 1)
                .toUpperCase()
                .contains("PNG")
                || iconUrl
                .substring(iconUrl.lastIndexOf(".") + 1)
                .toUpperCase().contains("JPG")
                || iconUrl
                .substring(iconUrl.lastIndexOf(".") + 1)
                .toUpperCase().contains("JPEG")) {
            try {
                icon = ThemeUtils.loadBitmap(iconUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                icon = ThemeUtils.loadBitmap(fragment.url + "/favicon.ico");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Drawable drawable;
        boolean hasPictuer;
        if (icon != null) {
            drawable = new BitmapDrawable(fragment.mContext.getResources(), icon);
            hasPictuer = true;
        } else {
            // With no icon and the view already gone, the site is not saved at all. With an icon,
            // it is saved even if the view is gone.
            if (fragment.mContentView == null) {
                return;
            }
            drawable = ThemeUtils.isAlternateTheme() ?
                    fragment.mContext.getResources().getDrawable(
                            R.drawable.web_not_found_matco) : fragment.mContext
                    .getResources().getDrawable(R.drawable.web_not_found);
            hasPictuer = false;
        }
        SiteCollection siteCollection = new SiteCollection();
        siteCollection.siteName = title;
        siteCollection.siteURL = fragment.url;
        // pictureURL keeps the img address even when the favicon was used, so SiteDrawableLoader
        // repeats the same image-then-favicon order on later loads.
        siteCollection.pictureURL = iconUrl;
        siteCollection.hasPicture = hasPictuer;
        siteCollection.isDefault = false;
        siteCollection.serialNo = fragment.serialNo;
        fragment.siteDao.insert(siteCollection);
        fragment.drawables.add(drawable);
        Message msg = Message.obtain();
        msg.what = 1;
        fragment.handler.sendMessage(msg);
    }
}
