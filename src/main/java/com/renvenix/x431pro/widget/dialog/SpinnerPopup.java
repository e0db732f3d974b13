/*
 * List popup used in place of a spinner. show and showWithMode each load the strings into the list
 * and size it for up to three rows. They place the window below the anchor or, when space below is
 * short, above it. show also registers a focus listener on the anchor's view tree that closes the
 * popup when focus moves, and that listener is removed again on dismiss. A row click goes to
 * itemClickListener and then hides the popup.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.List;

/**
 * Spinner替代组件类
 * 
 */
public final class SpinnerPopup {
	public Context context;
	public PopupWindow popupWindow;
	public ListView listView;
	/**
	 * Kept so it can be removed from the anchor's tree; show sets it, and FocusChangeListener or
	 * PopupDismissListener clears it.
	 */
	ViewTreeObserver.OnGlobalFocusChangeListener focusListener = null;
	public AdapterView.OnItemClickListener itemClickListener = null;
	public PopupWindow.OnDismissListener dismissListener = null;
	/**
	 * Overwritten by the sizing in show and showWithMode; show leaves the previous value when it
	 * measures no row.
	 */
	public int listHeight = 200;
	/**
	 * In showWithMode, a width of exactly 200 means fit to the widest row with scroll bars off.
	 */
	public int listWidth = 200;
	/**
	 * Added only to the vertical offset of the drop-down used when options are given.
	 */
	public int yOffset = 40;

	public SpinnerPopup(Context context) {
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_spinner, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		listView = (ListView) contentView.findViewById(R.id.listview);

		if (GDApplication.isCustomTheme()) {
			contentView
					.setBackgroundResource(R.drawable.textview_shape_white_corners);
			listView.setDivider(context.getResources().getDrawable(
					R.drawable.divier_linearlayout_matco));
			listView.setDividerHeight(2);
		}

		listView.setOnItemClickListener(new SpinnerItemClickListener(this));
		// 界面初始化完成
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, even one with no bitmap, is needed for outside touches to close a
		// PopupWindow on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context
				.getResources(), (Bitmap) null));
	}

	/**
	 * 隐藏Popup窗口
	 */
	public void hide() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Called even when the window was already hidden.
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param anchor
	 *            锚点视图
	 * @param data
	 *            字符串列表，Spinner数据源，用于列表显示。
	 */
	public void show(View anchor, List<String> data) {
		if (anchor == null || data == null) // 参数中只要有一个为空，都认为是非法的
			return;

		// A new listener is created for each call, and the previous one is removed on dismiss.
		focusListener = new FocusChangeListener(this, anchor);
		anchor.getViewTreeObserver().addOnGlobalFocusChangeListener(
				focusListener);
		popupWindow.setOnDismissListener(new PopupDismissListener(this, anchor));
		if (GDApplication.isCustomTheme()) {
			listView.setAdapter(new ArrayAdapter<>(context,
					R.layout.simple_spinner_item_matco, data));
		} else {
			listView.setAdapter(new ArrayAdapter<>(context,
					R.layout.simple_spinner_item, data));
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null && listAdapter.getCount() > 0) {
			View itemView = listAdapter.getView(0, null, listView);
			itemView.measure(0, 0);
			int it = itemView.getMeasuredHeight();
			if (it > 0) {
				// One row gives it, two rows give 2*it+1, and three or more cap at 3*it+2. With it
				// = 48 that is 48, 97 and 146.
				if (data.size() < 3 && data.size() > 0) {
					listHeight = (it + 1) * (data.size() - 1) + it;
				} else if (data.size() >= 3) {
					listHeight = 3 * it + 2;
				}
			}
		}
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(
				listWidth, listHeight);
		listView.setLayoutParams(listViewLayoutParams);
		// 计算Anchor距屏幕坐标
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Shown above when the space from the anchor's top to the screen bottom is under
		// listHeight+50. For example, screen 800, anchor y 700 and listHeight 146 give 100 < 196,
		// so the top goes to 554.
		if (screenHeight - location[1] < listHeight + 50)
			popupWindow.showAtLocation(anchor, Gravity.TOP, 0, location[1]
					- listHeight);
		else
			popupWindow.showAsDropDown(anchor);
	}

	public void showWithOptions(View anchor, List<String> data,
			boolean... options) {
		showWithMode(anchor, data, 0, options);
	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param anchor
	 *            锚点视图
	 * @param data
	 *            字符串列表，Spinner数据源，用于列表显示。
	 * @param mode
	 *            0 按主题选择列表项布局，1 使用默认列表项布局
	 * @param options
	 *            是否是第二种布局模式
	 */
	public void showWithMode(View anchor, List<String> data, int mode,
			boolean... options) {
		if (anchor == null || data == null) // 参数中只要有一个为空，都认为是非法的
			return;
		// Any mode other than 0 or 1 keeps the list's current adapter and data.
		if (mode == 0) {
			if (GDApplication.isCustomTheme() || listWidth == 200) {
				listView.setAdapter(new ArrayAdapter<>(context,
						R.layout.simple_spinner_item_matco, data));
			} else {
				listView.setAdapter(new ArrayAdapter<>(context,
						R.layout.simple_spinner_item, data));
			}
		} else if (mode == 1) {
			listView.setAdapter(new ArrayAdapter<>(context,
					R.layout.simple_spinner_item, data));
		}
		popupWindow.setOnDismissListener(new PopupForwardDismissListener(this));
		ListAdapter listAdapter = listView.getAdapter();

		View itemView = null;
		int maxWidth = 0;
		int it = 0;
		if (listAdapter != null) {
			for (int i = 0; i < listAdapter.getCount(); i++) {
				itemView = listAdapter.getView(i, null, listView);
				itemView.measure(0, 0);
				if (itemView.getMeasuredWidth() > maxWidth) {
					maxWidth = itemView.getMeasuredWidth();
				}
			}
			// Rows are taken as 60 dp tall rather than measured. With it = 120 px, three or more
			// items give 362, and no items keep 2*it = 240.
			int itemHeight = DisplayUtils.dipToPx(60f);
			it = itemHeight;
			listHeight = 2 * it;
			if (it > 0) {
				if (data.size() < 3 && data.size() > 0) {
					listHeight = (it + 1) * (data.size() - 1) + it;
				} else if (data.size() >= 3) {
					listHeight = 3 * it + 2;
				}
			}
		}
		// 第二种模式
		int width = listWidth;
		if (options != null && options.length > 0) {
			// Any options, even a single false, widen the list by 40 for this call only, so the
			// widened width no longer equals 200.
			width += 40;
		}
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(
				(itemView == null || width != 200) ? width
						: maxWidth, listHeight);
		listView.setLayoutParams(listViewLayoutParams);
		// 如果弹出固定宽度，要把滚动条去掉
		if (width == 200) {
			listView.setVerticalScrollBarEnabled(false);
			listView.setFastScrollEnabled(false);
		}
		// 计算Anchor距屏幕坐标
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// An anchor reported at the screen origin ends the call with nothing shown, though the
		// adapter and layout params have already changed.
		if (location[0] == 0 && location[1] == 0) {
			return;
		}

		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// For example, screen 1200, anchor y 1000, it 120 and listHeight 362 give 80 < 362, so the
		// window is drawn at y 760, two row heights above the anchor.
		if (screenHeight - location[1] - it < listHeight)
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
					location[1] - it - it);
		else if (options != null && options.length > 0) {
			popupWindow.showAsDropDown(anchor, location[0] - 20,
					location[1] - it - it + yOffset
							- DisplayUtils.dipToPx(10f));
		} else
			popupWindow.showAsDropDown(anchor);
	}
}
