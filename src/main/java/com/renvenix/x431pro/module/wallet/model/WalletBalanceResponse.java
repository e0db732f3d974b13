package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The balance reply: the available points of the user's wallet as text ("0" when the server
 * answers an empty array).
 */
public class WalletBalanceResponse extends BaseResponse {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
