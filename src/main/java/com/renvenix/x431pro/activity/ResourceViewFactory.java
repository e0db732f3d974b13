/*
 * Builds views from raw resource ids by working out which kind of resource each id is. The
 * constructor derives id ranges for the strings, drawables and layouts of the diagnosis R classes,
 * and each create method tests an id against those ranges to produce an image, a centered marquee
 * text or an inflated layout. Text styling depends on the theme and font scale captured at
 * construction. A range that cannot be derived is null; the resulting exception is caught, so the
 * create methods return null.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.MarqueeScrollView;

public final class ResourceViewFactory {
	/**
	 * Set only when the font scale exceeds 1.2 under the custom theme; large requested text sizes
	 * are then reduced.
	 */
	private boolean largeFontScale = false;
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	private int defaultTextSize;
	private int buttonBackground;
	
	public ResourceViewFactory(Context context, LayoutInflater inflater) {
		this.context = context;
		this.resources = context.getResources();
		this.inflater = inflater;
		defaultTextSize = 20;
		if (GDApplication.isCustomTheme()) {
			buttonBackground = ThemeUtils.resolveAttrResId(context, R.attr.commonButtonBackground);
		} else {
			buttonBackground = ThemeUtils.resolveAttrResId(context, R.attr.common_button_blue_backgroud);
		}
		stringIdRange = parseIdRange("com.renvenix.x431.diag.R$string");
		drawableIdRange = parseIdRange("com.renvenix.x431.diag.R$drawable");
		layoutIdRange = parseIdRange("com.renvenix.x431.diag.R$layout");
		if (1.2 < resources.getConfiguration().fontScale && GDApplication.isCustomTheme()) {
			largeFontScale = true;
		}
		
	}
	
	/**
	 * Reads the value of the class's second public field, keeps the first four hex digits of that
	 * id, and spans every id sharing that prefix. For example, 0x7f0a0012 gives prefix 7f0a and
	 * the range 0x7f0a0000 to 0x7f0affff. Returns null when the class cannot be loaded or read.
	 */
	private static int[] parseIdRange(String className) {
		if (!StringUtils.isEmpty(className)) {
			Class clazz;
			try {
				clazz = Class.forName(className);
				if (clazz != null) {
					int hex = (Integer) (clazz.getFields()[1]).get(clazz);
					String idPrefix = Integer.toHexString(hex).substring(0, 4); // 用于判断当前id是否在某包的id范围内
					String start = idPrefix + "0000";
					String end = idPrefix + "ffff";
					return new int[] { Integer.parseInt(start, 16), Integer.parseInt(end, 16) };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	int[] stringIdRange, drawableIdRange, layoutIdRange;
	
	/**
	 * Returns 1 when the id lies in the string range and outside the drawable range, otherwise 0,
	 * including when a range is null.
	 */
	public final int checkStringRes(int resId) {
		try {
			if (!(resId >= drawableIdRange[0] && resId <= drawableIdRange[1])
							&& (resId >= stringIdRange[0] && resId <= stringIdRange[1])) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Drawables are tested before strings and strings before layouts, so an id in several ranges
	 * takes the first match; an id in none yields null.
	 */
	public final View createView(int resId, int... size) {
		try {
			if (resId >= drawableIdRange[0] && resId <= drawableIdRange[1]) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(resId);
				return imageView;
			}
			if (resId >= stringIdRange[0] && resId <= stringIdRange[1]) {
				return createMarqueeText(context.getString(resId), R.color.white, size);
			}
			if (resId >= layoutIdRange[0] && resId <= layoutIdRange[1]) {
				return inflater.inflate(resId, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The first size entry is used as an sp size, reduced by 5 when the large-scale flag is set
	 * and it is at least 40 (44 becomes 39). An entry equal to the title text dimension, truncated
	 * to int pixels, also makes the text bold. With no entry the default of 20 sp applies.
	 */
	public final TextView createMarqueeText(String text, int textColor, int... size) {
		MarqueeScrollView vscrollTextView = new MarqueeScrollView(context);
		if (size != null && size.length > 0) {
			int tixedSize = size[0];
			if (largeFontScale && tixedSize >= 40) {
				tixedSize -= 5;
			}
			vscrollTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tixedSize);
			if (size[0] == (int) context.getResources().getDimension(R.dimen.title_left_textsize)) {
				vscrollTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
		} else {
			vscrollTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize);
		}
		vscrollTextView.setText(text);
		vscrollTextView.setSingleLine(true);
		vscrollTextView.setPadding(5, 0, 5, 0);
		vscrollTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// Marquee ellipsizing only animates on a selected or focused view, so selecting it starts
		// the scroll.
		vscrollTextView.setSelected(true);
		vscrollTextView.setTextColor(ContextCompat.getColor(context, textColor));
		vscrollTextView.setGravity(Gravity.CENTER);
		return vscrollTextView;
	}
	
	/**
	 * Drawable ids return a bare ImageView without the button background; string and layout ids
	 * are centered inside a RelativeLayout that carries it, and strings use 24 sp.
	 */
	public final View createButtonLayout(int resId) {
		try {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout relayout = new RelativeLayout(context);
			View linearLayout = relayout;
			relayout.setBackgroundResource(buttonBackground);
			if (resId >= drawableIdRange[0] && resId <= drawableIdRange[1]) {
				ImageView imageView = new ImageView(context);
				if (GDApplication.isCustomTheme()) {
					imageView.setScaleType(ImageView.ScaleType.FIT_END);
				}
				imageView.setImageResource(resId);
				linearLayout = imageView;
				return linearLayout;
			}
			if (resId >= stringIdRange[0] && resId <= stringIdRange[1]) {
				View view = createMarqueeText(context.getString(resId), R.color.white, 24);
				relayout.addView(view, params);
				return linearLayout;
			}
			if (resId >= layoutIdRange[0] && resId <= layoutIdRange[1]) {
				relayout.addView(inflater.inflate(resId, null), params);
				return linearLayout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The id is treated as a string id with no range check. The text is white only under a custom
	 * dark theme and black otherwise, and is centered with 10 px side margins.
	 */
	public final View createTitleLayout(int resId) {
		try {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout relayout = new RelativeLayout(context);
			if (ThemeUtils.isLargeScreen()) {
				relayout.setMinimumWidth(192);
			}
			relayout.setBackgroundDrawable(ThemeUtils.getTitleBackground(context));
			params.setMargins(10, 0, 10, 0);
			View view = createMarqueeText(context.getString(resId), GDApplication.isCustomTheme() && !GDApplication.isLightTheme() ? R.color.white : R.color.black);
			relayout.addView(view, params);
			return relayout;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
