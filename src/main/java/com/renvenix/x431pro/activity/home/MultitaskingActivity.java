/*
 * Shows recent-task snapshots as a horizontal carousel. onCreate reads a comma-separated path list
 * from AppUtils, builds a GalleryAdapter over it, and wires a carousel layout manager, an item
 * decoration and a click helper to the RecyclerView. Item size follows screen orientation: it is
 * set once at creation and again on each configuration change. The IS_MULTITASK_SHOW preference is
 * true while the activity exists; onDestroy clears it and shuts down the adapter's image loader.
 */
package com.renvenix.x431pro.activity.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.utils.AppUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseSwipeActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.widget.carousel.CarouselClickHelper;
import com.renvenix.x431pro.widget.carousel.CarouselItemDecoration;
import com.renvenix.x431pro.widget.carousel.CarouselLayoutManager;
import com.renvenix.x431pro.widget.carousel.FlatItemTransformer;

/**
 * 多任务代码
 */
public class MultitaskingActivity extends BaseSwipeActivity {
	private RecyclerView recyclerView;
	private GalleryAdapter adapter;
	private int orientation;
	/**
	 * Snapshot paths, indexed by ItemClickListener through the adapter position. After onCreate
	 * this is never null, only possibly empty.
	 */
	String[] appList;
	/**
	 * Landscape and portrait item sizes are read from resources through the application context
	 * when the activity is constructed.
	 */
	private int galleryItemWidth = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_width);

	private int galleryItemHeight = (int) GDApplication.getContext().getResources()
			.getDimension(R.dimen.gallery_item_height);
	private int galleryItemWidthPortrait = (int) GDApplication.getContext()
			.getResources().getDimension(R.dimen.gallery_item_width_portrait);

	private int galleryItemHeightPortrait = (int) GDApplication.getContext()
			.getResources().getDimension(R.dimen.gallery_item_height_portrait);

	/**
	 * Chooses the portrait or landscape size. For any other orientation value, the adapter keeps
	 * its previous size. The notify is needed because setItemSize alone does not rebind views.
	 */
	private void updateGalleryItemSize() {
		orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			adapter.setItemSize(galleryItemWidthPortrait,
					galleryItemHeightPortrait);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adapter.setItemSize(galleryItemWidth, galleryItemHeight);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateGalleryItemSize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multitasking_activity);

		AppUtils.getInstance();
		final String datas = AppUtils.getRecentTasks(MultitaskingActivity.this);
		Log.e("Multi------------", datas + "-");
		// Set before the list is built; onDestroy resets it to false.
		PreferenceHelper.getInstance(this).put("IS_MULTITASK_SHOW", true);
		// Starts empty because splitting "" would give one blank path, so an empty task string
		// must yield zero items.
		appList = new String[] {};
		if (!"".equals(datas)) {
			appList = datas.split(",");
		}
		adapter = new GalleryAdapter(MultitaskingActivity.this, appList);

		recyclerView = (RecyclerView) findViewById(R.id.list_horizontal);
		final RecyclerView list = recyclerView;
		final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(
				0, false);
		final GalleryAdapter adapter = this.adapter;

		carouselLayoutManager.setPostLayoutListener(new FlatItemTransformer());

		carouselLayoutManager.setMaxVisibleItems(3);

		list.setLayoutManager(carouselLayoutManager);
		list.setHasFixedSize(true);
		list.setAdapter(adapter);

		list.addItemDecoration(new CarouselItemDecoration());

		// The helper is not stored in a field; clicks reach ItemClickListener, which reads appList
		// at click time.
		new CarouselClickHelper(new ItemClickListener(MultitaskingActivity.this),list, carouselLayoutManager);
		// Applies the orientation-specific size, because the adapter started with the landscape
		// resource dimensions.
		updateGalleryItemSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending loads, empties the cache and releases the loader, then nulls the field
		// so it cannot be used afterwards.
		if (adapter != null) {
			if (adapter.imageLoader != null) {
				adapter.imageLoader.cancelAll();
				adapter.imageLoader.clearCache();
				adapter.imageLoader.release();
				adapter.imageLoader = null;
			}
		}
		PreferenceHelper.getInstance(this).put("IS_MULTITASK_SHOW", false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the press-down of back sets the upgrade screen's skip flag and calls
			// finishSameActivities. Every key event still passes on to the superclass.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				UpgradeFragmentForPro.skipResumeRefresh = true;
				finishSameActivities();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
