/*
 * Holds a sorted copy of the friends and shows each one as name plus signature. setFriends
 * replaces the whole list and sorts it case-insensitively by name. getPositionForLetter maps an
 * index-bar letter to the first row in that bucket, using letterOf. selectedPosition marks the row
 * to highlight.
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

import com.renvenix.x431pro.module.golo.model.GoloUser;

/**
 * Friends sorted by the first letter of their shown name; the selected row is highlighted.
 */
final class FriendAdapter extends BaseAdapter {
	final List<GoloUser> friendList = new ArrayList<GoloUser>();
	/**
	 * -1 matches no row, so nothing is highlighted until a row is chosen.
	 */
	int selectedPosition = -1;
	private final LayoutInflater inflater;

	FriendAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	void setFriends(List<GoloUser> friends) {
		friendList.clear();
		// The given list is copied, so later changes to it do not reach the adapter without
		// another setFriends call.
		friendList.addAll(friends);
		java.util.Collections.sort(friendList, new java.util.Comparator<GoloUser>() {
			@Override
			public int compare(GoloUser a, GoloUser b) {
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		notifyDataSetChanged();
	}

	static char letterOf(GoloUser user) {
		String name = user.getName();
		char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
		// Anything outside A to Z after uppercasing falls into '#'. For example, "bob" gives 'B',
		// while "7up", an empty name or a null name gives '#'.
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/** First row whose name starts with the letter, or -1. */
	int getPositionForLetter(char letter) {
		for (int i = 0; i < friendList.size(); i++) {
			// Lowercase input is accepted, so 'b' finds the first name that starts with b or B.
			if (letterOf(friendList.get(i)) == Character.toUpperCase(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return friendList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		GoloUser user = friendList.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(user.getName());
		((TextView) view.findViewById(android.R.id.text2)).setText(user.getSignature());
		// Both colours are set because rows are recycled, and a reused highlighted view would
		// otherwise stay grey.
		view.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
