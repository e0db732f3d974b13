/*
 * Carries one order as the cloud returns it, with field names that match the answer's lowercase
 * keys. The getters expose the fields read-only, and the order time comes back as an empty string
 * instead of null, so it can be shown directly.
 */
package com.renvenix.x431pro.module.order.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One order of the signed-in user: its id, what was ordered, the price, when and its state.
 */
public class OrderInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * This is a numeric id: OrderAction.deleteOrder takes it as an int, while getPayPalUrl takes
     * the order id as a String.
     */
    private int orderid;
    private String orderno;
    private String ordername;
    private String serialno;
    private double price;
    private String currency;
    private String ordertime;
    /** 0 unpaid, 1 paid. */
    private int status;

    public int getOrderid() {
        return orderid;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrdername() {
        return ordername;
    }

    public String getSerialno() {
        return serialno;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrdertime() {
        return ordertime == null ? "" : ordertime;
    }

    public int getStatus() {
        return status;
    }
}
