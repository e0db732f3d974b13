package com.renvenix.x431pro.module.upgrade.model;

/**
 * The vehicle soft list the daily upgrade notice checks.
 */
public class UpgradeSoftResponse extends PadSoftListResponse {
    private static final long serialVersionUID = 1L;
}
