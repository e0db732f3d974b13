package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * The network check under the name the report tasks use; NetworkUtils does the work.
 */
public final class NetUitl {
	private NetUitl() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
