/*
 * Reads a list of file paths and a start index from the launching intent and pages through them in
 * a ViewPager. The adapter builds one ImageView per page and loads its file through Universal
 * Image Loader, and finish hands the index back to the caller.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.x431.europro4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos whose paths come in the extra "photos", one a page, starting at "position".
 * Closing it returns the page last shown as "position".
 */
public class PhotoViewActivity extends Activity {
    /**
     * Package-visible, and PhotoPageChangeListener is handed this activity; whatever value it
     * holds when finish runs is the "position" returned, and unchanged it stays the start index.
     */
    int currentPosition;
    private List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        photos = getIntent().getStringArrayListExtra("photos");
        // A missing extra becomes an empty list, so getCount gives 0 and the pager shows no pages
        // instead of failing on null.
        if (photos == null) {
            photos = new ArrayList<String>();
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photos);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by their ImageView itself, because instantiateItem returns the
                // very view it added to the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(PhotoViewActivity.this);
                ImageLoader.getInstance().displayImage("file://" + photos.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the ImageView returned by instantiateItem for this position, so
                // removing it drops exactly that page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        // Done after setAdapter, since a pager with no adapter has no pages to select.
        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void finish() {
        // The result must be set before super.finish so the caller's onActivityResult receives it;
        // set afterward it would not be delivered.
        setResult(RESULT_OK, new Intent().putExtra("position", currentPosition));
        super.finish();
    }
}
