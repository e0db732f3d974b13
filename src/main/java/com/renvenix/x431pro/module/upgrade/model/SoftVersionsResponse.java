package com.renvenix.x431pro.module.upgrade.model;

/**
 * The versions of one soft that a serial number may install.
 */
public class SoftVersionsResponse extends PadSoftListResponse {
    private static final long serialVersionUID = 1L;
}
