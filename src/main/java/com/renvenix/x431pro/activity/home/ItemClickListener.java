/*
 * Carousel click handler for the multitasking screen. It finds the clicked card's adapter
 * position, fires a file-chooser event carrying that snapshot's file name without its extension,
 * then returns the activity stack to MainActivity.
 */
package com.renvenix.x431pro.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.golo3.service.FileChooserService;
import com.renvenix.golo3.event.EventManager;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.widget.carousel.OnItemClickListener;

final class ItemClickListener implements OnItemClickListener {
	final MultitaskingActivity activity;

	ItemClickListener(final MultitaskingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final View view) {
		// The position indexes activity.appList. For example, "/snap/diag.png" at position 1
		// yields "diag", because the regex removes the last dot and everything after it; a name
		// with no dot passes through unchanged.
		final int adapterPosition = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
		EventManager
				.getInstance(FileChooserService.class)
				.fireEvent(2456,
						// a snapshot's file name, without its extension, is the tag of its screen
						new Object[]{new File(activity.appList[adapterPosition]).getName().replaceFirst("\\.[^.]*$", "")});
		ActivityStack.getInstance();
		ActivityStack.backTo(MainActivity.class);
	}

}
