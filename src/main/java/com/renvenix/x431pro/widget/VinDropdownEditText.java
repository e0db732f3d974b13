package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;

import com.renvenix.common.prefs.PreferenceHelper;

import java.util.ArrayList;

/**
 * VIN (or plate) field with a dropdown of the entries typed before. Rows can be deleted; the list
 * is saved under "vin_list" or, in plate mode, "plate_list".
 */
public class VinDropdownEditText extends ClearEditText {

	final Context context;

	ArrayList<String> dropdownList = new ArrayList<String>();

	VinListAdapter listAdapter;

	final PreferenceHelper preferences;

	/** Plate numbers instead of VINs. */
	public boolean isPlateMode = false;

	/** Text size of the dropdown rows; -1 keeps the row layout's size. */
	int textSize = -1;

	final ListPopupWindow popup;

	/** Message 1 closes the dropdown once a row was taken or deleted. */
	final Handler handler;

	public VinDropdownEditText(Context context) {
		this(context, null);
	}

	public VinDropdownEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		preferences = PreferenceHelper.getInstance(context);
		popup = new ListPopupWindow(context);
		popup.setModal(true);
		popup.setOnItemClickListener(new VinDropdownItemClickListener(this));
		handler = new DropdownHandler(this);
	}

	public void setView(View anchor) {
		popup.setAnchorView(anchor);
	}

	public void setListTextSize(int size) {
		textSize = size;
	}

	public void setList(ArrayList<String> list) {
		dropdownList = list != null ? list : new ArrayList<String>();
		listAdapter = new VinListAdapter(this, dropdownList);
		popup.setAdapter(listAdapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !dropdownList.isEmpty() && !popup.isShowing()
				&& popup.getAnchorView() != null) {
			popup.show();
		}
		return handled;
	}
}
