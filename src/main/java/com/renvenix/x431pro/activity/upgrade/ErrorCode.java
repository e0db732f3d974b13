package com.renvenix.x431pro.activity.upgrade;

/**
 * Why a version-detail query of UpgradeNet failed.
 */
final class ErrorCode {
    /** The request could not be sent or read. */
    static final int IO_EXCEPTION = 1;
    /** The server answered outside 200-299, or with a code other than 0. */
    static final int NOT_SUCCESSFUL = 2;
    /** The answer could not be read as a NetResponse. */
    static final int BAD_RESPONSE = 3;

    private ErrorCode() {
    }
}
