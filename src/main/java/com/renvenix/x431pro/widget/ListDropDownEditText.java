package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;

/**
 * ClearEditText that offers a list below the anchor view set by setView. Tapping the field opens
 * the list; picking an entry puts it into the field and remembers its position.
 */
public class ListDropDownEditText extends ClearEditText {

	ArrayList<String> items = new ArrayList<String>();

	int selectedPosition = -1;

	final ListPopupWindow popup;

	public ListDropDownEditText(Context context) {
		this(context, null);
	}

	public ListDropDownEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		popup = new ListPopupWindow(context);
		popup.setModal(true);
		popup.setOnItemClickListener(new DropDownItemClickListener(this));
	}

	public void setView(View anchor) {
		popup.setAnchorView(anchor);
	}

	public void setList(ArrayList<String> list) {
		items = list != null ? list : new ArrayList<String>();
		popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
	}

	/**
	 * The position of the entry picked last, or -1 when none was picked.
	 */
	public int getSelectItemPostion() {
		return selectedPosition;
	}

	/**
	 * Picks the entry at the position, as a tap on it would: the field shows it.
	 */
	public void setSelectItemPostion(int position) {
		selectedPosition = position;
		setText(items.get(position));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !items.isEmpty() && !popup.isShowing()
				&& popup.getAnchorView() != null) {
			popup.show();
		}
		return handled;
	}
}
