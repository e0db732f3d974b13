/*
 * Lays out every HelpFileInfo in the list as a numbered question row followed by its hidden answer
 * text, all inside one vertical LinearLayout that the adapter reports as its single list row.
 * HelpMenuClickListener toggles an answer and writes selectedKey on the adapter, then calls
 * notifyDataSetChanged, so getView rebuilds the whole block and re-derives which answer is open
 * from selectedKey.
 */
package com.renvenix.x431pro.activity.help;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

public final class HelpMenuAdapter extends BaseAdapter {
	AssetManager assets;
	LayoutInflater inflater;
	Context context;
	/**
	 * Stays 0 until setItems runs, so the list shows nothing before items arrive.
	 */
	int count = 0;	
	LinearLayout container = null;
	
	TextView selectedHeaderView = null;
	/**
	 * Holds the header text of the open entry, such as "3.", or "" when no answer is open.
	 */
	String selectedKey = "";
	TextView selectedTitleView = null;
	TextView selectedAnswerView = null;
	Handler handler;	

	
	ArrayList<? extends Parcelable> items = null;
	public HelpMenuAdapter(Context context, AssetManager assets, LayoutInflater inflater) {
		this.assets = assets;
		this.inflater = inflater;
		this.context = context;
	}

	/**
	 * Count becomes 1 whatever the list size, since all entries are drawn inside one row.
	 */
	public final void setItems(ArrayList<? extends Parcelable> items) {
		this.items = items;
		this.count = 1;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * Ignores convertView and builds new views on every call, so no state lives in recycled rows;
	 * each element of items must be a HelpFileInfo or the casts fail.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView answerView;
		for (int i = 0; i < items.size(); i++) {
			answerView = (TextView) inflater.inflate(R.layout.help_q2a_answer_item, null);
			View items_layout = inflater.inflate(R.layout.help_q2a_menu_item, null);
			
			answerView.setText(((HelpFileInfo) items.get(i)).content);
			answerView.setVisibility(View.GONE);

			LinearLayout item = (LinearLayout) items_layout
					.findViewById(R.id.module_q2_a_item);

			TextView header = (TextView) items_layout
					.findViewById(R.id.module_q2_a_item_header);
			// For index 2 this gives "3.", which is both the shown number and the key matched
			// against selectedKey.
			String s = i + 1 + ".";
			header.setText(s);

			TextView title = (TextView) items_layout
					.findViewById(R.id.module_q2_a_item_title);
			title.setText(((HelpFileInfo) items.get(i)).title);

			// Only the entry whose key equals selectedKey is expanded and remembered as the
			// current selection.
			if (s.equals(selectedKey))
			{
				selectedTitleView = title;
				selectedAnswerView = answerView;
				answerView.setVisibility(View.VISIBLE);
				if(GDApplication.useWhiteIcons()){
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_down_white, 0);
				}else{
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_bottom, 0);
				}
			}
			else
			{
				answerView.setVisibility(View.GONE);
				if(GDApplication.useWhiteIcons()){
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_up_white, 0);
				}else{
					title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_top, 0);
				}
			}

			// Each row gets its own listener holding its views and key, so a click knows what to
			// toggle.
			item.setOnClickListener(new HelpMenuClickListener(this, answerView, title, s));

			layout.addView(items_layout);
			layout.addView(answerView);
		}
		return layout;
	}
}
