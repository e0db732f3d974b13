package com.renvenix.x431pro.module.order.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The cloud's list of the orders of a connector.
 */
public class OrderListResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<OrderInfo> orderList;

    public List<OrderInfo> getOrderList() {
        return orderList;
    }
}
