package com.renvenix.x431pro.module.base;

import com.renvenix.framework.network.http.ParamMap;

/**
 * The parameters of one web-service (SOAP) operation: the operation's name and namespace, and its
 * arguments in order.
 */
public class WebServiceParams extends ParamMap {
    private static final long serialVersionUID = 1L;
    private final String namespace;
    private final String methodName;

    public WebServiceParams(String namespace, String methodName) {
        this.namespace = namespace;
        this.methodName = methodName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getMethodName() {
        return methodName;
    }
}
