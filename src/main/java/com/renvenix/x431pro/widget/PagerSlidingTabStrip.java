/*
 * Builds one TextView tab for each page title of the attached ViewPager inside a horizontal
 * LinearLayout. TabPageChangeListener keeps currentPosition and currentOffset in step with the
 * pager, and onDraw uses them to slide the indicator between tabs. Taps go through
 * TabClickListener to setCurrentTab. Each style setter stores its value, then either restyles
 * every tab through updateTabStyles or only redraws. setViewPager must come before
 * notifyDataSetChanged, because that method reads the pager's adapter.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one for each page title of a ViewPager, with an indicator under the current tab,
 * an underline along the bottom and dividers between tabs. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds only TextView tabs; updateTabStyles casts every child to TextView.
	 */
	final LinearLayout tabsContainer;

	ViewPager pager;

	/**
	 * Gets each pager event after the strip has updated itself; may be null.
	 */
	ViewPager.OnPageChangeListener delegateListener;

	/**
	 * While dragging, this is the tab to the left of the indicator, and currentOffset is the
	 * fraction of the way toward the next tab.
	 */
	int currentPosition = 0;

	float currentOffset = 0f;

	private final Paint paint = new Paint();

	private int textColor = Color.DKGRAY;

	private int indicatorColor = Color.BLUE;

	/**
	 * Used directly in pixels by onDraw.
	 */
	private int indicatorHeight = 4;

	private int textSize = 16;

	/**
	 * A drawable resource id; 0 leaves the tab's background as it is, so setting 0 later does not
	 * clear a background set before.
	 */
	private int tabBackground = 0;

	private int tabMarginRight = 0;

	private int tabPaddingTop = 0;

	/**
	 * The left and right padding of every tab, converted from dp once in the constructor.
	 */
	private final int tabPadding;

	private final int dividerPadding;

	private boolean shouldExpand = false;

	private boolean sameWidth = false;

	private boolean underlineShow = true;

	private boolean dividerPaddingShow = true;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		// Makes sure onDraw runs, so the indicator, underline and dividers get painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		float density = context.getResources().getDisplayMetrics().density;
		// The cast truncates: density 1.5 gives tabPadding 24 and dividerPadding 18, and density
		// 2.0 gives 32 and 24.
		tabPadding = (int) (16 * density);
		dividerPadding = (int) (12 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new TabPageChangeListener(this));
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegateListener = listener;
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager with no adapter yields no tabs, and onDraw then returns early.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab, so tab indexes still match page indexes.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab);
		}
		// The selected tab follows the pager, not the old currentPosition.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	/**
	 * Shows the page of the tab at the position.
	 */
	public void setCurrentTab(int position) {
		currentPosition = position;
		// Resetting the offset makes the indicator jump straight to the tab instead of staying
		// between two tabs.
		currentOffset = 0f;
		// Skips a redundant setCurrentItem; when the page does change, the pager's onPageSelected
		// also restyles and scrolls. A strip with no pager only restyles.
		if (pager != null && pager.getCurrentItem() != position) {
			pager.setCurrentItem(position);
		}
		updateTabStyles();
		invalidate();
	}

	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand, width 0 and weight 1 split the container's width equally among
			// the tabs.
			LinearLayout.LayoutParams params = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.rightMargin = tabMarginRight;
			tab.setLayoutParams(params);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			}
			tab.setPadding(tabPadding, tabPaddingTop, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tab.setTextColor(textColor);
			// The selected state drives any state-list background, marking the current tab.
			tab.setSelected(i == currentPosition);
		}
		requestLayout();
	}

	/**
	 * With sameWidth every tab is as wide as the widest one.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Skipped when shouldExpand is on, since the weights already set the widths.
		if (sameWidth && !shouldExpand) {
			int widest = 0;
			for (int i = 0; i < tabsContainer.getChildCount(); i++) {
				widest = Math.max(widest, tabsContainer.getChildAt(i).getMeasuredWidth());
			}
			boolean changed = false;
			for (int i = 0; i < tabsContainer.getChildCount(); i++) {
				View tab = tabsContainer.getChildAt(i);
				// Only a changed minimum triggers the second measure. For example, widths 80, 120
				// and 100 all become a minimum of 120 and are remeasured once; the next pass finds
				// nothing to change.
				if (tab.getMinimumWidth() != widest) {
					tab.setMinimumWidth(widest);
					changed = true;
				}
			}
			if (changed) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		if (count == 0) {
			return;
		}
		int height = getHeight();
		// Math.min keeps the index inside the tabs if currentPosition points past the last one.
		View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
		float left = current.getLeft();
		float right = current.getRight();
		if (currentOffset > 0f && currentPosition < count - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Interpolates the edges: with current 0..100, next 100..260 and offset 0.25, the
			// indicator spans 25..140.
			left = left + currentOffset * (next.getLeft() - left);
			right = right + currentOffset * (next.getRight() - right);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		if (underlineShow) {
			paint.setColor(0x1A000000);
			// A 2-pixel line at 0x1A alpha across the whole container, which can be wider than the
			// visible area.
			canvas.drawRect(0, height - 2, tabsContainer.getWidth(), height, paint);
		}
		paint.setColor(0x1A000000);
		int inset = dividerPaddingShow ? dividerPadding : 0;
		// One 1-pixel divider at the right edge of every tab except the last, inset top and bottom
		// by dividerPadding or not at all.
		for (int i = 0; i < count - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawRect(tab.getRight(), inset, tab.getRight() + 1, height - inset, paint);
		}
	}

	void scrollToTab(int position) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab: with a view width of 400 and a tab at left 500 with width 100, it
			// scrolls to 350. HorizontalScrollView clamps out-of-range targets.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	public void setTextColor(int color) {
		textColor = color;
		updateTabStyles();
	}

	public void setTextColorResource(int colorRes) {
		setTextColor(getResources().getColor(colorRes));
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		invalidate();
	}

	public void setIndicatorColorResource(int colorRes) {
		setIndicatorColor(getResources().getColor(colorRes));
	}

	public void setIndicatorHeight(int height) {
		indicatorHeight = height;
		invalidate();
	}

	/** Text size of the tabs, in sp. */
	public void setTextSize(int size) {
		textSize = size;
		updateTabStyles();
	}

	public void setTabBackground(int drawableRes) {
		tabBackground = drawableRes;
		updateTabStyles();
	}

	public void setTabMarginRight(int margin) {
		tabMarginRight = margin;
		updateTabStyles();
	}

	public void setTabPaddingTop(int padding) {
		tabPaddingTop = padding;
		updateTabStyles();
	}

	/** With true the tabs share the whole width. */
	public void setShouldExpand(boolean expand) {
		shouldExpand = expand;
		updateTabStyles();
	}

	public void setSameWidth(boolean same) {
		sameWidth = same;
		// Only onMeasure reads this flag, so a new layout pass is enough.
		requestLayout();
	}

	public void setUnlineShow(boolean show) {
		underlineShow = show;
		invalidate();
	}

	/** With false the dividers run the full height. */
	public void setIsdividerPaddingShow(boolean show) {
		dividerPaddingShow = show;
		invalidate();
	}
}
