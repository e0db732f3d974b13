package com.renvenix.x431pro.widget.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Part of the carousel stand-in: a click on the centre item goes to the listener; a click on
 * another item scrolls it to the centre.
 */
public class CarouselClickHelper implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

	private final OnItemClickListener listener;

	private final RecyclerView recyclerView;

	private final CarouselLayoutManager layoutManager;

	public CarouselClickHelper(OnItemClickListener listener, RecyclerView recyclerView, CarouselLayoutManager layoutManager) {
		this.listener = listener;
		this.recyclerView = recyclerView;
		this.layoutManager = layoutManager;
		recyclerView.addOnChildAttachStateChangeListener(this);
	}

	@Override
	public void onChildViewAttachedToWindow(View view) {
		view.setOnClickListener(this);
	}

	@Override
	public void onChildViewDetachedFromWindow(View view) {
		view.setOnClickListener(null);
	}

	@Override
	public void onClick(View view) {
		int position = recyclerView.getChildAdapterPosition(view);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		if (position == layoutManager.getCenterItemPosition()) {
			listener.onItemClick(view);
		} else {
			recyclerView.smoothScrollToPosition(position);
		}
	}
}
