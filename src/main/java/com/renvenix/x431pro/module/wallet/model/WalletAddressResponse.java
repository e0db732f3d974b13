/*
 * Response wrapper whose `data` field holds the `WalletAddressInfo` record.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class WalletAddressResponse extends BaseResponse {

	private WalletAddressInfo data;

	public WalletAddressInfo getData() {
		return data;
	}

	public void setData(WalletAddressInfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// `data` must be non-null here, because `data.toString()` is called directly and a null
		// value throws `NullPointerException`.
		return "WalletAddressResponse{" +
				"data=" + data.toString() +
				'}';
	}
}
