package com.renvenix.x431pro.utils.filter;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of the data-stream graphs (setting datastream_filter_type): 0 shows every sample, 1
 * leaves out the samples whose value is not a number and so cannot be drawn.
 */
public final class DataStreamFilter {
	public static final int FILTER_NONE = 0;
	public static final int FILTER_NUMERIC = 1;

	private DataStreamFilter() {
	}

	/** The samples the filter keeps, in their order; null stays null. */
	public static List<BasicDataStreamBean> filter(int type, List<BasicDataStreamBean> beans) {
		if (beans == null || type != FILTER_NUMERIC) {
			return beans;
		}
		List<BasicDataStreamBean> kept = new ArrayList<BasicDataStreamBean>();
		for (BasicDataStreamBean bean : beans) {
			try {
				Double.parseDouble(bean.getValue().trim());
				kept.add(bean);
			} catch (RuntimeException e) {
				// not a number: left out
			}
		}
		return kept;
	}
}
