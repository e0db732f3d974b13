package com.renvenix.x431pro.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * A header of a HeaderGridView: the view, the full-width frame that holds it, its data and
 * whether it can be clicked.
 */
public class HeaderViewInfo {

	public View view;

	public ViewGroup layout;

	public Object data;

	public boolean selectable;
}
