/*
 * Filters ProvinceFragment's list as the search text changes. Each change is lowercased with the
 * device's default locale and passed to filterProvinces. Null text becomes an empty string.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class ProvinceSearchTextWatcher implements TextWatcher {
	final ProvinceFragment fragment;

	ProvinceSearchTextWatcher(ProvinceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Because lowercasing follows the device locale, the same input can produce different
		// filter strings on devices set to different locales.
		fragment.filterProvinces(
				s == null ? "" : s.toString().toLowerCase(Locale.getDefault()));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
