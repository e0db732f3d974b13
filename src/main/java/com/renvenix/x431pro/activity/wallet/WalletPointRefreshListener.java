package com.renvenix.x431pro.activity.wallet;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.p;

final class WalletPointRefreshListener implements p<ListView> {
	final WalletPointDetailFragment fragment;

	WalletPointRefreshListener(WalletPointDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a() {
		// a() reloads the point details; b() has an empty body.
		fragment.loadPointDetails();
	}

	@Override
	public final void b() {
	}
}
