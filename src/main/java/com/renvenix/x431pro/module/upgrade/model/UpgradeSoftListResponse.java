package com.renvenix.x431pro.module.upgrade.model;

/**
 * The latest vehicle softs of a serial number, with their free-use end and the server's date.
 */
public class UpgradeSoftListResponse extends PadSoftListResponse {
    private static final long serialVersionUID = 1L;
}
