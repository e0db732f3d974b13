package com.renvenix.x431pro.module.base;

/**
 * The outcome of a call: whether it succeeded, and its data.
 */
public class ApiResult extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private final boolean success;
    private final Object data;

    public ApiResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
