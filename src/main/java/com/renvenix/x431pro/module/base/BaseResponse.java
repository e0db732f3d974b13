package com.renvenix.x431pro.module.base;

/**
 * The cloud's answer: a code (0 is success) and a message; subclasses add the data.
 */
public class BaseResponse extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private int code = -1;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[code=" + code + ", message=" + message + "]";
    }
}
