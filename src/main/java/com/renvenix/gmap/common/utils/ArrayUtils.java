package com.renvenix.gmap.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The items in a new list of their own; null for null. */
    public static <T> List<T> toList(T[] array) {
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }
}
