/*
 * Holds the configured web page and service addresses for the ecology screens as ConfigUrl
 * constants, each built from a string key and a default URL.
 */
package com.renvenix.x431pro.activity.ecology;

import com.renvenix.x431pro.utils.ConfigUrl;

/**
 * Only static constants live here; PickUpWebActivity passes pickUp to FittingsUrlUtils.resolveUrl
 * to get the address it opens, rather than reading the literal directly.
 */
public final class EcologyUrls {
    /** 门店设置 */
    public static final ConfigUrl STORE_SETTING = new ConfigUrl("ecologyWebStoreSetting", "https://ecology.example/pickup/setshop.html");
    /** 接车 */
    public static final ConfigUrl pickUp = new ConfigUrl("ecologyWebPickUp", "https://ecology.example/pickup/pickup.html");
    /** 工单 */
    public static final ConfigUrl ORDER_DETAIL = new ConfigUrl("ecologyWebWorkOrder", "https://ecology.example/worklist/");

    /** 更新工单状态 */
    public static final ConfigUrl UPDATE_ORDER_STATUS = new ConfigUrl("ecologyUpdateOrderStatus", "https://ecology.example/SmallSaas/Order/updateOrderStatus");
    /** 获取阿里云存储服务的Token */
    public static final ConfigUrl aliyunStsCert = new ConfigUrl("getAliyunStsCert", "https://ecology.example/SmallSaas/Order/getAliyunStsCert");

}
