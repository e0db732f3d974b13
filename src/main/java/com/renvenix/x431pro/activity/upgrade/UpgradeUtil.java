/*
 * Declares an empty public final class with no fields or methods.
 */
package com.renvenix.x431pro.activity.upgrade;

public final class UpgradeUtil {
}
