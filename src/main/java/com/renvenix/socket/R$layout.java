/*
 * Integer resource IDs for the two layouts this package refers to.
 */
package com.renvenix.socket;

public final class R$layout {
    public static final int activity_socket_main = 2130903116;
    public static final int main = 2130903544;
}
