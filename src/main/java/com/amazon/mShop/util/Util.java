/*
 * Treats a null string and a zero-length string alike as empty.
 */
package com.amazon.mShop.util;

/**
 * String helpers.
 */
public final class Util {
    private Util() {
    }

    public static boolean isEmpty(final String value) {
        return value == null || value.length() == 0;
    }
}
