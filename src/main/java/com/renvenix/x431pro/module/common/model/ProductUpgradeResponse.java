/*
 * Wraps a device's upgrade-right record (serial number and free-upgrade end date) in the cloud's
 * common response, so callers check the response first and then read the record.
 */
package com.renvenix.x431pro.module.common.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The cloud's answer with a device's upgrade right.
 */
public class ProductUpgradeResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private ProductUpgradeInfo productUpgradeInfo;

    public ProductUpgradeInfo getProductUpgradeInfo() {
        return productUpgradeInfo;
    }

    public void setProductUpgradeInfo(ProductUpgradeInfo productUpgradeInfo) {
        this.productUpgradeInfo = productUpgradeInfo;
    }
}
