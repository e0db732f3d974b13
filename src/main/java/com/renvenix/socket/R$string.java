/*
 * Integer resource ID for the application name string.
 */
package com.renvenix.socket;

public final class R$string {
    public static final int app_name = 2131233170;
}
