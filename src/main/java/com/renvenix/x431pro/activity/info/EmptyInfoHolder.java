/*
 * Final class with no members, holding no state or behavior.
 */
package com.renvenix.x431pro.activity.info;

public final class EmptyInfoHolder {
}
