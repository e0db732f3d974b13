package com.renvenix.x431pro.module.order.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.common.model.ProductUpgradeResponse;
import com.renvenix.x431pro.module.order.model.OrderListResponse;
import com.renvenix.x431pro.module.pay.model.SoftPriceInfo;
import com.renvenix.x431pro.module.user.model.CardConsumeRecordResponse;

/**
 * The order and payment services of the cloud: a connector's orders, deleting one, the PayPal page
 * of an order, the price of the subscription, its expiry and charging it with a PIN card.
 */
public class OrderAction extends BaseApiClient {
    public static final String ORDER_LIST = "queryOrderList";
    public static final String ORDER_DELETE = "deleteOrder";
    public static final String PAYPAL_URL = "getPayPalUrl";
    public static final String SOFT_PRICE = "querySoftPrice";
    public static final String EXPIRY = "queryProductUpgrade";
    public static final String PIN_CARD = "pinCardCharge";
    public static final String CARD_RECORDS = "queryCardConsumeRecord";

    public OrderAction(Context context) {
        super(context);
    }

    /** The orders of the connector serialNo, newest first as the cloud keeps them. */
    public OrderListResponse getOrderList(String serialNo) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        return parseJson(httpManager.get(getServiceUrl(ORDER_LIST), signParams(map)), OrderListResponse.class);
    }

    /** Deletes an unpaid order; whether the cloud did. */
    public boolean deleteOrder(int orderId) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("orderId", String.valueOf(orderId));
        BaseResponse response = parseJson(httpManager.post(getServiceUrl(ORDER_DELETE), signParams(map)),
                BaseResponse.class);
        return response != null && response.getCode() == 0;
    }

    /** The PayPal page that pays the order orderId; empty when the cloud gives none. */
    public String getPayPalUrl(String orderId) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("orderId", orderId);
        BaseResponse response = parseJson(httpManager.post(getServiceUrl(PAYPAL_URL), signParams(map)),
                BaseResponse.class);
        return response != null && response.getCode() == 0 && response.getMessage() != null ? response.getMessage() : "";
    }

    /** The price of the subscription of the connector serialNo. */
    public SoftPriceInfo.Response getSoftPrice(String serialNo) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        return parseJson(httpManager.get(getServiceUrl(SOFT_PRICE), signParams(map)), SoftPriceInfo.Response.class);
    }

    /** The subscription of the connector serialNo: its serial number and when it ends. */
    public ProductUpgradeResponse getProductUpgrade(String serialNo) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        return parseJson(httpManager.get(getServiceUrl(EXPIRY), signParams(map)), ProductUpgradeResponse.class);
    }

    /** Charges the subscription of serialNo with a 24-digit PIN card; the new expiry on success. */
    public ProductUpgradeResponse chargePinCard(String serialNo, String cardCode) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        map.put("cardNo", cardCode);
        return parseJson(httpManager.post(getServiceUrl(PIN_CARD), signParams(map)), ProductUpgradeResponse.class);
    }

    /** The uses of PIN cards on the connector serialNo. */
    public CardConsumeRecordResponse getCardConsumeRecords(String serialNo) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serialNo", serialNo);
        return parseJson(httpManager.get(getServiceUrl(CARD_RECORDS), signParams(map)), CardConsumeRecordResponse.class);
    }
}
