/*
 * Shows a list of date-time strings as an expandable list. Each group is a date prefix with its
 * entry count, and its children are the distinct days under that prefix. The constructor and
 * setDates sort the given list in descending string order, in place, and rebuild the groups;
 * setDates then redraws through a DateRefreshHandler message. One selection (group, child), with
 * -1 meaning none, drives the highlight colours, the automatic expand or collapse when listView is
 * set, and the text getSelectedTitle returns. When the context prefers month-first order, titles
 * and days are shown in slash form instead of dash form.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.history.model.HistoryRecord;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DateExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * One entry per distinct prefix, in the order first met in the sorted dates; each carries its
	 * distinct days (sublist) and its entry count (numbers).
	 */
	private List<HistoryRecord> groups = new ArrayList<>();
	private List<String> sublist;

	/**
	 * Selected group and child positions; -1 means nothing is selected, and a group with child -1
	 * means the whole group is selected.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;
	/**
	 * Holders are reassigned on each getView call, so they only point at the row being bound at
	 * that moment.
	 */
	private DateGroupHolder groupHolder = null;
	private DateChildHolder childHolder = null;
	private List<String> dates;
	private Handler handler;
	/**
	 * Assigned from outside; while it is null, getGroupView leaves expansion to the user instead
	 * of syncing it with the selection.
	 */
	public ExpandableListView listView;

	public DateExpandableAdapter(Context context, List<String> dates) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.dates = dates;
		rebuildGroups();
		// Created on the constructing thread, so the refreshes that setDates posts run on that
		// thread's looper.
		handler = new DateRefreshHandler(this);
	}

	/**
	 * Only when ThemeUtils reports month-first order does this rewrite "a-b-c" to "b/c/a" and
	 * "a-b" to "b/a". Empty input, input without a dash, other part counts and any exception all
	 * return the input unchanged.
	 */
	private String formatDate(String date) {
		if (!TextUtils.isEmpty(date) && date.contains("-")) {
			try {
				if (ThemeUtils.isMonthFirst(context)) {
					String[] days = date.split("-");
					if (days.length == 3) {
						date = days[1] + "/" + days[2] + "/" + days[0];
					} else if (days.length == 2) {
						date = days[1] + "/" + days[0];
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	// Groups the sorted dates by the part before the last '-', each group listing its distinct days
	private void rebuildGroups() {
		groups.clear();
		if (dates != null) {
			// Sorts the caller's list in place, descending, so equal prefixes and equal days sit
			// next to each other; both duplicate checks below rely on that adjacency.
			Collections.sort(dates, new ReverseStringComparator(this));
		}
		// Each entry must contain a '-' and a space, because the substrings below end at the last
		// '-' and at the first space.
		if (dates != null && dates.size() > 0) {
			String preDateStr = "";
			for (String item : dates) {
				// Example: "Y-M-D h" gives the group title "Y-M", the text before the last dash.
				String dateStr = item.substring(0, item.lastIndexOf("-"));
				// Comparing only with the previous title yields one group per run of equal
				// prefixes.
				if (!dateStr.equals(preDateStr)) {
					HistoryRecord group = new HistoryRecord();
					group.setTitle(dateStr);
					groups.add(group);
				}
				preDateStr = dateStr;
			}
			for (HistoryRecord group : groups) {
				ArrayList<String> groupList = new ArrayList<String>();
				String itemStr = "";
				int count = 0;
				for (String item : dates) {
					// The day is the text before the first space. With entries "Y-M-D2 t3",
					// "Y-M-D1 t1" and "Y-M-D1 t2" under group "Y-M", the sublist becomes [Y-M-D2,
					// Y-M-D1] and numbers becomes 3.
					String dayStr = item.substring(0, item.indexOf(" "));
					if (dayStr.startsWith(group.getTitle())) {
						count++;
						// Skips a day equal to the one just seen, which leaves each day once
						// because the list is sorted.
						if (!itemStr.equals(dayStr)) {
							groupList.add(dayStr);
						}
						itemStr = dayStr;
					}
				}
				group.setSublist(groupList);
				group.setNumbers(count);
			}
		}
	}

	public void clearSelection() {
		selectedGroup = -1;
		selectedChild = -1;
	}

	/**
	 * Unlike clearSelection, this redraws at once.
	 */
	public void setSelection(int selectedGroup, int selectedChild) {
		this.selectedGroup = selectedGroup;
		this.selectedChild = selectedChild;
		notifyDataSetChanged();
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
		rebuildGroups();
		// The redraw is posted rather than called directly, so it runs later on the handler's
		// thread, after the groups are rebuilt.
		handler.sendMessage(new Message());
	}

	/**
	 * Returns the selected day, or the group's title when the child is -1 or lies outside that
	 * group's sublist. An out-of-range group, an empty group list or no selection resets the
	 * selection (which redraws) and returns an empty string.
	 */
	public String getSelectedTitle() {
		if (groups == null || groups.isEmpty() || selectedGroup == -1) {
			this.setSelection(-1, -1);
			return "";
		}
		String title;
		if (selectedChild == -1) {
			if (selectedGroup >= 0 && selectedGroup < groups.size()) {
				title = groups.get(selectedGroup).getTitle();
			} else {
				this.setSelection(-1, -1);
				return "";
			}
		} else {
			if (selectedGroup >= 0 && selectedGroup < groups.size()) {
				if (groups.get(selectedGroup).getSublist() != null && selectedChild >= 0
						&& selectedChild < groups.get(selectedGroup).getSublist().size()) {
					title = groups.get(selectedGroup).getSublist().get(selectedChild);
				} else {
					title = groups.get(selectedGroup).getTitle();
				}
			} else {
				this.setSelection(-1, -1);
				return "";
			}
		}
		return title;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getSublist().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			childHolder = new DateChildHolder(this);
			convertView = inflater.inflate(R.layout.item_history_date_sub, null);
			childHolder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
			convertView.setTag(childHolder);
		} else {
			childHolder = (DateChildHolder) convertView.getTag();
		}

		// Guards against a row requested for a group that a rebuild has just removed; in that case
		// the view is returned as it was.
		if (groups.size() > groupPosition) {
			sublist = groups.get(groupPosition).getSublist();
			if (sublist != null && sublist.size() > 0) {
				String day = sublist.get(childPosition);
				childHolder.dayText.setText(formatDate(day));
			}
			// Both positions must match, so a group-only selection highlights no child.
			if (selectedGroup == groupPosition && selectedChild == childPosition) {
				childHolder.dayText.setTextColor(context.getResources().getColor(R.color.white));
				childHolder.dayText.setBackgroundResource(
						ThemeUtils.getThemeResourceId(context, R.attr.im_item_bg_pressed));
				convertView.setActivated(true);
			} else {
				childHolder.dayText.setBackgroundResource(ThemeUtils.getThemeResourceId(context, R.attr.im_item_bg));
				childHolder.dayText.setTextColor(context.getResources().getColor(R.color.black));
				convertView.setActivated(false);
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getSublist() == null ? 0
				: groups.get(groupPosition).getSublist().size() > 0 ? groups.get(groupPosition).getSublist().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			groupHolder = new DateGroupHolder(this);
			convertView = inflater.inflate(R.layout.item_history_date, null);
			groupHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			groupHolder.expandIcon = (ImageView) convertView.findViewById(R.id.ic_expand);
			groupHolder.expandButton = (RelativeLayout) convertView.findViewById(R.id.ic_expand_btn);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (DateGroupHolder) convertView.getTag();
		}

		if (groups.size() > groupPosition) {
			// Example: title "Y-M" with 3 entries shows "Y-M( 3 )", or "M/Y( 3 )" in month-first
			// order.
			String dateStr = formatDate(groups.get(groupPosition).getTitle())
			          + "(" + " " + groups.get(groupPosition).getNumbers() + " " + ")";

			groupHolder.dateText.setText(dateStr);
			groupHolder.expandIcon.setActivated(isExpanded);
			// With no selection, every group that is drawn collapses. A group selected without a
			// child expands, and a child selection leaves expansion alone.
			if (listView != null) {
				if (selectedGroup == -1 && selectedChild == -1) {
					listView.collapseGroup(groupPosition);
					groupHolder.expandIcon.setActivated(false);
				} else {
					if (selectedGroup == groupPosition && selectedChild == -1) {
						listView.expandGroup(groupPosition);
						groupHolder.expandIcon.setActivated(true);
					}
				}
			}
			// The selected group's title turns yellow-orange whether a child or the group itself
			// is selected.
			if (selectedGroup == groupPosition) {
				groupHolder.dateText.setTextColor(context.getResources().getColor(R.color.yellow_orange));
			} else {
				groupHolder.dateText.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
