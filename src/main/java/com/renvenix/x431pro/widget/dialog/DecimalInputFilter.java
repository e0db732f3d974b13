/*
 * Input filter for MaxMinDialog's edit boxes that accepts an edit only if the whole resulting text
 * matches the dialog's numberPattern.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.InputFilter;
import android.text.Spanned;

final class DecimalInputFilter implements InputFilter {
	private final MaxMinDialog dialog;
	DecimalInputFilter(MaxMinDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		StringBuilder sb = new StringBuilder(dest);
		sb.replace(dstart, dend, source.subSequence(start, end).toString()); // 按插入后的完整文本校验
		if (sb.toString().matches(dialog.numberPattern)) {
			return source;
		}
		// An empty replacement drops inserted text, but a deletion, whose source is already empty,
		// still goes through.
		return "";
	}
}
