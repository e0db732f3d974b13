/*
 * Applies a chosen dropdown row to its ListDropDownEditText: it records the position, writes that
 * row's item into the field, moves the cursor to the end and closes the popup.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
	final ListDropDownEditText editText;

	DropDownItemClickListener(ListDropDownEditText editText) {
		this.editText = editText;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		editText.selectedPosition = position;
		editText.setText(editText.items.get(position));
		editText.setSelection(editText.getText().length());
		editText.popup.dismiss();
	}
}
