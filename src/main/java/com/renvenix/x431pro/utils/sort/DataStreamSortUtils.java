/*
 * Reorders a data-stream item list for display: any sort type other than by-name hands the
 * caller's list back as it is, while by-name returns a new sorted list.
 */
package com.renvenix.x431pro.utils.sort;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The order of the data-stream items (setting datastream_sort_type): 0 as the vehicle sends them,
 * 1 by name.
 */
public final class DataStreamSortUtils {
	public static final int SORT_AS_SENT = 0;
	public static final int SORT_BY_NAME = 1;

	private DataStreamSortUtils() {
	}

	public static List<BasicDataStreamBean> sortByLayout(int sortType, List<BasicDataStreamBean> items) {
		if (items == null || sortType != SORT_BY_NAME) {
			return items;
		}
		// Sorting a copy leaves the caller's list in sent order; Collections.sort is stable, so
		// items with equal titles keep their sent order, and a null title compares as the text
		// "null".
		List<BasicDataStreamBean> sorted = new ArrayList<BasicDataStreamBean>(items);
		Collections.sort(sorted, new Comparator<BasicDataStreamBean>() {
			@Override
			public int compare(BasicDataStreamBean a, BasicDataStreamBean b) {
				return String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
			}
		});
		return sorted;
	}
}
