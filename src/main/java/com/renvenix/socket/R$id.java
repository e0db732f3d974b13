/*
 * Integer resource IDs for the views named here; each value identifies one view in a layout and
 * must match the generated resource table.
 */
package com.renvenix.socket;

public final class R$id {
    public static final int caruser = 2131755345;
    public static final int heart = 2131755348;
    public static final int master = 2131755346;
    public static final int send = 2131755349;
    public static final int start = 2131755034;
    public static final int stop = 2131755347;
    public static final int tv_delay = 2131755344;
    public static final int tv_recived = 2131755351;
    public static final int tv_send = 2131755350;
}
