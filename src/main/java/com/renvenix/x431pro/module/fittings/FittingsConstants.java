/*
 * Declares an empty final class with no fields, constants or methods.
 */
package com.renvenix.x431pro.module.fittings;

public final class FittingsConstants {
}
