/*
 * Holds the values a HomePageItem applies at build time. Weight defaults to 1, and padding is read
 * from a dimension resource through the owner's context, which must already be set.
 */
package com.renvenix.x431pro.widget;

import com.renvenix.x431.europro4.R;

/**
 * HomePageItem组件内部状态管理器
 * 
 */
public final class HomePageItemStyle {
	final HomePageItem owner;

	/**
	 * 权重
	 */
	public float weight;

	/**
	 * 外边距
	 */
	public int topMargin;

	/**
	 * 边缘
	 */
	public int padding;

	/**
	 * 图标资源
	 */
	public int iconRes;

	/**
	 * 标题文本
	 */
	public String title;

	public HomePageItemStyle(HomePageItem owner) {
		super();
		this.owner = owner;

		// Default
		weight = 1f;
        padding = (int)owner.context.getResources().getDimension(R.dimen.home_page_margin_top);
	}
}
