package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** Texts in which some words are links that call a listener. */
public final class LinkSpanUtils {
	private LinkSpanUtils() {
	}

	/**
	 * {@code message} with every occurrence of each tag made a link to {@code listener}
	 * (underlined when {@code underline}); null when no tag occurs in it.
	 */
	public static SpannableString createLinkText(Activity activity, String message, String[] tags, final OnLinkClickListener listener,
			final boolean underline) {
		if (message == null || tags == null) {
			return null;
		}
		SpannableString text = new SpannableString(message);
		boolean found = false;
		for (String tag : tags) {
			if (tag == null || tag.length() == 0) {
				continue;
			}
			for (int start = message.indexOf(tag); start >= 0; start = message.indexOf(tag, start + tag.length())) {
				found = true;
				text.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						listener.onLinkClick();
					}

					@Override
					public void updateDrawState(TextPaint paint) {
						super.updateDrawState(paint);
						paint.setUnderlineText(underline);
					}
				}, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return found ? text : null;
	}
}
