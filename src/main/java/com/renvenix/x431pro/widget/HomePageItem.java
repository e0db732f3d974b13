/*
 * Builds one home-page tile from an inflated layout that holds an icon, a title, a subtitle and a
 * count badge. Setters called before build only record their values in the item's
 * HomePageItemStyle. build applies those values once and sets built; after that the same setters
 * write straight to the views. Each setter returns this so a tile can be configured in one chain
 * and then built. The context and views must exist before any setter runs, either from the context
 * constructor or from inflateArtipad after the empty constructor.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;

public final class HomePageItem {
	/**
	 * Context
	 */
	Context context;
	/**
	 * Set by build. It decides whether a setter stores its value in style or changes the views
	 * directly.
	 */
	protected boolean built = false;
	private View.OnClickListener clickListener;

	protected HomePageItemStyle style;

	/**
	 * 视图的最外层容器
	 */
	protected LinearLayout root;
	/**
	 * 标题视图
	 */
	private TextView title;
	/**副标题*/
	private TextView subtitle;

	/**
	 * 图柄视图
	 */
	private ImageView icon;

	/**
	 * 待阅数文本
	 */
	public TextView tipNum;

	public HomePageItem() {
	}

	/**
	 * Only the number of extra arguments is checked, so new HomePageItem(ctx, false) also clears
	 * the background.
	 */
	public HomePageItem(final Context context, boolean... showTips) {
		this.context = context;
		root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item, null);
		title = (TextView) root.findViewById(R.id.text);
		if (ThemeUtils.isDarkTheme(context)) {
			title.setTextColor(Color.WHITE);
		}
		subtitle = (TextView) root.findViewById(R.id.subtitle);
		tipNum = (TextView) root.findViewById(R.id.tip_num);

		icon = (ImageView) root.findViewById(R.id.icon);
		// Created after context is assigned, because the style constructor reads owner.context for
		// its padding default.
		style = new HomePageItemStyle(this);

		if (showTips.length > 0) {
			root.setBackgroundResource(0);
		}
	}

	/**
	 * 应用标题文本，为空时隐藏
	 * 
	 */
	private void setTitleText(final String text) {
		if (!StringUtils.isEmpty(text)) {
			title.setVisibility(View.VISIBLE);
			title.setText(text);
		} else {
			title.setVisibility(View.GONE);
		}
	}

	/**
	 * 应用权重与边缘
	 */
	private void applyWeight(float weight, int padding) {
		// Stored in style as well, so the style keeps the values last applied.
		style.weight = weight;
		style.topMargin = padding;

		int wellPadding = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
		// A width of 0 plus a weight lets a horizontal LinearLayout share its width by weight. For
		// example, three tiles of weight 1 each get a third, less their margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
		// The padding argument becomes equal outer margins on all four sides. The inner padding
		// comes from the dimension resource instead.
		lp.setMargins(padding, padding, padding, padding);
		root.setLayoutParams(lp);
		root.setPadding(wellPadding, wellPadding, wellPadding, wellPadding);
	}

	/**
	 * 绑定响应
	 * 
	 */
	private void bindClick(View.OnClickListener listener) {
		root.setOnClickListener(listener);
	}

	/**
	 * 应用图标
	 */
	private void setIconResource(int res) {
		icon.setImageResource(res);
	}

	/**
	 * 根据所设置的样式属性进行视图构造
	 * 
	 */
	public final View build() {
		// 只用构造一次
		if (!built) {
			// Unless setWeight was called earlier, the style still holds weight 1 and topMargin 0,
			// so the tile gets no outer margin. The style's padding field is not read here.
			this.setIconResource(style.iconRes);
			this.setTitleText(style.title);
			this.applyWeight(style.weight, style.topMargin);
			this.bindClick(clickListener);
			// Later calls return the same root without applying the style again.
			built = true;
		}
		return root;
	}

	/**
	 * 设置权重，及其边距
	 * 
	 * @param padding
	 *            注意：它是设置在item组件的四周的margin间隔，并非item内的填充
	 */
	public final HomePageItem setWeight(float weight, int padding) {
		// Before build the value is only stored. It takes effect when build runs.
		if (built) {
			this.applyWeight(weight, padding);
		} else {
			style.weight = weight;
			style.topMargin = padding;
		}
		return this;
	}

	/**
	 * 设置图标，使用Android自带的资源ID号来进行设置
	 * 
	 * @param res
	 *            drawable文件夹中的资源图片标识。 e.g. R.drawable.photo
	 */
	public final HomePageItem setIcon(int res) {
		if (built) {
			this.setIconResource(res);
		} else {
			style.iconRes = res;
		}
		return this;
	}

	/**
	 * 设置文本样式(对齐方式、字体、字号)
	 * 
	 * @param gravity
	 *            对齐方式 e.g. Gravity.CENTER
	 * @param typeface
	 *            字体 e.g. Typeface.DEFAULT_BOLD
	 * @param fontSize
	 *            取值非0时设置字号，否则不设置
	 */
	public final HomePageItem setTextStyle(int gravity, Typeface typeface, int fontSize) {
		// Acts on the title view directly, whatever built is, and clears the title's padding. A
		// fontSize of 0 keeps the size from the layout.
		title.setPadding(0, 0, 0, 0);
		title.setGravity(gravity);
		title.setTypeface(typeface);
		if (fontSize != 0) {
			title.setTextSize(fontSize);
		}
		return this;
	}

	/**
	 * 应用平板视图布局
	 * 
	 */
	public final HomePageItem inflateArtipad(Context context) {
		// Replaces the views and the style with the tablet layout, so values stored in the old
		// style are lost. Unlike the constructor, it applies no dark-theme title colour and no
		// background change.
		this.context = context;
		root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_artipad_item, null);
		title = (TextView) root.findViewById(R.id.text);
		subtitle = (TextView) root.findViewById(R.id.subtitle);
		tipNum = (TextView) root.findViewById(R.id.tip_num);
		icon = (ImageView) root.findViewById(R.id.icon);
		style = new HomePageItemStyle(this);

		return this;
	}

	/**
	 * 指定响应
	 * 
	 */
	public final HomePageItem setOnClickListener(View.OnClickListener listener) {
		if (built) {
			this.bindClick(listener);
		} else {
			this.clickListener = listener;
		}
		return this;
	}

	/**
	 * 设置标题
	 * 
	 */
	public final HomePageItem setTitle(int resource) {
		// The string is resolved at call time, so context must already be set.
		final String text = context.getString(resource);

		if (built) {
			this.setTitleText(text);
		} else {
			style.title = text;
		}
		return this;
	}

	/**
	 * 重绘图标视图，使其在水平及垂直皆居中
	 */
	public final void centerIcon() {
		// The new params replace any margins or rules the layout gave the icon. They only take
		// effect if the icon's parent is a RelativeLayout.
		RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconLayoutParams.setMargins(0, 0, 0, 0);
		iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon.setLayoutParams(iconLayoutParams);
	}

	/**
	 * 让图标居中
	 *
	 */
	public final HomePageItem center() {
		context.getResources().getDimension(R.dimen.home_page_margin_top);
		this.centerIcon();
		return this;
	}

	/**
	 * 显示待阅数量，不大于0时隐藏
	 * 
	 */
	public final void setTipNum(int num) {
		// For example, 3 shows the badge with the text "3", while 0 or a negative count hides it.
		if (num > 0) {
			tipNum.setVisibility(View.VISIBLE);
			tipNum.setText(String.valueOf(num));
		} else {
			tipNum.setVisibility(View.GONE);
		}
	}
}
