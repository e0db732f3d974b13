package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/**
 * Base of the data beans that the cloud's answers are read into and that screens pass on.
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
