/*
 * Builds a vertical run of label and field pairs inside a ScrollView, one pair for each item. The
 * fields go into inputs in the same order, so getInputTexts returns the texts matching the items
 * index for index.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

import java.util.ArrayList;

/**
 * One labelled field for each item. Confirm passes the texts, in item order, to onItemsConfirmed;
 * cancel calls onSelectionCancelled. Either button closes the dialog.
 */
public abstract class ListInputDialog extends BaseDialog {

	/**
	 * One field for each item, in item order.
	 */
	final ArrayList<EditText> inputs = new ArrayList<EditText>();

	private ScrollView contentView;

	public ListInputDialog(Context context, String title, ArrayList items) {
		super(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		// Items are a raw list: labels use String.valueOf, so a null item shows "null". An empty
		// list gives no fields, and confirm then passes an empty list.
		for (Object item : items) {
			TextView label = new TextView(context);
			label.setText(String.valueOf(item));
			list.addView(label);
			EditText input = new EditText(context);
			input.setSingleLine(true);
			list.addView(input);
			inputs.add(input);
		}
		// The ScrollView lets a long list scroll inside the dialog.
		contentView = new ScrollView(context);
		contentView.addView(list);
		setTitleText(title);
		setPositiveButton(R.string.btn_confirm, true, new ListInputConfirmListener(this));
		setNegativeButton(R.string.btn_canlce, true, new ListInputCancelListener(this));
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	public abstract void onItemsConfirmed(ArrayList<String> texts);

	public abstract void onSelectionCancelled();

	final ArrayList<String> getInputTexts() {
		// A new list on every call; texts are not trimmed, and an empty field gives an empty
		// string.
		ArrayList<String> texts = new ArrayList<String>();
		for (EditText input : inputs) {
			texts.add(input.getText().toString());
		}
		return texts;
	}
}
