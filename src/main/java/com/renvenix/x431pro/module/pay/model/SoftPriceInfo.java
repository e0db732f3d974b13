package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseEntity;
import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The price of a software subscription: its name, the amount and the currency ("RMB" or "USD").
 */
public class SoftPriceInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String softConfName;
    private double price;
    private String currencyName;

    public String getSoftConfName() {
        return softConfName;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencyName() {
        return currencyName == null ? "" : currencyName;
    }

    /** The cloud's answer carrying one price. */
    public static class Response extends BaseResponse {
        private static final long serialVersionUID = 1L;
        private SoftPriceInfo data;

        public SoftPriceInfo getData() {
            return data;
        }
    }
}
