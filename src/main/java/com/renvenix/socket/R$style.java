/*
 * Integer resource IDs for the two themes this package names.
 */
package com.renvenix.socket;

public final class R$style {
    public static final int AppBaseTheme = 2131492878;
    public static final int AppTheme = 2131493040;
}
