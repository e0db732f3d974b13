/*
 * Toggles the checked flag of the tapped entry in the dialog's added-software list, using the grid
 * position directly as the list index. It then tells the adapter to redraw so the check images
 * follow.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;


final class ItemClickListener implements AdapterView.OnItemClickListener { 
	final SoftEditDialog dialog;
	final SoftListAdapter adapter;
	ItemClickListener(SoftEditDialog softeditdialog, SoftListAdapter softlistadapter) {
		dialog = softeditdialog;
		adapter = softlistadapter;
		
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dialog.addedItems.get(position).isChecked()) {
			dialog.addedItems.get(position).setChecked(false);
		} else {
			dialog.addedItems.get(position).setChecked(true);
		}
			adapter.notifyDataSetChanged();
			
	}
}
