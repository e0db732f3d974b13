/*
 * Carries a user's wallet address record as three strings: the record id, the user id and the
 * address. It extends `BaseResponse` rather than `BaseEntity`, so it also carries the fields that
 * base type declares.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public final class WalletAddressInfo extends BaseResponse {

    private String communicate_id; //   数据表id
    private String user_id;// 用户id
    private String purse_addr;// 用户对应地址

    public String getCommunicate_id() {
        return communicate_id;
    }

    public void setCommunicate_id(String communicate_id) {
        this.communicate_id = communicate_id;
    }

    public String getPurse_addr() {
        return purse_addr;
    }

    public void setPurse_addr(String purse_addr) {
        this.purse_addr = purse_addr;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // All three fields are printed, and a null field appears as the text null.
        return "WalletAddressInfo{" + "communicate_id='" + communicate_id + '\'' + ", user_id='" + user_id + '\'' + ", purse_addr='" + purse_addr + '\'' + '}';
    }
}
