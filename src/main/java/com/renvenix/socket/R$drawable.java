/*
 * Integer resource ID for the drawable this package refers to.
 */
package com.renvenix.socket;

public final class R$drawable {
    public static final int ic_launcher = 2130838374;
}
