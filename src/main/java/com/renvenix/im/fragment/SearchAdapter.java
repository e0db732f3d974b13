/*
 * Keeps a filtered copy of search results for a list and draws each as a two-line row; setResults
 * rebuilds that copy and clears the checked row, and getView shades the row at checkedPosition,
 * which callers set directly.
 */
package com.renvenix.im.fragment;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.golo.others.SearchResult;

/**
 * Users found by a search, those whose name or id contains the filter; the checked row is
 * highlighted.
 */
final class SearchAdapter extends BaseAdapter {
	/**
	 * Only the rows that passed the last filter; positions passed to getItem and getView index
	 * this list, not the caller's.
	 */
	private final List<SearchResult> shown = new ArrayList<SearchResult>();
	/**
	 * -1 means no row is checked, as it never equals a real position.
	 */
	int checkedPosition = -1;
	private final LayoutInflater inflater;
	private final Context context;

	SearchAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	void setResults(List<SearchResult> results, String filter) {
		shown.clear();
		for (SearchResult result : results) {
			// A null or empty filter keeps every result; otherwise the match is case-sensitive, so
			// filter "ann" keeps "Joanna" but not "Anna".
			if (filter == null || filter.isEmpty() || result.getName().contains(filter)
					|| result.getUserID().contains(filter)) {
				shown.add(result);
			}
		}
		// Reset because the old index would point at a different user in the new list.
		checkedPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		SearchResult result = shown.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(result.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(
				result.isFriend() ? context.getString(R.string.im_is_friend) : context.getString(R.string.im_add_friend_hint));
		// Both colours are set because a recycled convertView keeps the background of the row it
		// last showed.
		view.setBackgroundColor(position == checkedPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
