/*
 * Switches two views of AddFriendFragment as the search text changes. An empty field shows
 * emptyInputView and hides inputActionView, and any text does the reverse.
 */
package com.renvenix.im.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.utils.StringUtils;

final class AddFriendTextWatcher extends SimpleTextWatcher {
	final AddFriendFragment fragment;
	AddFriendTextWatcher(AddFriendFragment addFriendFragment) {
		this.fragment = addFriendFragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String name = fragment.searchEdit.getText().toString();
		if (StringUtils.isEmpty(name)) {
			// INVISIBLE keeps the hidden view's space, so the layout does not shift when the field
			// goes between empty and filled.
			fragment.inputActionView.setVisibility(View.INVISIBLE);
			fragment.emptyInputView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyInputView.setVisibility(View.INVISIBLE);
			fragment.inputActionView.setVisibility(View.VISIBLE);
		}
	}
}
