/*
 * Shows a fixed list of prebuilt views as titled pages in a ViewPager. Each page's key object is
 * the View itself, so isViewFromObject compares by identity and destroyItem detaches that view
 * from the container.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private Context context;
	private List<String> titles;

	public ViewPagerAdapter(List<View> views,List<String> titles, Context context) {
		this.views = views;
		this.titles=titles;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position){
		// Indexes titles by the page position, so titles needs at least as many entries as views,
		// because getCount counts only views.
		return titles.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	
	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		// A view can have only one parent, and Android throws if a view that still has a parent is
		// added again, so the page is first detached from any earlier container.
		ViewGroup parent  = (ViewGroup) views.get(position).getParent();
		//父对象不为空，说明已经添加到某个容器当中了
		if (parent != null){
		    parent.removeView(views.get(position));
		}
		container.addView(views.get(position),0);
		return views.get(position);
	}
	

	@Override
	public int getItemPosition(Object object) {
		// The PagerAdapter default returns POSITION_UNCHANGED, so notifyDataSetChanged does not
		// rebuild pages that already exist.
		return super.getItemPosition(object);
	}
}
