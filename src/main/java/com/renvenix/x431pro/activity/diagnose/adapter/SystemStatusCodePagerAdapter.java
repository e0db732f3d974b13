/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a page's view to the container when
 * it is instantiated and removing it when it is destroyed. The view itself serves as the page key,
 * so isViewFromObject is an identity check.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.europro4.R;

import java.util.List;

public final class SystemStatusCodePagerAdapter extends PagerAdapter {
	private Context context;
	private List<View>  pages;
	
	public SystemStatusCodePagerAdapter(Context context, List<View>  pages) {
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {		
		return pages == null ? 0: pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		// Page 0 is titled with the fault-code string and every other page with the normal-code
		// string.
		return position == 0 ? context.getString(R.string.tv_fault_errcode): 
								context.getString(R.string.tv_fault_normalcode);			
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));		
	}

}
