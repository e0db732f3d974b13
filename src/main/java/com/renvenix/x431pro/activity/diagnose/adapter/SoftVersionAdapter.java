/*
 * Lists the software versions of one vehicle, newest first, showing the vehicle name, version
 * string and a delete button in each row. When showDetails is set, a row with an HTML file can
 * expand into a WebView with intro, disclaimer and coverage tabs. The click listeners in this
 * package read and write the adapter's package fields holder, buttonState, expandedIndex, owner
 * and versions. selectedIndex marks the activated row and is -1 when there are no versions.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.callback.VersionSelectCallback;
import com.renvenix.x431pro.module.info.CarVersionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class SoftVersionAdapter extends BaseAdapter {
	ArrayList<CarVersionInfo> versions = null;
	/**
	 * Row drawn as activated; -1 means none, and 0 is the default after construction with a
	 * non-empty list.
	 */
	public int selectedIndex = 0;
	private LayoutInflater inflater;
	private String carName = "";
	VersionSelectCallback owner = null;
	public boolean showDetails = false;
	/**
	 * Last tab chosen in the expanded row: -1 none yet, 1 intro, 2 disclaimer; getView replays it
	 * when redrawing.
	 */
	int buttonState = -1 ;
	/**
	 * Row that buttonState belongs to; ExpandClickListener resets buttonState when a different row
	 * is expanded.
	 */
	int expandedIndex = -1 ;
	/**
	 * Holder of the row most recently bound in getView; the tab listeners write their content and
	 * styling into this holder.
	 */
	SoftVersionViewHolder holder = null;
	Context context;
	public ListView listView;
	public SoftVersionAdapter(Context context,
			ArrayList<CarVersionInfo> versions, String carname,
			VersionSelectCallback owner) {
		this.context = context;
		this.versions = versions;
		if (versions != null) {
			// Sorts the caller's list in place, highest numeric version first, so position 0 is
			// the newest; a version string that does not parse as a number throws
			// NumberFormatException here.
			Collections.sort(this.versions, new VersionComparator(this));
			if(this.versions.size() == 0){
				selectedIndex = -1 ;
			}
		} else {
			selectedIndex = -1;
		}
		this.carName = carname;
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	public final void setVersions(ArrayList<CarVersionInfo> list) {
		this.versions = list;
		// A non-empty list keeps the current selection, or selects row 0 if there was none; a null
		// or empty list clears the selection to -1. The new list is used as given, without
		// sorting.
		if (versions != null && this.versions.size() != 0) {
			if (this.selectedIndex == -1)
				this.selectedIndex = 0;
		} else {
			selectedIndex = -1;
		}
		this.notifyDataSetChanged();
	}

	public final int getCount() {
		return versions == null ? 0 : versions.size();
	}

	public final Object getItem(int arg0) {
		return arg0;
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(final int position, View contentView,
							  ViewGroup arg2) {
		// Inflates the row and caches its views in a holder on first use; recycled rows reuse the
		// holder stored in the tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_list_carver, null);
			holder = new SoftVersionViewHolder(this);
			holder.nameView = (TextView) contentView.findViewById(R.id.tv_carname);
			holder.statusView = (TextView) contentView.findViewById(R.id.tv_carver);
			holder.deleteButton = (ImageView) contentView.findViewById(R.id.btn_del);
			holder.summaryText = (TextView) contentView.findViewById(R.id.tv_summary);
			holder.indicatorView = (TextView) contentView.findViewById(R.id.ivIndicator);
			holder.indicatorLayout = (LinearLayout) contentView.findViewById(R.id.ll_ivIndicator);
			holder.summaryLayout = (LinearLayout) contentView.findViewById(R.id.ll_summary);
			holder.htmlLayout = (RelativeLayout) contentView.findViewById(R.id.rl_html);
			holder.htmlView = (WebView) contentView.findViewById(R.id.webView);
			holder.introButton = (TextView)contentView.findViewById(R.id.introduction);
			holder.disclaimerButton = (TextView)contentView.findViewById(R.id.disclaimer);
			holder.coverageButton = (TextView)contentView.findViewById(R.id.coverage);
			contentView.setTag(holder);
		} else {
			holder = (SoftVersionViewHolder) contentView.getTag();
		}

		holder.nameView.setText(carName.toUpperCase(Locale.getDefault()));
		holder.statusView.setText(versions.get(position).getVersion());
		holder.deleteButton.setOnClickListener(new PositionClickListener (this , position));
		// Row 0, the newest version after sorting, cannot be deleted; in detail mode the button is
		// removed from every row below.
		holder.deleteButton.setVisibility(position == 0 ? View.INVISIBLE
				: View.VISIBLE);
		// 判断是否显示车型html版本信息
		if(this.showDetails){
			holder.summaryLayout.setVisibility(View.VISIBLE);
			holder.summaryText.setText(versions.get(position).getIniText().trim());
			holder.deleteButton.setVisibility(View.GONE);
			boolean isOpen = versions.get(position).getIsOpen();
			// The expand indicator and its ExpandClickListener exist only for versions that have
			// an HTML file.
			if(versions.get(position).getHasHtmlFile()){
				holder.indicatorLayout.setVisibility(View.VISIBLE);
				holder.indicatorLayout.setOnClickListener(new ExpandClickListener (this , position , isOpen));
			}else {
				holder.indicatorLayout.setVisibility(View.GONE);
				holder.indicatorLayout.setOnClickListener(null);
			}
			if(isOpen){
				// 调整WebView的显示与隐藏
				holder.htmlLayout.setVisibility(View.VISIBLE);   //可见
				// 触摸WebView时禁止listView拦截滑动事件
				holder.htmlView.setOnTouchListener(new ListTouchListener(this));
				//  WebView背景为透明
				holder.htmlView.setBackgroundColor(Color.TRANSPARENT);
				holder.htmlView.getBackground().setAlpha(0);
				// 按钮绑定点击事件
				holder.introButton.setOnClickListener(new OpenIntroClickListener (this,position));
				holder.disclaimerButton.setOnClickListener(new OpenDisclaimerClickListener (this,position));
				holder.coverageButton.setOnClickListener(new OpenCoverageClickListener (this,position));
				// 重新刷新的时候应该处理上次点击的按钮
				switch (buttonState){
					// Replays the remembered tab so a redraw shows the same content: -1 and 1 open
					// the intro and 2 opens the disclaimer; any other value leaves the WebView as
					// it was.
					case -1:
					case 1:
						holder.introButton.performClick(); //模拟点击按钮
						break;
					case 2:
						holder.disclaimerButton.performClick();
						break;
					default:
						break;
				}

				if (GDApplication.isDarkTheme()) {
					holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_up_white));
				} else {
					holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_top));
				}
			} else {
				if (GDApplication.isDarkTheme()) {
					holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_down_white));
				} else {
					holder.indicatorView.setBackground(context.getResources().getDrawable(R.drawable.arrow_bottom));
				}
				holder.htmlLayout.setVisibility(View.GONE);   //隐藏
				// Collapsed rows drop their tab listeners so a recycled view keeps no listener
				// bound to an old position.
				holder.introButton.setOnClickListener(null);
				holder.disclaimerButton.setOnClickListener(null);
				holder.coverageButton.setOnClickListener(null);
			}
		}

		// Activation is set on every bind because recycled views keep their previous state.
		if (selectedIndex == position) {
			contentView.setActivated(true);
		} else {
			contentView.setActivated(false);
		}
		return contentView;
	}
}
